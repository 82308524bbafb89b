package unnamed

/**
 * Shared callback whose field roles depend on kind: 0 restarts a scoped child per emission, 1
 * drives a player, and others track interaction counts.
 */
class StateEffectRunner(
    @JvmField val holder: Any?,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : Callback1 {
    override fun invoke(value: Any?, continuation: Continuation?): Any? {
        val unit = KotlinUnit.INSTANCE
        when (kind) {
            0 -> {
                val emitContinuation: EmitContinuation =
                    if (continuation is EmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                        continuation.label -= Int.MIN_VALUE
                        continuation
                    } else {
                        EmitContinuation(this, continuation)
                    }
                val pendingResult = emitContinuation.result
                val state = emitContinuation.label
                var runner: StateEffectRunner = this
                var emitted = value
                if (state != 0) {
                    if (state != 1) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    emitted = emitContinuation.value
                    runner = emitContinuation.runner
                    ResultUtils.throwOnFailure(pendingResult)
                } else {
                    ResultUtils.throwOnFailure(pendingResult)
                    // Cancel the previous child and wait for it before launching a new one.
                    val job = (holder as Holder).job as Job?
                    if (job != null) {
                        // Each emission cancels the running child and joins it, so at most one
                        // child is active and the new one never overlaps the old.
                        job.cancel(ChildCancelledException("Child of the scoped flow was cancelled", 0))
                        // Runner and value are stored because after join resumes, this method
                        // continues from the continuation's fields rather than from its arguments.
                        emitContinuation.runner = this
                        emitContinuation.value = value
                        emitContinuation.label = 1
                        val joined = job.join(emitContinuation)
                        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                        if (joined === suspended) {
                            return suspended
                        }
                    }
                }
                (runner.holder as Holder).job = Builders.launch(
                    runner.target as CoroutineScope,
                    null,
                    ScopedEmitBlock(runner.source as ScopedFlow, runner.payload as Callback1, emitted, null),
                    1
                )
                return unit
            }
            1 -> {
                val enabled = value as Boolean
                val viewState = source as ViewState
                val player = holder as Player
                // The player is only updated when enabled and ready; in every other case it is
                // stopped.
                if (enabled && player.isReady()) {
                    Utils.updatePlayer(target as RenderTarget, player, viewState.frames(), payload as PlayerConfig, viewState.state)
                } else {
                    Utils.stopPlayer(player)
                }
                return unit
            }
            else -> {
                val interaction = value as Interaction
                val rightCounter = source as Counter
                val leftCounter = target as Counter
                val visibleCounter = holder as Counter
                // Start and end events adjust their counters; HiddenEnd also decrements the
                // visible count.
                when (interaction) {
                    is VisibleStart -> visibleCounter.count++
                    is VisibleEnd -> visibleCounter.count--
                    is HiddenEnd -> visibleCounter.count--
                    is LeftStart -> leftCounter.count++
                    is LeftEnd -> leftCounter.count--
                    is RightStart -> rightCounter.count++
                    is RightEnd -> rightCounter.count--
                }
                val visible = visibleCounter.count > 0
                val leftActive = leftCounter.count > 0
                val rightActive = rightCounter.count > 0
                val state = payload as Holder2
                var changed = false
                // The notify call is made only when a derived flag actually flipped; with nested
                // starts, for example 2 then 1, there is no notify.
                if (state.visible != visible) { state.visible = visible; changed = true }
                if (state.leftActive != leftActive) { state.leftActive = leftActive; changed = true }
                if (state.rightActive != rightActive) { state.rightActive = rightActive; changed = true }
                if (changed) Utils.notifyChanged(state)
                return unit
            }
        }
    }
}
