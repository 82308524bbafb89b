package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException

internal class AnimationRunner(
    private val host: AnimationHost,
    private val input: Any?,
    private val spec: TargetAnimation,
    private val duration: Long,
    private val onFrame: ((Any?) -> Unit)?,
) : suspend () -> AnimationOutcome {

    override suspend fun invoke(): AnimationOutcome {
        try {
            // The velocity is set from the input before the state is read, so the animation starts
            // with it.
            host.state.velocityVector = host.converter.toVector(input) as MotionVector
            val target = spec.targetValue
            host.targetState.value = target
            host.runningState.value = true
            val current = host.state
            val value = current.valueState.value
            // The velocity is copied, so loop updates don't write into the host's vector.
            val velocity = CommonUtils.copyVector(current.velocityVector)
            val lastFrameTime = current.lastFrameTime
            val isRunning = current.isRunning
            val animationState = AnimationStateData(
                current.converter,
                value,
                velocity,
                lastFrameTime,
                Long.MIN_VALUE,
                isRunning,
            )
            val boundReached = Ref.BooleanRef()
            AnimationLoop.animate(
                animationState,
                spec,
                duration,
                FrameCallback(host, animationState, onFrame, boundReached, 0),
            )
            // This is BoundReached only if the frame callback set the flag while animating.
            val reason = if (boundReached.element) EndReason.BoundReached else EndReason.Finished
            // The host is ended both on normal return and on cancellation, and the cancellation is
            // rethrown to the caller.
            AnimationHost.endAnimation(host)
            return AnimationOutcome(2, animationState, reason)
        } catch (cancellationException: CancellationException) {
            AnimationHost.endAnimation(host)
            throw cancellationException
        }
    }
}
