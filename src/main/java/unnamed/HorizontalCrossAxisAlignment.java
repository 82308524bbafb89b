package unnamed;

/**
 * Cross-axis alignment that delegates to a horizontal alignment. Equality and hashing rely only on
 * that alignment.
 */
public final class HorizontalCrossAxisAlignment extends AxisAlignment {
    public final HorizontalAlignment horizontal;

    public HorizontalCrossAxisAlignment(HorizontalBias horizontal) {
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
        if (!ComposeKt.areEqual(this.horizontal, horizontalCrossAxisAlignment.horizontal)) {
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

    @Override
    public final int align(int size, int space, LayoutDir layoutDirection) {
        // The argument order is swapped: the delegate receives space first and size second.
        return this.horizontal.align(space, size, layoutDirection);
    }
}
