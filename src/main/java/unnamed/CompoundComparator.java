package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

import com.google.common.collect.Ordering;

public final class CompoundComparator extends Ordering implements Serializable {
    public final Comparator[] comparators;

    /**
     * Comparators run in argument order: comparator decides first, and comparator2 only breaks
     * ties.
     */
    public CompoundComparator(Comparator comparator, Comparator comparator2) {
        super();
        this.comparators = new Comparator[]{comparator, comparator2};
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Returns the first nonzero result. The result is 0 only when every comparator reports the
        // two objects as equal.
        for (int i = 0; i < this.comparators.length; i++) {
            int compare = this.comparators[i].compare(obj, obj2);
            if (compare != 0) {
                return compare;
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
        // Two instances are equal when they hold equal comparators in the same order; hashCode
        // uses the same arrays, so it stays consistent with equals.
        return Arrays.equals(this.comparators, ((CompoundComparator) obj).comparators);
    }

    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    public final String toString() {
        // For example, "Ordering.compound([a, b])", using each comparator's own toString.
        return StringBuilderUtils.appendAndToString(new StringBuilder("Ordering.compound("), Arrays.toString(this.comparators), ")");
    }
}
