/*
 * Orders values by a fixed array of comparators, asking each in turn and returning the first
 * nonzero answer, so later comparators only break ties. Equality, hash and text are all taken from
 * that array.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import com.google.common.collect.Ordering;

public final class CompoundComparator extends Ordering implements Serializable {
    public final Comparator[] comparators;

    /**
     * Comparators run in argument order: primary decides first, and secondary only breaks
     * ties.
     */
    public CompoundComparator(Comparator primary, Comparator secondary) {
        super();
        this.comparators = new Comparator[]{primary, secondary};
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        for (int i = 0; i < this.comparators.length; i++) {
            int result = this.comparators[i].compare(left, right);
            // For example, if primary returns 0 and secondary returns -3, compare returns -3; only
            // when every comparator returns 0 does the loop fall through to 0.
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CompoundComparator)) {
            return false;
        }
        // Equal only when both arrays hold equal comparators in the same order, so swapping
        // primary and secondary gives an unequal instance.
        return Arrays.equals(this.comparators, ((CompoundComparator) obj).comparators);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    public final String toString() {
        return StringBuilderUtils.appendAndToString(new StringBuilder("Ordering.compound("), Arrays.toString(this.comparators), ")");
    }
}
