/*
 * Runs one emit of press into interactionSource as a suspendable step. invoke makes a fresh copy
 * through create, with the same interactionSource, press and index, and starts it with Unit. The
 * private body then runs a two-label state machine. At label 0 it chooses what to emit by index,
 * sets label 1 and calls emit. If emit suspends, the resumed call enters the label 1 branch,
 * rethrows any failure and finishes with Unit. A null interactionSource finishes at once with Unit
 * and emits nothing.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.PressInteraction.Cancel
import androidx.compose.foundation.interaction.PressInteraction.Release
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * interactionSource의 emit에 press를 전달하는 코루틴 람다 클래스입니다.
 * index에 따라 press를 그대로 넘기거나 다른 객체로 감싸서 넘깁니다.
 */
class SuspendCallLambda(
    @JvmField val interactionSource: MutableInteractionSource?,
    @JvmField val press: PressInteraction.Press,
    completion: Continuation<Any?>?,
    @JvmField val index: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 until the emit has started and 1 after it, so a resumed call skips the emit and only
     * checks the result; any other value is rejected.
     */
    @JvmField
    var label = 0

    /**
     * All four branches do the same thing: build a new instance for the given completion and run
     * its body with Unit, so each invocation keeps its own label.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val index = this.index
        val unit = kotlin.Unit
        val coroutineScope = scope as CoroutineScope
        val continuation = completion as Continuation<Any?>
        return when (index) {
            0 -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
            1 -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
            2 -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
            else -> (create(continuation, coroutineScope) as SuspendCallLambda).invokeSuspend(unit)
        }
    }

    // The library's create and invokeSuspend hand over to the ones below, which take the
    // completion first and the raw result.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        create(completion as Continuation<Any?>, value) as Continuation<Unit>

    /**
     * Passes the raw value, which may still hold a failure, to the body; the body rethrows that
     * failure with throwOnFailure.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    /**
     * Copies the fields into a new instance and narrows the index to 0–3. For example, index 7
     * becomes index 3, which the body treats the same as any other index above 2, so it emits
     * Release(press).
     */
    fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val lambda = when (index) {
            0 -> SuspendCallLambda(interactionSource, press, completion, 0)
            1 -> SuspendCallLambda(interactionSource, press, completion, 1)
            2 -> SuspendCallLambda(interactionSource, press, completion, 2)
            else -> SuspendCallLambda(interactionSource, press, completion, 3)
        }
        return lambda
    }

    /**
     * 코루틴 실행 단계입니다.
     */
    @JvmName("invokeBody")
    private fun invokeSuspend(result: Any?): Any? {
        // The body compares emit's return value with this marker by identity to tell a suspension
        // from a finished emit.
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (index) {
            0 -> {
                // A label of 1 means the body is being resumed after emit suspended. In that case
                // the emit has already happened and must not be repeated.
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        // Raised when the label is neither 0 nor 1, which means the body is
                        // resumed in a state it never sets.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val handler = interactionSource
                    if (handler != null) {
                        val wrapped = Cancel(press)
                        // The label is set before the call so that a resumption after a suspension
                        // lands in the label 1 branch instead of emitting again.
                        label = 1
                        // A suspension is passed up to the caller. An emit that finishes directly
                        // falls through to the final Unit.
                        if (handler.emit(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            1 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val handler = interactionSource
                    if (handler != null) {
                        // Same path as index 0: the press is sent as a Cancel.
                        val wrapped = Cancel(press)
                        label = 1
                        if (handler.emit(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            2 -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val handler = interactionSource
                    if (handler != null) {
                        // Index 2 is the only branch that passes press unwrapped. Indices 0 and 1
                        // wrap it in Cancel, and any other index wraps it in Release.
                        label = 1
                        if (handler.emit(press, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            else -> {
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val handler = interactionSource
                    if (handler != null) {
                        // Covers every index other than 0, 1 and 2, for example 3.
                        val wrapped = Release(press)
                        label = 1
                        if (handler.emit(wrapped, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
        }
        // Reached when the emit finishes without suspending, when a resumed emit succeeds, or when
        // interactionSource is null.
        return kotlin.Unit
    }
}
