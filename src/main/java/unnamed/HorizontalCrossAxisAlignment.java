package unnamed;

import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cross-axis alignment that delegates to a horizontal alignment. Equality and hashing rely only on
 * that alignment.
 * foundation-layout's CrossAxisAlignment, which the library class extends, has only a private
 * constructor (a sealed class), so this copy cannot extend it.
 */
public final class HorizontalCrossAxisAlignment {
    public final Horizontal horizontal;

    public HorizontalCrossAxisAlignment(Horizontal horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HorizontalCrossAxisAlignment)) {
            return false;
        }
        HorizontalCrossAxisAlignment horizontalCrossAxisAlignment = (HorizontalCrossAxisAlignment) other;
        if (!Intrinsics.areEqual(this.horizontal, horizontalCrossAxisAlignment.horizontal)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.horizontal.hashCode();
    }

    @Override
    public final String toString() {
        return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ')';
    }

    public final int align(int size, int space, LayoutDirection layoutDirection) {
        // The argument order is swapped: the delegate receives space first and size second.
        return this.horizontal.align(space, size, layoutDirection);
    }
}
