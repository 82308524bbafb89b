package unnamed;

import android.graphics.Path;

public abstract class PathUtils {
    /**
     * Every call wraps a new empty Path.
     */
    public static final PathWrapper newPath() {
        return new PathWrapper(new Path());
    }

    /**
     * Always throws and never returns normally.
     */
    public static final void fail(String string2) {
        throw new IllegalStateException(string2);
    }
}
