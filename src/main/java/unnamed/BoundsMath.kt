package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain

/** Constraints.constrain(IntSize) for the Java callers; both are the packed longs. */
object BoundsMath {
    /**
     * Clamps each dimension of size into the constraints' min and max, for example width 500 into
     * 0..300 gives 300.
     */
    @JvmStatic @JvmName("constrain")
    fun constrain(constraints: Constraints, size: IntSize): IntSize = constraints.constrain(size)
}
