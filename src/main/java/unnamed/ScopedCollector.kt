package unnamed

/**
 * Runs flow inside a ChannelScope that sends to collector. Both values of mode behave the same.
 */
class ScopedCollector(
    @JvmField val flow: SuspendFunction2,
    @JvmField val collector: ChannelSink,
    continuation: Continuation?,
    @JvmField val mode: Int,
) : SuspendLambda(2, continuation), SuspendFunction2 {
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun invoke(outer: Any?, continuation: Any?): Any? {
        val unit = KotlinUnit.INSTANCE
        val receiver = outer as CoroutineScope
        val completion = continuation as Continuation
        // Both branches create a fresh instance and start it, so each invoke gets its own state
        // and receiver.
        return when (mode) {
            0 -> (create(completion, receiver) as ScopedCollector).invokeSuspend(unit)
            else -> (create(completion, receiver) as ScopedCollector).invokeSuspend(unit)
        }
    }

    override fun create(arg: Continuation?, receiver: Any?): Continuation =
        when (mode) {
            0 -> ScopedCollector(flow, collector, arg, 0).apply { scope = receiver }
            else -> ScopedCollector(flow, collector, arg, 1).apply { scope = receiver }
        }

    override fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = KotlinUnit.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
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
                    val outer = scope as CoroutineScope
                    // The channel scope uses the outer scope's context, so the flow runs under the
                    // caller's job and dispatcher.
                    val channelScope = ChannelScope(collector, outer.coroutineContext)
                    label = 1
                    // Label 1 is set first so that a resume after suspension only checks the
                    // result and finishes.
                    if (flow.invoke(channelScope, this) === suspended) {
                        unit = suspended
                    }
                }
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
                    val outer = scope as CoroutineScope
                    val channelScope = ChannelScope(collector, outer.coroutineContext)
                    label = 1
                    if (flow.invoke(channelScope, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
