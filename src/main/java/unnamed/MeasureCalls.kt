package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

/** Layout members whose JVM names are mangled, for ScreenContent and DispatchLambda (packed values as long). */
object MeasureCalls {
    /** The packed value of a boxed Constraints. */
    @JvmStatic @JvmName("value")
    fun value(constraints: Any): Constraints = constraints as Constraints

    /**
     * Rounds to whole pixels at the scope's density. Example: 10dp at density 2.625 is 26.25,
     * rounded to 26px.
     */
    @JvmStatic @JvmName("roundToPx")
    fun roundToPx(scope: MeasureScope, dp: Dp): Int = with(scope) { dp.roundToPx() }

    /**
     * A measurable may be measured only once per measure pass; a second call throws.
     */
    @JvmStatic @JvmName("measure")
    fun measure(measurable: Measurable, constraints: Constraints): Placeable = measurable.measure(constraints)

    /**
     * Packed long: width in the high 32 bits, height in the low 32.
     */
    @JvmStatic @JvmName("size")
    fun size(coordinates: LayoutCoordinates): IntSize = coordinates.size
}
