@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.node.LookaheadDelegate

/**
 * Sets a LookaheadDelegate's measured size from a measure result (its width and height, or zero for
 * none), for the Java callers: Placeable's measuredSize setter is protected under a mangled name, so
 * this goes through LookaheadDelegate's internal performingMeasure, which stores the result through
 * the delegate's own measure-result setter, keeping the delegate's current constraints.
 */
object LookaheadSize {
    @JvmStatic
    fun set(delegate: LookaheadDelegate, result: MeasureResult?) {
        // The lambda returns the given result unchanged; the cast only adapts its type. Passing
        // the delegate's current constraints back leaves them as they were.
        delegate.performingMeasure(delegate.constraints, { result } as () -> MeasureResult)
    }
}
