/*
 * Pans the controller's transformable state by the fixed x and y offset in one suspending step.
 */
package unnamed

import androidx.compose.foundation.gestures.panBy
import androidx.compose.ui.geometry.Offset

internal class SeekToPointCoroutine(private val host: ZoomController, private val x: Float, private val y: Float) {
    suspend operator fun invoke() {
        host.transformableState.panBy(Offset(x, y))
    }
}
