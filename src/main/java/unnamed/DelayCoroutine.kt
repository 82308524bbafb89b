/*
 * Suspend helpers over ScrollingLogic that either scroll by a delta or end a scroll with a
 * velocity.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE")

package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

// The scrollable node's launched scroll work, run on the node's ScrollingLogic.

suspend fun ScrollingLogic.stopScroll(velocity: Velocity) =
    onScrollStopped(velocity, false)

suspend fun ScrollingLogic.runScrollWork(kind: Int, delta: Long) {
    // Kind 1 scrolls under user-input priority; kind 2 stops with the flag true, and any other
    // kind stops with it false.
    when (kind) {
        1 -> scroll(MutatePriority.UserInput) { scrollBy(Offset(delta), NestedScrollSource.UserInput) }
        2 -> onScrollStopped(Velocity(delta), true)
        else -> onScrollStopped(Velocity(delta), false)
    }
}
