package unnamed

import android.view.ViewTreeObserver

/**
 * Scroll logic for one axis of a scrollable region: applies deltas and flings
 * to its scroll state and hands what is left to nested-scroll parents.
 */
class ScrollableNode(
    var scrollState: ScrollState,
    var flingBehavior: FlingBehavior?,
    var overscrollEffect: OverscrollEffect?,
    var orientation: Orientation,
    var reverseDirection: Boolean,
    var parentNode: ParentNode,
    val hostView: ScrollHost,
    val flingCallback: FlingCallback
) {

    /**
     * True only while flingToOffset runs. The finally block clears it even when the fling block
     * throws or is cancelled.
     */
    var isFlinging = false
    var generation = 1
    var nestedScrollDispatcher: ScrollSource = ScrollDispatcher.Empty
    val nestedScrollHandler: NestedScrollHandler = NestedScrollHandler(this)
    val pendingCallback: ScrollCallback = ScrollCallback(12, this)

    suspend fun flingToOffset(offset: Long): PackedVelocity {
        // The holder starts at the requested offset. Its final value, possibly updated by the
        // fling block, is what gets returned.
        val holder = FlingState().apply { value = offset }

        isFlinging = true
        try {
            runInContext(SuspendDispatch.Default, FlingBlock(this, holder, offset, null))
        } finally {
            isFlinging = false
        }
        return PackedVelocity(holder.value)
    }

    fun canConsumeScroll(): Boolean {
        return scrollState.canScrollForward() || scrollState.canScrollBackward() ||
                flingBehavior?.isActive == true
    }

    suspend fun settle(velocity: Long, animate: Boolean) {
        // With animate set and an overscroll effect present, settling is skipped entirely.
        if (animate && overscrollEffect is OverscrollEffect) return

        // Keep only the component along the scroll axis
        val remainder = PackedVelocity.toVelocity(
            velocity, 0f, 0f,
            if (orientation == Orientation.Horizontal) 1 else 2
        )
        val block = SettleBlock(this, null)
        val effect = flingBehavior
        // The fling behavior runs only while the state can still move or the behavior is active.
        // Otherwise the block receives the velocity directly.
        if (effect != null && canConsumeScroll()) {
            effect.settle(remainder, block)
        } else {
            block(remainder)
        }
    }

    fun scrollAndDispatch(source: ScrollSource, delta: Long, axis: Int): Long {
        // Nested-scroll parents take their share first. If there is no parent, parentDelta is 0
        // and the whole delta stays here.
        val parentDelta =
            (parentNode.parentScroll as NestedScrollNode?)?.findParent()?.preScroll(axis, delta) ?: 0L
        val remainder = ScrollMath.subtract(delta, parentDelta)

        // Reversal is applied going in and again coming out. The source sees the
        // direction-adjusted value, and consumed is back in the caller's direction.
        val consumed =
            reverseOffset(toAxisOffset(source.scroll(toAxisFloat(reverseOffset(
                if (orientation == Orientation.Horizontal) ScrollMath.axis(remainder, 0f, 1)
                else ScrollMath.axis(remainder, 0f, 2)
            )))))

        if (hostView.isAttached) {
            // dispatchOnScrollChanged is not public, so it is looked up reflectively once and cached
            val observer: ViewTreeObserver =
                (CommonUtils.requireOwner(hostView) as OwnerView).viewTreeObserver
            try {
                if (OwnerView.dispatchMethod == null) {
                    OwnerView.dispatchMethod = observer.javaClass
                        .getDeclaredMethod("dispatchOnScrollChanged")
                        .apply { isAccessible = true }
                }
                // Any failure of the lookup or the call is ignored, so the scroll result is
                // returned either way.
                OwnerView.dispatchMethod?.invoke(observer)
            } catch (e: Exception) {}
        }

        val leftover = ScrollMath.subtract(remainder, consumed)

        val parentPost = (parentNode.parentScroll as NestedScrollNode?)?.findParent()
            ?.postScroll(axis, consumed, leftover) ?: 0L
        // Total consumed is parent pre-scroll plus own scroll plus parent post-scroll.
        return ScrollMath.add(ScrollMath.add(parentDelta, consumed), parentPost)
    }

    fun reverseDelta(value: Float): Float = if (reverseDirection) value * -1f else value

    fun reverseOffset(value: Long): Long {
        return if (reverseDirection) ScrollMath.multiply(-1f, value) else value
    }

    suspend fun runInContext(dispatch: SuspendDispatch, block: ScrollBlock) {
        scrollState.run(dispatch, ScrollCallbackRunner(this, block, null, 16))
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
