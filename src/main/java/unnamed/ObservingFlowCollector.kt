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
import kotlin.jvm.internal.Ref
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
    override suspend fun emit(value: Any?): Unit = suspendCoroutineUninterceptedOrReturn { emit(value, it) }

    /**
     * 전달된 값을 처리합니다.
     */
    @JvmName("emitWith")
    fun emit(value: Any?, continuation: Continuation<Unit>?): Any? {
        val current = value
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val unit = kotlin.Unit
        val action = this.action
        val source = this.source
        val target = this.target

        when (mode) {
            0 -> {
                // 이전 작업을 취소하고 끝날 때까지 기다린 뒤 새 작업을 시작합니다.
                // The body is the collector of AnchoredDraggable's restartable (snapshotFlow of the
                // drag inputs), run as a suspend lambda on the caller's continuation.
                val holder = target as Ref.ObjectRef<Any?>
                return (suspend {
                    val job = holder.element as Job?
                    if (job != null) {
                        // The previous job is cancelled and then joined before the new one is
                        // launched, so two action jobs for this holder never run at the same time.
                        job.cancel(AnchoredDragFinishedSignal())
                        job.join()
                    }
                    val scope = source as CoroutineScope
                    // The new job replaces the holder's job, so the next emit cancels this one. A
                    // block that finishes ends the whole restartable scope.
                    holder.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        (action as suspend (Any?) -> Unit).invoke(current)
                        scope.cancel(AnchoredDragFinishedSignal())
                    }
                }).startCoroutineUninterceptedOrReturn(continuation!!)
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
                // The body is the collector of Flow.dropWhile, run as a suspend lambda on the
                // caller's continuation.
                val matched = target as Ref.BooleanRef
                val downstream = source as FlowCollector<Any?>
                return (suspend {
                    // Once the flag is set, the predicate is skipped and every value goes straight
                    // downstream.
                    if (matched.element) {
                        downstream.emit(value)
                    } else if (!((action as suspend (Any?) -> Boolean).invoke(value))) {
                        // The flag is set before emitting, so values after the first false result
                        // go straight downstream. Values while the predicate is true are dropped.
                        matched.element = true
                        downstream.emit(value)
                    }
                }).startCoroutineUninterceptedOrReturn(continuation!!)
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
