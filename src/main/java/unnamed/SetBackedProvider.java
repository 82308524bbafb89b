/*
 * A ValueSource that keeps the given Set reference as it is, without copying it.
 */
package unnamed;

import java.util.Set;

public final class SetBackedProvider
implements ValueSource {
    public final Set values;

    public SetBackedProvider(Set set) {
        this.values = set;
    }
}
