package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasuredItem;
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * The comparators of foundation's LazyLayoutItemAnimator.onMeasured (its sortBy and
 * sortByDescending on the key index map), merged here into one class: modes 0 and 1 order items
 * by ascending index, modes 2 and 3 by descending index.
 */
public final class PlacementComparator implements Comparator {
    public final LazyLayoutKeyIndexMap keyIndexMap;
    public final int mode;

    public PlacementComparator(LazyLayoutKeyIndexMap keyIndexMap, int mode) {
        this.keyIndexMap = keyIndexMap;
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        // A key missing from the map gives a null index. compareValues puts null before any index,
        // so that item sorts first ascending and last descending.
        Integer indexA = this.keyIndexMap.getIndex(((LazyListMeasuredItem) a).getKey());
        Integer indexB = this.keyIndexMap.getIndex(((LazyListMeasuredItem) b).getKey());
        // Modes above 3 fall to default and also sort descending.
        switch (this.mode) {
            case 0:
            case 1:
                return ComparisonsKt.compareValues(indexA, indexB);
            default:
                return ComparisonsKt.compareValues(indexB, indexA);
        }
    }
}
