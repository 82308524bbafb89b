/*
 * Animates an anchored-draggable state from its current offset to the position of a target anchor.
 * Each frame is driven through the drag scope, using the given starting velocity and animation
 * spec.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import kotlin.jvm.internal.Ref.FloatRef

class FlingSettleAction(
    private val state: AnchoredDraggableState<Any?>,
    private val initialVelocity: Float,
    private val animationSpec: AnimationSpec<Float>
) {
    suspend fun settle(dragScope: AnchoredDragScope, anchors: DraggableAnchors<Any?>, target: Any?) {
        val targetPosition = anchors.positionOf(target)
        // A target with no anchor position gives NaN, so nothing is animated.
        if (targetPosition.isNaN()) return

        val lastOffset = FloatRef().apply {
            // A NaN offset, as before any position is set, makes the animation start from zero.
            element = if (state.offset.isNaN()) 0f else state.offset
        }

        // Each frame drags to the new value and records it as the last offset.
        val callback = { value: Float, velocity: Float ->
            dragScope.dragTo(value, velocity)
            lastOffset.element = value
        }

        animate(
            initialValue = lastOffset.element,
            targetValue = targetPosition,
            initialVelocity = initialVelocity,
            animationSpec = animationSpec,
            block = callback
        )
    }
}
