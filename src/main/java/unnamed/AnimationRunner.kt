package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector

/**
 * Animates host to target with spec, starting from initialVelocity, through Animatable's own
 * animateTo: it sets the host's target and running flag, calls onFrame with the host on every
 * frame, stops at the host's bounds (BoundReached) and ends the host both on normal return and on
 * cancellation, which is rethrown to the caller.
 */
internal class AnimationRunner(
    private val host: Animatable<Any?, AnimationVector>,
    private val initialVelocity: Any?,
    private val spec: AnimationSpec<Any?>,
    private val target: Any?,
    private val onFrame: ((Any?) -> Unit)?,
) : suspend () -> AnimationResult<Any?, AnimationVector> {

    override suspend fun invoke(): AnimationResult<Any?, AnimationVector> =
        host.animateTo(target, spec, initialVelocity, onFrame)
}
