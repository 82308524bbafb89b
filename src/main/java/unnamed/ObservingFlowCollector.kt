@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.AnchoredDragFinishedSignal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

/**
 * mode에 따라 들어오는 값을 다르게 처리하는 collector입니다.
 */
class ObservingFlowCollector(
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val action: Any?,
    @JvmField val mode: Int
) : FlowCollector<Any?> {

    /**
     * Mode 3 is used for context switching: target is the context, source holds its elements, and
     * action is a CoroutineBody with index 26.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) : this(
        context,
        threadContextElements(context),
        CoroutineBody(collector, null, 26),
        3
    )

    // The collector's emit hands its own continuation to the mode's body below.
    override suspend fun emit(value: Any?): Unit = suspendCoroutineUninterceptedOrReturn { emit(value, it as Continuation<Any?>) }

    /**
     * 전달된 값을 처리합니다.
     */
    @JvmName("emitWith")
    fun emit(value: Any?, continuation: Continuation<Any?>?): Any? {
        var self = this
        var current = value
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = kotlin.Unit
        val action = this.action
        val source = this.source
        val target = this.target

        when (mode) {
            0 -> {
                // 이전 작업을 취소하고 끝날 때까지 기다린 뒤 새 작업을 시작합니다.
                // It is the collector of AnchoredDraggable's restartable (snapshotFlow of the drag
                // inputs).
                val holder = target as ObjectRef<Any?>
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
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The value is restored from the frame, because the emit argument is not the
                    // pending value when execution resumes after join.
                    current = frame.savedValue
                    Results.throwOnFailure(frameResult)
                } else {
                    Results.throwOnFailure(frameResult)
                    val job = holder.element as Job?
                    if (job != null) {
                        // The previous job is cancelled and then joined before the new one is
                        // launched, so two action jobs for this holder never run at the same time.
                        job.cancel(AnchoredDragFinishedSignal())
                        frame.savedValue = value
                        frame.label = 1
                        if (job.join(frame) === suspended) {
                            return suspended
                        }
                    }
                }
                val scope = source as CoroutineScope
                // The new job replaces the holder's job, so the next emit cancels this one.
                // A block that finishes ends the whole restartable scope.
                holder.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    (action as suspend (Any?) -> Unit).invoke(current)
                    scope.cancel(AnchoredDragFinishedSignal())
                }
                return unit
            }
            1 -> {
                // 값이 true일 때만 함수 결과로 상태를 갱신합니다.
                // AnimatedEnterExitImpl's shouldDisposeAfterExit collector: the source is the child
                // transition, whose current and target states go to the dispose block.
                val booleanValue = value as Boolean
                val input = source as Transition<Any?>
                (target as MutableState<Any?>).value = if (booleanValue) {
                    ((action as State<Any?>).value as Function2<Any?, Any?, Any?>).invoke(input.currentState, input.targetState) as Boolean
                } else {
                    false
                }
                return unit
            }
            2 -> {
                // 조건이 처음 거짓이 된 뒤부터 값을 하위 collector로 전달합니다.
                // It is the collector of Flow.dropWhile.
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
                        Results.throwOnFailure(frameResult)
                        return unit
                    }
                    if (frameLabel != 2) {
                        if (frameLabel != 3) {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        Results.throwOnFailure(frameResult)
                        return unit
                    }
                    current = frame.savedValue
                    // The collector and value are taken from the frame, because the locals are not
                    // kept across suspension.
                    self = frame.savedCollector!!
                    Results.throwOnFailure(frameResult)
                } else {
                    Results.throwOnFailure(frameResult)
                    // Once the flag is set, the predicate is skipped and every value goes straight
                    // downstream.
                    if ((target as BooleanRef).element) {
                        val downstream = source as FlowCollector<Any?>
                        frame.label = 1
                        if (downstream.emit(value, frame) === suspended) {
                            return suspended
                        }
                        return unit
                    }
                    val predicate = action as Function2<Any?, Any?, Any?>
                    frame.savedCollector = this
                    frame.savedValue = value
                    frame.label = 2
                    frameResult = predicate.invoke(value, frame)
                    if (frameResult === suspended) {
                        return suspended
                    }
                }
                // The flag is set before emitting, so values after the first false result go
                // straight downstream. Values while the predicate is true are dropped.
                if (!(frameResult as Boolean)) {
                    (self.target as BooleanRef).element = true
                    val downstream = self.source as FlowCollector<Any?>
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
                val outcome = suspend { withContextUndispatched(target as CoroutineContext, value, source, action as suspend (Any?) -> Unit) }.startCoroutineUninterceptedOrReturn(continuation!!)
                // Any result other than the suspend marker is reported as Unit.
                return if (outcome === suspended) outcome else unit
            }
        }
    }
}

/**
 * The frame of mode 0 (the generated continuation of the collector's emit): the label, the raw
 * result of the join and the value that waits for it.
 */
class LatestContinuation(
    @JvmField val collector: ObservingFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label = 0
    @JvmField var savedValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}

/**
 * The frame of mode 2 (the generated continuation of dropWhile's emit): the label, the raw result
 * of the predicate or of the downstream emit, and the collector and value kept across suspension.
 */
class FilterContinuation(
    @JvmField val collector: ObservingFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var label = 0
    @JvmField var savedValue: Any? = null
    @JvmField var savedCollector: ObservingFlowCollector? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
