package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import kotlin.jvm.internal.Ref.FloatRef

class FlingSettleAction(
    private val owner: AnchoredDraggableState<Any?>,
    private val threshold: Float,
    private val animationSpec: AnimationSpec<Float>
) {
    suspend fun settle(sourceState: AnchoredDragScope, measure: DraggableAnchors<Any?>, snapState: Any?) {
        val snapDistance = measure.positionOf(snapState)
        // A NaN distance means there is no snap target, so no animation starts.
        if (snapDistance.isNaN()) return

        val targetOffset = FloatRef().apply {
            // A NaN offset is treated as 0 so the animation starts from a finite value.
            element = if (owner.offset.isNaN()) 0f else owner.offset
        }

        val callback = { value: Float, velocity: Float ->
            sourceState.dragTo(value, velocity)
            targetOffset.element = value
        }

        animate(
            initialValue = targetOffset.element,
            targetValue = snapDistance,
            initialVelocity = threshold,
            animationSpec = animationSpec,
            block = callback
        )
    }
}
