/*
 * Runs one of three pointer-input handlers on the given scope, chosen by variant, forwarding what
 * it receives to the GestureTarget.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

internal class PipelineStageCoroutine(private val pointerScope: PointerInputScope, private val target: GestureTarget, private val variant: Int) {
    suspend operator fun invoke() {
        when (variant) {
            // coroutineScope makes invoke return only after every coroutine the target launches in
            // it has finished.
            0 -> coroutineScope { target.launchHandlers(this, pointerScope) }
            // Only the first event of each gesture is forwarded; awaitEachGesture then waits for
            // all pointers to lift before starting the next.
            1 -> pointerScope.awaitEachGesture { target.onPointerEvent(awaitPointerEvent()) }
            else -> pointerScope.detectDragGestures(
                onDragStart = { offset -> target.onDragStart(offset) },
                onDragEnd = { target.onDragEnd() },
                onDragCancel = { target.onDragCancel() },
                onDrag = { change, dragAmount -> target.onDrag(change, dragAmount) }
            )
        }
    }
}
