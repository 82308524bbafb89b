package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private suspend fun animateProgress(holder: ProgressAnimation, target: Float, spec: AnimationSpec<Float>) {
    holder.animatable.animateTo(target, spec)
}

/**
 * Runs until the scope is cancelled, handing the animator one callback per frame.
 */
private suspend fun CoroutineScope.runFrameLoop(animator: FrameAnimator) {
    // Scale is read once from the scope's context and reused for every frame
    val durationScale = frameDurationScale(coroutineContext)

    while (isActive) {
        // Suspends until the next frame, so the loop never spins faster than frames arrive.
        withFrameNanos { frameTimeNanos -> animator.onFrame(frameTimeNanos, durationScale) }
    }
}
