/*
 * Holds shared scrolling helpers: a scope that swallows deltas, the default motion duration scale
 * and a density of 1. scrollByOffset drives an animated scroll through a ScrollingLogic and
 * reports how much was consumed. newConnection builds a DefaultConnection from its arguments.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.DefaultScrollMotionDurationScale
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Density

object Timers {
    @JvmField
    val idleScope: ScrollScope = object : ScrollScope {
        // Consumes every delta without scrolling anything.
        override fun scrollBy(pixels: Float): Float = pixels
    }

    @JvmField
    val baseScale: MotionDurationScale = DefaultScrollMotionDurationScale

    @JvmField
    val fixedDensity: Density = Density(1f, 1f)

    /**
     * Animates from 0 to the offset's value along the scroll axis. Each frame scrolls only the gap
     * between the animated value and the total consumed so far, and reverses the delta before and
     * after scrollBy so the direction matches. For example, with a target of 100, a frame at 30
     * sends 30; if only 20 is taken at an edge, a frame at 60 sends 40.
     */
    suspend fun scrollByOffset(state: ScrollingLogic, offset: Long): Offset {
        var consumed = 0f
        state.scroll(MutatePriority.Default) {
            // The scroll block's receiver is used so the consumed amount comes from inside the
            // scroll session.
            with(state) {
                animate(0f, Offset(offset).toFloat()) { currentValue, _ ->
                    val delta = currentValue - consumed
                    consumed += scrollBy(delta.reverseIfNeeded().toOffset(), NestedScrollSource.UserInput)
                        .toFloat()
                        .reverseIfNeeded()
                }
            }
        }
        // The accumulated float is turned back into an Offset on the scroll axis.
        return with(state) { consumed.toOffset() }
    }

    fun newConnection(
        source: ConnectionSource,
        owner: ConnectionOwner,
        enabled: Boolean,
        reversed: Boolean,
        listener: ConnectionListener
    ): Connection {
        val connection = DefaultConnection(
            source = source,
            owner = owner,
            enabled = enabled,
            reversed = reversed,
            listener = listener
        )
        return connection
    }
}
