/*
 * Helpers for pointer gestures that follow a tap. runSwipeTimeout turns a press into a DragState
 * within a time limit. waitPastTimeout waits for a down that comes no sooner than the double-tap
 * minimum after a given change.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import kotlin.jvm.internal.Ref

/** How a press that follows a tap resolves (the selection gestures' down resolution). */
enum class DragState { Up, Drag, Timeout, Cancel }

suspend fun AwaitPointerEventScope.runSwipeTimeout(pointerId: PointerId, timeoutMillis: Long): DragState {
    // Starts as an unspecified offset and changes only when the slop callback runs, so it shows
    // whether slop was really crossed.
    val overSlop = Ref.LongRef().apply { element = Offset.Unspecified.packedValue }
    // Null means nothing resolved within timeoutMillis.
    return withTimeoutOrNull(timeoutMillis) {
        val pointer = awaitTouchSlopOrCancellation(pointerId) { change, over ->
            change.consume()
            overSlop.element = over.packedValue
        }
        // 0x7FC000007FC00000 is the packed form of an unspecified offset
        if (pointer != null && (overSlop.element and 0x7fffffff7fffffffL) != 0x7FC000007FC00000L) return@withTimeoutOrNull DragState.Drag
        // Otherwise the first change decides: a release, consumed or not, gives Up and is consumed
        // here.
        val change = currentEvent.changes.first()
        if (change.changedToUpIgnoreConsumed()) {
            change.consume()
            DragState.Up
        } else {
            DragState.Cancel
        }
    } ?: DragState.Timeout
}

suspend fun AwaitPointerEventScope.waitPastTimeout(event: PointerInputChange): PointerInputChange {
    // For example, a change at 1000 ms with a 40 ms minimum skips every down before 1040 ms.
    val minUptime = event.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    var change: PointerInputChange
    do {
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    return change
}
