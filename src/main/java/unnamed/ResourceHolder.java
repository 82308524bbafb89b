/*
 * Bundles a volatile initialized flag, a lock object, an insertion-ordered listener map and
 * pending set, plus a resource-closing helper.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import androidx.lifecycle.viewmodel.internal.SynchronizedObject;

public final class ResourceHolder {
    public volatile boolean initialized;
    public final SynchronizedObject lock = new SynchronizedObject();
    public final LinkedHashMap listeners = new LinkedHashMap();

    public final LinkedHashSet pending = new LinkedHashSet();

    /**
     * Despite the name, only a null resource is skipped silently; any close exception is rethrown
     * wrapped in RuntimeException.
     */
    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                autoCloseable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
