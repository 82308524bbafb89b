@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.view.ViewTreeObserver
import androidx.compose.foundation.ComposeFoundationFlags
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.FlingCancellationException
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaultFlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.Modifier.Node
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.Velocity
import kotlin.jvm.internal.Ref.LongRef
import kotlin.math.abs

/**
 * Scroll logic for one axis of a scrollable region: applies deltas and flings
 * to its scroll state and hands what is left to nested-scroll parents.
 */
class ScrollableNode(
    var scrollState: ScrollableState,
    // The overscroll effect comes before the fling behavior here, though ScrollingLogic takes the
    // overscroll effect second.
    var overscrollEffect: OverscrollEffect?,
    var flingBehavior: FlingBehavior?,
    var orientation: Orientation,
    var reverseDirection: Boolean,
    var nestedScrollDispatcher: NestedScrollDispatcher,
    val node: Node,
    val isNodeAttached: () -> Boolean
) {

    /**
     * True only while doFlingAnimation runs. The finally block clears it even when the fling block
     * throws or is cancelled.
     */
    var isFlinging = false
    var latestScrollSource: NestedScrollSource = NestedScrollSource.UserInput
    // Starts as the library's NoOpScrollScope (private in Scrollable.kt), which consumes every
    // delta it is given.
    var outerScrollScope: ScrollScope = object : ScrollScope {
        override fun scrollBy(pixels: Float): Float = pixels
    }

    // ScrollingLogic.nestedScrollScope: scrolls through the scope of the running scroll, with or
    // without the overscroll effect.
    val nestedScrollScope: NestedScrollScope = object : NestedScrollScope {
        override fun scrollBy(offset: Offset, source: NestedScrollSource): Offset =
            Offset(scrollAndDispatch(outerScrollScope, offset.packedValue, source))

        override fun scrollByWithOverscroll(offset: Offset, source: NestedScrollSource): Offset {
            latestScrollSource = source
            val overscroll = overscrollEffect
            return if (overscroll != null && canConsumeScroll()) {
                overscroll.applyToScroll(offset, source, performScrollForOverscroll)
            } else {
                Offset(scrollAndDispatch(outerScrollScope, offset.packedValue, source))
            }
        }
    }

    // ScrollingLogic.performScrollForOverscroll: the scroll the overscroll effect wraps, with the
    // source of the latest scroll.
    val performScrollForOverscroll: (Offset) -> Offset = { delta ->
        Offset(scrollAndDispatch(outerScrollScope, delta.packedValue, latestScrollSource))
    }

    @OptIn(ExperimentalFoundationApi::class)
    suspend fun doFlingAnimation(available: Long): Velocity {
        // The holder starts at the requested velocity. Its final value, possibly updated by the
        // fling block, is what gets returned.
        val holder = LongRef().apply { element = available }

        isFlinging = true
        try {
            // ScrollingLogic.doFlingAnimation's scroll block: the fling behavior runs on a scope
            // that reverses deltas and sends them through the nested scroll scope as SideEffect.
            runInContext(MutatePriority.Default) {
                val nestedScope = this
                val reverseScope = object : ScrollScope {
                    override fun scrollBy(pixels: Float): Float {
                        // The fling stops when it cannot move further or the node is detached,
                        // so the parent can take the velocity that is left.
                        if (ComposeFoundationFlags.NewNestedFlingPropagationEnabled && abs(pixels) != 0.0f &&
                            ((pixels > 0.0f && !scrollState.canScrollForward) ||
                                (pixels < 0.0f && !scrollState.canScrollBackward) || !isNodeAttached())
                        ) {
                            throw FlingCancellationException()
                        }
                        return toAxisFloat(reverseOffset(nestedScope.scrollByWithOverscroll(
                            Offset(reverseOffset(toAxisOffset(pixels))), NestedScrollSource.SideEffect
                        ).packedValue))
                    }
                }
                with(reverseScope) {
                    with(flingBehavior!!) {
                        val left = reverseDelta(performFling(reverseDelta(toAxisFloat(available))))
                        // Velocity packs x and y like Offset does, so the updated velocity is
                        // packed back through Offset (Velocity's packed value is private).
                        val current = Velocity(holder.element)
                        holder.element = if (orientation == Orientation.Horizontal) {
                            Offset(left, current.y).packedValue
                        } else {
                            Offset(current.x, left).packedValue
                        }
                    }
                }
            }
        } finally {
            isFlinging = false
        }
        return Velocity(holder.element)
    }

    fun canConsumeScroll(): Boolean {
        return scrollState.canScrollForward || scrollState.canScrollBackward ||
                overscrollEffect?.isInProgress == true
    }

    suspend fun settle(velocity: Long, animate: Boolean) {
        // With animate set and the default fling behavior, settling is skipped entirely.
        if (animate && flingBehavior is ScrollableDefaultFlingBehavior) return

        // Keep only the component along the scroll axis
        val remainder = Velocity(velocity).let {
            if (orientation == Orientation.Horizontal) it.copy(y = 0f) else it.copy(x = 0f)
        }
        // ScrollingLogic.onScrollStopped's performFling: parents pre-fling, this node flings what
        // is left, parents post-fling; the velocity consumed overall is returned.
        val block: suspend (Velocity) -> Velocity = { velocity ->
            val preConsumedByParent = nestedScrollDispatcher.dispatchPreFling(velocity)
            val available = velocity - preConsumedByParent
            // Velocity packs x and y like Offset does (Velocity's packed value is private).
            val velocityLeft = doFlingAnimation(Offset(available.x, available.y).packedValue)
            val consumedPost = nestedScrollDispatcher.dispatchPostFling(available - velocityLeft, velocityLeft)
            val totalLeft = velocityLeft - consumedPost
            velocity - totalLeft
        }
        val effect = overscrollEffect
        // The overscroll effect applies only while the state can still move or the effect is active.
        // Otherwise the block receives the velocity directly.
        if (effect != null && canConsumeScroll()) {
            effect.applyToFling(remainder, block)
        } else {
            block(remainder)
        }
    }

    fun scrollAndDispatch(scope: ScrollScope, delta: Long, source: NestedScrollSource): Long {
        // Nested-scroll parents take their share first. If there is no parent, parentDelta is 0
        // and the whole delta stays here.
        val parentDelta =
            nestedScrollDispatcher.dispatchPreScroll(Offset(delta), source).packedValue
        val remainder = ScrollMath.subtract(delta, parentDelta)

        // Reversal is applied going in and again coming out. The scope sees the
        // direction-adjusted value, and consumed is back in the caller's direction.
        val consumed =
            reverseOffset(toAxisOffset(scope.scrollBy(toAxisFloat(reverseOffset(
                if (orientation == Orientation.Horizontal) ScrollMath.axis(remainder, 0f, 1)
                else ScrollMath.axis(remainder, 0f, 2)
            )))))

        if (node.isAttached) {
            // dispatchOnScrollChanged is not public, so it is looked up reflectively. This step
            // comes from a newer Compose than 1.8.2, whose AndroidComposeView caches the method in
            // a private static field; 1.8.2 has no such field, so the lookup is made on each call.
            val observer: ViewTreeObserver =
                (node.requireOwner() as AndroidComposeView).viewTreeObserver
            try {
                // Any failure of the lookup or the call is ignored, so the scroll result is
                // returned either way.
                observer.javaClass
                    .getDeclaredMethod("dispatchOnScrollChanged")
                    .apply { isAccessible = true }
                    .invoke(observer)
            } catch (e: Exception) {}
        }

        val leftover = ScrollMath.subtract(remainder, consumed)

        val parentPost = nestedScrollDispatcher
            .dispatchPostScroll(Offset(consumed), Offset(leftover), source).packedValue
        // Total consumed is parent pre-scroll plus own scroll plus parent post-scroll.
        return (Offset(parentDelta) + Offset(consumed) + Offset(parentPost)).packedValue
    }

    fun reverseDelta(value: Float): Float = if (reverseDirection) value * -1f else value

    fun reverseOffset(value: Long): Long {
        return if (reverseDirection) (Offset(value) * -1f).packedValue else value
    }

    suspend fun runInContext(priority: MutatePriority, block: suspend NestedScrollScope.() -> Unit) {
        // ScrollingLogic.scroll: the state's scroll scope becomes the outer scope that nested
        // scrolls go through while the block runs.
        scrollState.scroll(priority) {
            outerScrollScope = this
            block.invoke(nestedScrollScope)
        }
    }

    /**
     * Packed offsets hold the horizontal float in the high 32 bits and the vertical float in the
     * low 32 bits.
     */
    fun toAxisFloat(value: Long): Float {
        val bits = if (orientation == Orientation.Horizontal)
            (value shr 32).toInt() else (value and 0x00000000FFFFFFFFL).toInt()
        return java.lang.Float.intBitsToFloat(bits)
    }

    fun toAxisOffset(value: Float): Long {
        // -0f also compares equal to 0f, so it yields 0L rather than a sign bit.
        if (value == 0f) return 0L
        // Example: horizontal 5f puts floatToRawIntBits(5f) in the high word and 0 in the low
        // word.
        return if (orientation == Orientation.Horizontal) {
            val high = (java.lang.Float.floatToRawIntBits(value).toLong()) shl 32
            val low = (java.lang.Float.floatToRawIntBits(0f).toLong()) and 0xFFFFFFFFL
            high or low
        } else {
            val high = (java.lang.Float.floatToRawIntBits(0f).toLong()) shl 32
            val low = (java.lang.Float.floatToRawIntBits(value).toLong()) and 0xFFFFFFFFL
            high or low
        }
    }

    // Returns the component on this node's axis when the delta points mostly along it (split at 45 degrees)
    fun projectToAxis(value: Long): Float {
        val primaryBits = (value and 0xFFFFFFFFL).toInt()
        val primaryAbs = Math.abs(java.lang.Float.intBitsToFloat(primaryBits))
        val crossBits = (value shr 32).toInt()
        val crossAbs = Math.abs(java.lang.Float.intBitsToFloat(crossBits))
        // Example: low word 4, high word 3 gives atan2(4, 3) ≈ 0.93 ≥ π/4, so vertical nodes get 4
        // and horizontal nodes get 0. An exact tie goes to the low word.
        val angle = Math.atan2(primaryAbs.toDouble(), crossAbs.toDouble()).toFloat().toDouble()

        return if (angle >= Math.PI / 4) {
            if (orientation == Orientation.Vertical)
                java.lang.Float.intBitsToFloat(primaryBits) else 0f
        } else {
            if (orientation == Orientation.Horizontal)
                java.lang.Float.intBitsToFloat(crossBits) else 0f
        }
    }
}
