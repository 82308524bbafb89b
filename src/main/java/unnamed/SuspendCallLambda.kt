package unnamed

/**
 * owner의 handler에 payload를 전달하는 코루틴 람다 클래스입니다.
 * index에 따라 payload를 그대로 넘기거나 다른 객체로 감싸서 넘깁니다.
 */
class SuspendCallLambda(
    @JvmField val owner: Owner,
    @JvmField val call: Payload,
    completion: CoroutineContinuation?,
    @JvmField val index: Int
) : SuspendLambdaBase(2, completion), Lambda2 {
    /**
     * Resume point of the state machine: 0 means not yet started, 1 means the handler call was
     * made and may have suspended. Any other value is rejected in invokeSuspend.
     */
    @JvmField
    var label = 0

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val index = this.index
        val unit = UnitValue.INSTANCE
        val coroutineScope = scope as Scope
        val continuation = completion as CoroutineContinuation
        // Every branch does the same thing: build a fresh instance with the same index, then run
        // it from label 0.
        return when (index) {
            0 -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
            1 -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
            2 -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
            else -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
        }
    }

    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        // The index is copied unchanged, so the new instance takes the same invokeSuspend branch
        // as this one. Any index above 2 becomes 3, which still selects the else branch.
        val lambda = when (index) {
            0 -> SuspendCallLambda(owner, call, completion, 0)
            1 -> SuspendCallLambda(owner, call, completion, 1)
            2 -> SuspendCallLambda(owner, call, completion, 2)
            else -> SuspendCallLambda(owner, call, completion, 3)
        }
        return lambda
    }

    /**
     * 코루틴 실행 단계입니다.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED

        when (index) {
            0 -> {
                // On resume with label 1, the handler has already run, so only its failure is
                // rethrown and the lambda finishes with Unit.
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Diagnostics.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // If there is no handler, nothing is sent and the lambda completes at once
                    // with Unit.
                    val handler = owner.handler
                    if (handler != null) {
                        val wrapped = Payload1(call)
                        // The label is set before the call, so a resume after suspension lands in
                        // the label 1 branch and the handler is not called again.
                        label = 1
                        if (handler.handle(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            1 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Diagnostics.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = owner.handler
                    if (handler != null) {
                        val wrapped = Payload1(call)
                        label = 1
                        if (handler.handle(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            2 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Diagnostics.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = owner.handler
                    if (handler != null) {
                        // Index 2 is the only branch that passes call unwrapped. Indices 0 and 1
                        // wrap it in Payload1, and any other index wraps it in Fallback.
                        label = 1
                        if (handler.handle(call, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            else -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Diagnostics.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler = owner.handler
                    if (handler != null) {
                        val wrapped = Fallback(call)
                        label = 1
                        if (handler.handle(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
