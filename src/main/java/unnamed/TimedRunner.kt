/*
 * A one-argument suspend lambda whose mode selects one of two bodies. Mode 0 prepares a Session
 * with handler, then runs Utils.collectSnapshots with a SessionProvider and a Handler built from
 * the callback. Mode 1 shows a TooltipState through its own show with the given MutatePriority.
 * invoke creates a fresh instance with the slots cast for the mode and starts it. In both modes
 * label 1 marks the single point where the run can suspend.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * owner is a Session in mode 0 and a TooltipState in mode 1; policy is a SessionCallback or a
 * MutatePriority respectively.
 */
class TimedRunner(
    @JvmField val owner: Any?,
    @JvmField val handler: Any?,
    @JvmField val policy: Any?,
    continuation: Continuation<Any?>?,
    @JvmField val mode: Int,
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    /**
     * 0 before the suspending call and 1 while waiting on it; any other value on resume is
     * rejected.
     */
    @JvmField var label: Int = 0

    /**
     * Each call starts a new instance, so this instance's label is never reused.
     */
    override fun invoke(continuation: Any?): Any? {
        val unit = Unit
        when (mode) {
            0 -> {
                val completion = continuation as Continuation<Any?>
                val session = owner as Session
                val callback = policy as SessionCallback
                return TimedRunner(session, handler, callback, completion, 0).invokeSuspend(Result.success(unit))
            }
            else -> {
                val completion = continuation as Continuation<Any?>
                return TimedRunner(owner as TooltipState, handler as ProcessDeckCoroutine, policy as MutatePriority, completion, 1)
                    .invokeSuspend(Result.success(unit))
            }
        }
    }

    /**
     * Mode 0 prepares the session and then collects snapshots. Mode 1 shows the tooltip through
     * TooltipState.show, which times it out and releases the tracker.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        var unit: Any? = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val session = owner as Session
                val state = label
                if (state != 0) {
                    // Resumed after collectSnapshots ends: a failure is rethrown, otherwise the
                    // run ends with Unit.
                    if (state == 1) {
                        result.throwOnFailure()
                    } else {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    result.throwOnFailure()
                    // prepare runs before any snapshot is collected, and handler is passed to it
                    // unchanged.
                    session.prepare(handler)
                    val provider = SessionProvider(session, 3)
                    val block = Handler(policy as SessionCallback, session, null, 4)
                    // label is set before collectSnapshots so that its resume enters at state 1.
                    label = 1
                    // When collectSnapshots suspends, the marker is returned; otherwise the run
                    // ends at once with Unit.
                    if (Utils.collectSnapshots(provider, block, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val priority = policy as MutatePriority
                val tooltipState = owner as TooltipState
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        kotlin.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resumed after show ends: a failure from show is rethrown here.
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The state's own show: under its mutex, the tooltip stays up until dismissed
                    // (for a non-persistent tooltip at most 1500 ms), and on both failure and
                    // success it is then dismissed unless the priority is PreventUserInput; a
                    // failure is rethrown.
                    label = 1
                    // show runs with this instance as its completion, so when it finishes it
                    // resumes this run at label 1.
                    if (suspend { tooltipState.show(priority) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
