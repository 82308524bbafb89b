package unnamed

class FlingSettleAction(
    private val owner: SnapOwner,
    private val threshold: Float,
    private val animationSpec: SnapAnimationSpec
) {
    suspend fun settle(sourceState: SourceState, measure: MeasureHolder, snapState: SnapState) {
        val snapDistance = measure.distanceTo(snapState)
        // A NaN distance means there is no snap target, so no animation starts.
        if (snapDistance.isNaN()) return

        val targetOffset = FloatHolder().apply {
            // A NaN offset is treated as 0 so the animation starts from a finite value.
            value = if (owner.state.offset.floatValue.isNaN()) 0f else owner.state.offset.floatValue
        }

        val callback = SettleCallback(sourceState, targetOffset, 1)

        MathUtils.animate(
            startValue = targetOffset.value,
            targetValue = snapDistance,
            threshold = threshold,
            animationSpec = animationSpec,
            callback = callback
        )
    }
}
