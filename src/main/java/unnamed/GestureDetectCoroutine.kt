/*
 * Detects one pointer gesture per call, in a mode fixed by the constructor used. Mode 0 waits for
 * a touch or stylus press. If the press is held past the long-press timeout, it shows the tooltip
 * from a coroutine in the given scope and dismisses it once a shared pressed flag turns false.
 * Mode 1 tracks the first pointer until all pointers lift, then reports a swipe up or a tap to the
 * listener based on its net displacement in dp.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Variant 0 needs scope and tooltipState, variant 1 needs listener; each constructor fills only what
 * its variant uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class GestureDetectCoroutine private constructor(
    private val variant: Int,
    private val scope: CoroutineScope?,
    private val tooltipState: TooltipState?,
    private val listener: ((GestureType) -> Unit)?
) {

    constructor(scope: CoroutineScope, tooltipState: TooltipState) : this(0, scope, tooltipState, null)

    constructor(listener: (GestureType) -> Unit) : this(1, null, null, listener)

    suspend operator fun AwaitPointerEventScope.invoke() {
        when (variant) {
            0 -> {
                val pressed = MutableStateFlow(false)
                // The same timeout decides a long press here and bounds a tap in mode 1.
                val timeout: Long = viewConfiguration.longPressTimeoutMillis
                val pass = PointerEventPass.Initial
                // The Initial pass sees the down before child elements do; mouse and other pointer
                // types end the call with no effect.
                val down = awaitFirstDown(pass = pass)
                if (down.type != PointerType.Touch && down.type != PointerType.Stylus) {
                    return
                }
                try {
                    try {
                        // Releasing or cancelling before the timeout just returns with nothing
                        // shown; only the timeout exception leads to the tooltip.
                        withTimeout(timeout) {
                            waitForUpOrCancellation(pass)
                        }
                    } catch (e: PointerEventTimeoutCancellationException) {
                        // held past the long-press timeout: show the tooltip, then wait for release
                        scope!!.launch(start = CoroutineStart.UNDISPATCHED) {
                            // Started undispatched, so the flag is set and show begins before this
                            // handler suspends waiting for the release below.
                            try {
                                pressed.tryEmit(true)
                                tooltipState!!.show(MutatePriority.PreventUserInput)
                            } finally {
                                // The tooltip is dismissed once the long press has ended.
                                pressed.collectLatest { isLongPressed ->
                                    if (!isLongPressed) {
                                        tooltipState!!.dismiss()
                                    }
                                }
                            }
                        }
                        val up = waitForUpOrCancellation(pass)
                        // Marks the release consumed so later handlers that check consumption skip
                        // it.
                        up?.consume()
                    }
                } finally {
                    // Runs on release, cancellation or timeout alike; turning the flag false is
                    // what lets the launched collector dismiss the tooltip.
                    pressed.value = false
                }
            }
            else -> {
                // requireUnconsumed = false lets this see a down already consumed by other
                // handlers.
                val down = awaitFirstDown(requireUnconsumed = false)
                val startTime: Long = System.currentTimeMillis()
                var dx = 0f
                var dy = 0f
                // follow the first pointer until every pointer is released
                do {
                    val event = awaitPointerEvent(PointerEventPass.Main)
                    // Only the first pointer's movement counts; dx and dy keep its last seen
                    // offset once it leaves the event.
                    val change = event.changes.firstOrNull { it.id == down.id }
                    if (change != null) {
                        dx = change.position.x - down.position.x
                        dy = change.position.y - down.position.y
                    }
                } while (event.changes.any { it.pressed })

                val dxDp: Float = dx.toDp().value
                val dyDp: Float = dy.toDp().value
                val duration: Long = System.currentTimeMillis() - startTime
                val tapTimeout: Long = viewConfiguration.longPressTimeoutMillis
                val absY: Float = abs(dyDp)
                val absX: Float = abs(dxDp)
                // Example: dy = -100 dp and dx = 30 dp give 100 >= 80 and 100 >= 60, so a swipe
                // up; moving at most 8 dp each way within the timeout is a tap; anything else
                // reports nothing.
                val result: GestureType? = if (-dyDp >= 80f && absY >= 2f * absX) {
                    GestureType.SwipeUp
                } else if (absY <= 8f && absX <= 8f && duration < tapTimeout) {
                    GestureType.Tap
                } else {
                    null
                }
                if (result != null) {
                    listener!!.invoke(result)
                }
            }
        }
    }
}
