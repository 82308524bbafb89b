package unnamed

class ProcessDeckCoroutine(
    @JvmField val subject: Any?,
    continuation: Continuation?,
    @JvmField val mode: Int,
) : SuspendLambda(1, continuation), SuspendFunction1 {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?): Any? {
        val unit = KotlinUnit.INSTANCE
        val completion = p1 as Continuation
        return when (mode) {
            0 -> ProcessDeckCoroutine(subject as ViewState, completion, 0).invokeSuspend(unit)
            else -> ProcessDeckCoroutine(subject as Tracker, completion, 1).invokeSuspend(unit)
        }
    }

    /**
     * Mode 0 waits for viewState to be ready, optionally walks the current pair, then marks it
     * finished. Mode 1 suspends until the tracker resumes it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = KotlinUnit.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val viewState = subject as ViewState
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultUtils.throwOnFailure(result)
                            viewState.finished = true
                            return unit
                        }
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    label = 1
                    if (viewState.awaitReady(this) === suspended) {
                        return suspended
                    }
                }
                val pair = ViewState.currentPair(viewState)
                if (pair != null) {
                    val text = pair.first as String
                    val range = (pair.second as Timestamp).value
                    val job = viewState.job
                    if (job != null) {
                        label = 2
                        // Empty text or a zero timestamp skips the walk but still marks the state
                        // finished.
                        val outcome: Any? = if (text.length == 0 || Timestamp.isZero(range)) {
                            unit
                        } else {
                            val helper = Helper(job, text, range, null, 2)
                            Builders.withContext(job.dispatcher, WalkCoroutine(job, helper, null, 9), this)
                        }
                        // Label 2 is set before the call, so a suspended walk resumes in the
                        // state-2 branch, which sets finished.
                        if ((if (outcome !== suspended) unit else outcome) === suspended) {
                            return suspended
                        }
                    }
                }
                viewState.finished = true
                return unit
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val tracker = subject as Tracker
                    label = 1
                    val cancellable = CancellableContinuationImpl(1, Intrinsics.intercepted(this))
                    cancellable.initCancellability()
                    // The flag is raised before the continuation is stored, so the tracker sees it
                    // set while this waits.
                    val flag = tracker.flag
                    val enabled: Boolean = true
                    flag.holder.setValue(enabled)
                    // Suspends until the tracker resumes the stored continuation.
                    tracker.continuation = cancellable
                    if (cancellable.getResult() === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
