package unnamed;

import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

import java.util.List;

/**
 * Measures one list item within the given packed constraints.
 * Copy of ui's MeasurePolicy (measure, and maxIntrinsicWidth as measureIntrinsic). MeasurePolicy's
 * measure is measure-3p2s80s, a name Java cannot declare, so this interface does not extend it.
 */
public interface LayoutMeasurer {
    MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints);

    int measureIntrinsic(IntrinsicMeasureScope scope, List<? extends IntrinsicMeasurable> measurables, int height);
}
