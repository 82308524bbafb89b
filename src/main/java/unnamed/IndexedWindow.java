/*
 * Holds a window of items that begins at startIndex and spans size entries. The constructor
 * assigns the fields first and then rejects a negative start or a size below 1.
 */
package unnamed;

import androidx.compose.foundation.internal.InlineClassHelperKt;

public final class IndexedWindow {
    public final int startIndex;
    public final int size;
    public final Object items;

    public IndexedWindow(int startIndex, int size, Object items) {
        this.startIndex = startIndex;
        this.size = size;
        this.items = items;
        if (startIndex < 0) {
            InlineClassHelperKt.throwIllegalArgumentException("startIndex should be >= 0");
        }
        if (size <= 0) {
            InlineClassHelperKt.throwIllegalArgumentException("size should be > 0");
        }
    }
}
