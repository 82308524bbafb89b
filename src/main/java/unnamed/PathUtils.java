/*
 * Creates Compose AndroidPath objects over fresh platform Paths, and provides a helper that always
 * throws IllegalStateException.
 */
package unnamed;

import android.graphics.Path;

import androidx.compose.ui.graphics.AndroidPath;

public abstract class PathUtils {
    public static final AndroidPath newPath() {
        return new AndroidPath(new Path());
    }

    public static final void fail(String message) {
        throw new IllegalStateException(message);
    }
}
