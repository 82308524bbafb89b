package unnamed

class TimedRunner(
    @JvmField val owner: Any?,
    @JvmField val handler: Any?,
    @JvmField val policy: Any?,
    continuation: Continuation?,
    @JvmField val mode: Int,
) : SuspendLambda(1, continuation), SuspendFunction1 {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?): Any? {
        val unit = KotlinUnit.INSTANCE
        when (mode) {
            0 -> {
                val completion = p1 as Continuation
                val session = owner as Session
                val callback = policy as SessionCallback
                return TimedRunner(session, handler, callback, completion, 0).invokeSuspend(unit)
            }
            else -> {
                val completion = p1 as Continuation
                return TimedRunner(owner as Tracker, handler as ProcessDeckCoroutine, policy as MutatePriority, completion, 1)
                    .invokeSuspend(unit)
            }
        }
    }

    /**
     * Mode 0 prepares the session and then collects snapshots. Mode 1 runs the task under a
     * timeout and releases the tracker.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = KotlinUnit.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val session = owner as Session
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
                    session.prepare(handler)
                    val provider = SessionProvider(session, 3)
                    val block = Handler(policy as SessionCallback, session, null, 4)
                    label = 1
                    if (Utils.collectSnapshots(provider, block, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val priority = policy as MutatePriority
                val task = handler as ProcessDeckCoroutine
                val tracker = owner as Tracker
                val state = label
                val preventUserInput = MutatePriority.PreventUserInput
                var failure: Throwable? = null
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        Errors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    try {
                        val block = TimeoutBlock(task, null, 13)
                        // Labels 1 and 2 both resume into the same path, where a failed result is
                        // captured as failure.
                        label = 2
                        // Runs the task with a 1500 ms timeout.
                        if (Timeouts.setupTimeout(TimeoutCoroutine(1500L, this), block) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // The tracker is released on both failure and success unless the priority is
                // PreventUserInput; the failure is then rethrown.
                if (failure != null) {
                    if (priority != preventUserInput) {
                        tracker.release()
                    }
                    throw failure
                }
                if (priority != preventUserInput) {
                    tracker.release()
                }
                return unit
            }
        }
    }
}
