@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

// The scrollable node's launched scroll work, run on the node's ScrollingLogic.

internal suspend fun ScrollingLogic.runDelay(velocity: Velocity) =
    onScrollStopped(velocity, false)

internal suspend fun ScrollingLogic.runDelayBy(kind: Int, delta: Long) {
    // Kind 1 scrolls as user input (a key press), kind 2 settles a mouse-wheel scroll (true), and
    // every other kind settles a drag (false) with the fling velocity in delta.
    when (kind) {
        1 -> scroll(MutatePriority.UserInput) { scrollBy(Offset(delta), NestedScrollSource.UserInput) }
        2 -> onScrollStopped(Velocity(delta), true)
        else -> onScrollStopped(Velocity(delta), false)
    }
}
