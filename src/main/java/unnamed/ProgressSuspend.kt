/*
 * Drives Compose animations from coroutines: one helper animates a ripple state layer's alpha
 * toward a target, the other feeds each frame time to a transition. The suppression lets both
 * reach members that are otherwise not visible.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.durationScale
import androidx.compose.material.ripple.StateLayer
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Suspends until the alpha reaches the target or the coroutine is cancelled.
 */
private suspend fun animateProgress(holder: StateLayer, target: Float, spec: AnimationSpec<Float>) {
    holder.animatedAlpha.animateTo(target, spec)
}

private suspend fun CoroutineScope.runFrameLoop(animator: Transition<*>) {
    // Scale is read once from the scope's context and reused for every frame
    val durationScale = coroutineContext.durationScale

    // withFrameNanos suspends until the next frame, so the transition advances once per frame
    // until the scope is cancelled.
    while (isActive) {
        withFrameNanos { frameTimeNanos -> animator.onFrame(frameTimeNanos, durationScale) }
    }
}
