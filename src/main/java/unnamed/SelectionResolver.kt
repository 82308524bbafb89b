/*
 * Waits through pointer events until a gesture ends. Each round reads one event in the Main pass
 * and then in the Final pass. The wait stops when all pointers are up, any change is consumed or
 * lies outside the bounds widened by the touch padding, the classification check fires, or no
 * pointer is still pressed. The caller reads flag, tracked and latest after resolve returns.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.isOutOfBounds

class SelectionResolver(var flag: Boolean, var tracked: PointerInputChange, var latest: PointerInputChange?) {

    suspend fun AwaitPointerEventScope.resolve() {
        var finished = false
        while (!finished) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            if (event.changes.all { it.changedToUpIgnoreConsumed() }) {
                finished = true
            }
            for (change in event.changes) {
                if (change.isConsumed() ||
                    change.isOutOfBounds(size, extendedTouchPadding)
                ) {
                    finished = true
                    break
                }
            }
            // An event of kind 2 sets the flag and ends the wait.
            if (event.classification == 2) {
                flag = true
                finished = true
            }

            // Consumption by handlers that ran after the Main pass also ends the wait.
            val finalEvent = awaitPointerEvent(PointerEventPass.Final)
            for (change in finalEvent.changes) {
                if (change.isConsumed()) {
                    finished = true
                    break
                }
            }

            // When the tracked pointer is no longer pressed, another pressed pointer takes over.
            // For example, with two fingers down and the first lifted, the second becomes both
            // tracked and latest. With none pressed, the loop ends.
            if (event.changes.firstOrNull { it.id == tracked.id }?.pressed != true) {
                val pressedChange = event.changes.firstOrNull { it.pressed }
                if (pressedChange != null) {
                    tracked = pressedChange
                    latest = pressedChange
                } else {
                    finished = true
                }
            } else {
                latest = event.changes.firstOrNull { it.id == tracked.id }
            }
        }
    }
}
