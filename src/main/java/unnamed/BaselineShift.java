/*
 * An immutable float multiplier with value equality, hashing and a readable text form.
 */
package unnamed;

public final class BaselineShift {
    public final float multiplier;

    public BaselineShift(float multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof BaselineShift) {
            float otherMultiplier = ((BaselineShift) other).multiplier;
            // Float.compare makes NaN equal to NaN and separates 0.0 from -0.0, which keeps
            // equality consistent with Float.hashCode.
            if (Float.compare(this.multiplier, otherMultiplier) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(multiplier);
    }

    @Override
    public final String toString() {
        return "BaselineShift(multiplier=" + multiplier + ")";
    }
}
