package unnamed

/**
 * mode에 따라 들어오는 값을 다르게 처리하는 collector입니다.
 */
class ObservingFlowCollector(
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val action: Any?,
    @JvmField val mode: Int
) : ValueCollector {

    /**
     * Mode 3 is used for context switching: target is the context, source holds its elements, and
     * action is a CollectorLambda with index 26.
     */
    constructor(collector: ValueCollector, context: CoroutineContextRef) : this(
        context,
        AppUtils.contextElements(context),
        CollectorLambda(collector, null, 26),
        3
    )

    /**
     * 전달된 값을 처리합니다.
     */
    override fun emit(value: Any?, continuation: CoroutineContinuation?): Any? {
        var self = this
        var current = value
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        val action = this.action
        val source = this.source
        val target = this.target

        when (mode) {
            0 -> {
                // 이전 작업을 취소하고 끝날 때까지 기다린 뒤 새 작업을 시작합니다.
                val holder = target as ObjectHolder
                // The sign bit of label marks a frame that is being resumed. It is cleared here
                // and the same frame is reused, otherwise a new frame is created for a fresh call.
                val frame = if (continuation is LatestContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    LatestContinuation(this, continuation)
                }
                val frameResult = frame.result
                val frameLabel = frame.label
                if (frameLabel != 0) {
                    if (frameLabel != 1) {
                        Diagnostics.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The value is restored from the frame, because the emit argument is not the
                    // pending value when execution resumes after join.
                    current = frame.savedValue
                    ResultUtils.throwOnFailure(frameResult)
                } else {
                    ResultUtils.throwOnFailure(frameResult)
                    val job = holder.job as TaskHandle?
                    if (job != null) {
                        // The previous job is cancelled and then joined before the new one is
                        // launched, so two action jobs for this holder never run at the same time.
                        job.cancel(CancelReason())
                        frame.savedValue = value
                        frame.label = 1
                        if (job.join(frame) === suspended) {
                            return suspended
                        }
                    }
                }
                val scope = source as Scope
                // The new job replaces the holder's job, so the next emit cancels this one.
                holder.job = CoroutineBuilders.launch(scope, null, BlockLambda(action as Lambda2, current, scope, null, 1), 1)
                return unit
            }
            1 -> {
                // 값이 true일 때만 함수 결과로 상태를 갱신합니다.
                val booleanValue = value as Boolean
                val input = source as ValueSource
                (target as WritableState).value = if (booleanValue) {
                    ((action as ReadableState).value as Lambda2).invoke(input.current(), input.extra.value) as Boolean
                } else {
                    false
                }
                return unit
            }
            2 -> {
                // 조건이 처음 거짓이 된 뒤부터 값을 하위 collector로 전달합니다.
                val frame = if (continuation is FilterContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label -= Int.MIN_VALUE
                    continuation
                } else {
                    FilterContinuation(this, continuation)
                }
                var frameResult = frame.result
                val frameLabel = frame.label
                // Labels: 1 means a value was forwarded while the flag was already set, 2 means
                // waiting on the predicate, 3 means forwarding the first value that failed the
                // predicate.
                if (frameLabel != 0) {
                    if (frameLabel == 1) {
                        ResultUtils.throwOnFailure(frameResult)
                        return unit
                    }
                    if (frameLabel != 2) {
                        if (frameLabel != 3) {
                            Diagnostics.error("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(frameResult)
                        return unit
                    }
                    current = frame.savedValue
                    // The collector and value are taken from the frame, because the locals are not
                    // kept across suspension.
                    self = frame.savedCollector
                    ResultUtils.throwOnFailure(frameResult)
                } else {
                    ResultUtils.throwOnFailure(frameResult)
                    // Once the flag is set, the predicate is skipped and every value goes straight
                    // downstream.
                    if ((target as BooleanHolder).value) {
                        val downstream = source as ValueCollector
                        frame.label = 1
                        if (downstream.emit(value, frame) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    val predicate = action as SuspendPredicate
                    frame.savedCollector = this
                    frame.savedValue = value
                    frame.label = 2
                    frameResult = predicate.test(value, frame)
                    if (frameResult === suspended) {
                        return suspended
                    }
                }
                // The flag is set before emitting, so values after the first false result go
                // straight downstream. Values while the predicate is true are dropped.
                if (!(frameResult as Boolean)) {
                    (self.target as BooleanHolder).value = true
                    val downstream = self.source as ValueCollector
                    // Saved references are cleared before the final emit so the frame does not
                    // keep them alive.
                    frame.savedCollector = null
                    frame.savedValue = null
                    frame.label = 3
                    if (downstream.emit(current, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                // 지정한 context에서 값을 처리합니다.
                val outcome = ContextCalls.runInContext(target as CoroutineContextRef, value, source, action as CollectorLambda, continuation)
                // Any result other than the suspend marker is reported as Unit.
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}
