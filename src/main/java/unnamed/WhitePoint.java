/*
 * Chromaticity coordinates x and y of a white point, with conversion to XYZ normalized to Y = 1
 * and value equality.
 */
package unnamed;

public final class WhitePoint {
    public final float x;
    public final float y;

    public WhitePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float[] toXYZ() {
        float pointY = this.y;
        float pointX = this.x;
        // Scales by 1/y so that Y is 1: X = x/y and Z = (1 - x - y)/y. For example, x 0.3127 and y
        // 0.3290 give about 0.9505, 1 and 1.0891, while y of 0 yields infinite or NaN components.
        return new float[]{pointX / pointY, 1.0f, ((1.0f - pointX) - pointY) / pointY};
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WhitePoint)) {
            return false;
        }
        WhitePoint whitePoint = (WhitePoint) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, consistent
        // with Float.hashCode.
        if (Float.compare(this.x, whitePoint.x) != 0) {
            return false;
        }
        return Float.compare(this.y, whitePoint.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + (Float.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "WhitePoint(x=" + this.x + ", y=" + this.y + ")";
    }
}
