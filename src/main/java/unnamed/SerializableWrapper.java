/*
 * Adds only the Serializable marker to MetadataHolder and declares no members.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableWrapper
extends MetadataHolder
implements Serializable {
}
