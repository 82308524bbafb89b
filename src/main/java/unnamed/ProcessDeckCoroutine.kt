/*
 * A one-argument suspend lambda whose mode selects one of two bodies. Mode 0 waits for a ViewState
 * to be ready, optionally runs a walk over its current text and range on the job's dispatcher,
 * then sets finished. Mode 1 raises a TooltipState's transition target and waits for it to turn
 * false. invoke creates a fresh instance with the subject cast for its mode and starts it, and
 * label records which suspension point a resume returns to.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.material3.TooltipState
import androidx.compose.ui.text.TextRange
import kotlin.coroutines.Continuation
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first as firstValue
import kotlinx.coroutines.withContext

/**
 * subject is a ViewState in mode 0 and a TooltipState in mode 1.
 */
class ProcessDeckCoroutine(
    @JvmField val subject: Any?,
    continuation: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    /**
     * Mode 0 uses 1 after awaitReady and 2 after the walk; mode 1 uses only 1.
     */
    @JvmField var label: Int = 0

    /**
     * Each call starts a new instance, so this instance's label is never reused.
     */
    override fun invoke(completionArg: Any?): Any? {
        val unit = Unit
        val completion = completionArg as Continuation<Any?>
        return when (mode) {
            0 -> ProcessDeckCoroutine(subject as ViewState, completion, 0).invokeSuspend(Result.success(unit))
            else -> ProcessDeckCoroutine(subject as TooltipState, completion, 1).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Mode 0 waits for viewState to be ready, optionally walks the current pair, then marks it
     * finished. Mode 1 shows the tooltip and suspends until it is dismissed.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var unit: Any? = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val viewState = subject as ViewState
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // State 2 means the walk has resumed us: a failure is rethrown, otherwise
                        // the view state is marked finished.
                        if (state == 2) {
                            result.throwOnFailure()
                            viewState.finished = true
                            return unit
                        }
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resumed from awaitReady: a failure is rethrown, otherwise execution falls
                    // through to the pair handling.
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // label is set before awaitReady so that its resume enters at state 1.
                    label = 1
                    if (viewState.awaitReady(this) === suspended) {
                        return suspended
                    }
                }
                val pair = ViewState.currentPair(viewState)
                // With no current pair, or no job below, nothing is walked and the state is marked
                // finished at once.
                if (pair != null) {
                    val text = pair.first as String
                    val range = pair.second as TextRange
                    val job = viewState.job
                    if (job != null) {
                        // label 2 is set before the walk starts so that a later resume reaches the
                        // state 2 branch.
                        label = 2
                        // Empty text or a collapsed range skips the walk but still marks the state
                        // finished.
                        val outcome: Any? = if (text.length == 0 || range.collapsed) {
                            unit
                        } else {
                            val helper = Helper(job, text, range, null, 2)
                            // The walk runs MergedSuspendLambda through withContext on the job's
                            // dispatcher, with this instance as its continuation.
                            suspend { withContext(job.dispatcher, MergedSuspendLambda(job, helper, null, 9) as suspend CoroutineScope.() -> Any?) }.startCoroutineUninterceptedOrReturn(this)
                        }
                        // This reduces to outcome === suspended. Any value other than the marker
                        // means the walk ended without suspending, so execution falls through to
                        // finished.
                        if ((if (outcome !== suspended) unit else outcome) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached when there is no pair, no job, or a walk that completed synchronously.
                viewState.finished = true
                return unit
            }
            else -> {
                val state = label
                if (state != 0) {
                    // awaitDismiss never returns normally, so a resume here carries its
                    // CancellationException, which throwOnFailure rethrows.
                    if (state == 1) {
                        result.throwOnFailure()
                    } else {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    result.throwOnFailure()
                    val tooltipState = subject as TooltipState
                    label = 1
                    // The flag is raised before the wait starts, so the tooltip shows while this
                    // waits.
                    val transition = tooltipState.transition
                    val enabled: Boolean = true
                    transition.targetState = enabled
                    // Suspends until the tooltip is dismissed (its transition target turns false);
                    // like the state's own show, the wait then ends as a cancellation.
                    if (suspend { awaitDismiss(tooltipState) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}

/**
 * snapshotFlow emits the current target first and then each change, so the wait ends on the first
 * false it sees. The Nothing return type means every exit is an exception.
 */
private suspend fun awaitDismiss(tooltipState: TooltipState): Nothing {
    snapshotFlow { tooltipState.transition.targetState }.firstValue { !it }
    throw CancellationException("The tooltip was dismissed")
}
