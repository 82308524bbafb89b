package unnamed;

import androidx.compose.foundation.layout.internal.InlineClassHelperKt;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Padding fixed at construction; start and end are mapped to left or right only when read,
 * according to the layout direction.
 * Copy of foundation-layout's PaddingValuesImpl. The PaddingValues interface it implements
 * declares calculateLeftPadding-u2uoSUM and the other calculate...Padding methods under mangled
 * names that Java cannot declare, so this copy does not implement that interface; getLeft, getTop,
 * getRight and getBottom are those four methods.
 */
public final class PaddingValues {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingValues(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
        // Uses non-short-circuit & so all four sides are always tested. NaN fails every >=
        // comparison, so a NaN side is rejected too. Fields are assigned before the check runs.
        if (!(start >= 0.0f & top >= 0.0f & end >= 0.0f & bottom >= 0.0f)) {
            InlineClassHelperKt.throwIllegalArgumentException("Padding must be non-negative");
        }
    }

    public float getLeft(LayoutDirection layoutDirection) {
        // Only Ltr maps start to left; every other direction maps end to left.
        return layoutDirection == LayoutDirection.Ltr ? this.start : this.end;
    }

    public float getTop() {
        return this.top;
    }

    public float getRight(LayoutDirection layoutDirection) {
        return layoutDirection == LayoutDirection.Ltr ? this.end : this.start;
    }

    public float getBottom() {
        return this.bottom;
    }

    public boolean equals(Object other) {
        if (other instanceof PaddingValues) {
            PaddingValues paddingValues = (PaddingValues) other;
            if (Floats.equal(this.start, paddingValues.start) && Floats.equal(this.top, paddingValues.top) && Floats.equal(this.end, paddingValues.end) && Floats.equal(this.bottom, paddingValues.bottom)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return Float.hashCode(this.bottom) + ((Float.hashCode(this.start) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.end)) * 31;
    }

    public String toString() {
        String startText = Floats.format(this.start);
        String topText = Floats.format(this.top);
        String endText = Floats.format(this.end);
        String bottomText = Floats.format(this.bottom);
        StringBuilder builder = new StringBuilder("PaddingValues(start=" + startText + ", top=" + topText + ", end=");
        builder.append(endText);
        builder.append(", bottom=");
        builder.append(bottomText);
        builder.append(")");
        return builder.toString();
    }
}
