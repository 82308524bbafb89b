/*
 * Runs a producer function inside a ProduceStateScope whose value reads and writes go to
 * producedState and whose coroutine context is the outer scope's. invoke builds a fresh instance
 * through create that keeps the receiver scope, then starts the body. The body builds the scope on
 * first entry and waits on the producer, so the run finishes only when the producer returns or
 * throws.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs producer inside a ChannelScope that sends to producedState. Both values of mode behave the same.
 */
class ScopedCollector(
    @JvmField val producer: Function2<Any?, Any?, Any?>,
    @JvmField val producedState: MutableState<Any?>,
    continuation: Continuation<*>?,
    @JvmField val mode: Int,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the producer is called and 1 while waiting on it; any other value on resume is
     * rejected.
     */
    @JvmField var label: Int = 0
    /**
     * The receiver scope set by create. The body reads its coroutineContext for the channel scope.
     */
    @JvmField var scope: Any? = null

    /**
     * Unit is passed straight to the private body, skipping the Result wrapper.
     */
    override fun invoke(outer: Any?, continuation: Any?): Any? {
        val unit = kotlin.Unit
        val receiver = outer as CoroutineScope
        val completion = continuation as Continuation<Any?>
        return when (mode) {
            0 -> (create(receiver, completion) as ScopedCollector).invokeSuspend(unit)
            else -> (create(receiver, completion) as ScopedCollector).invokeSuspend(unit)
        }
    }

    /**
     * The new instance copies producer, state and mode, and stores the receiver for the body.
     */
    override fun create(receiver: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (mode) {
            0 -> ScopedCollector(producer, producedState, completion, 0).apply { scope = receiver }
            else -> ScopedCollector(producer, producedState, completion, 1).apply { scope = receiver }
        }

    // The library's invokeSuspend hands the raw result to the body below.
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    @JvmName("invokeBody")
    private fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        // Resumed after the producer finishes: a failure is rethrown, otherwise
                        // the run ends with Unit.
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val outer = scope as CoroutineScope
                    // The channel scope uses the outer scope's context, so the producer runs under the
                    // caller's job and dispatcher.
                    val channelScope = ChannelScope(producedState, outer.coroutineContext)
                    // label is set before the call so that the producer's resume enters at state
                    // 1.
                    label = 1
                    // The producer receives the scope and this instance as its continuation. When
                    // it suspends, the marker is returned; otherwise the run ends at once with
                    // Unit.
                    if (producer.invoke(channelScope, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val outer = scope as CoroutineScope
                    val channelScope = ChannelScope(producedState, outer.coroutineContext)
                    label = 1
                    if (producer.invoke(channelScope, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}

/**
 * The scope produceState hands its producer: the state it writes, and the caller's coroutine
 * context. awaitDispose suspends until the producer is cancelled, then runs onDispose.
 */
private fun ChannelScope(state: MutableState<Any?>, context: CoroutineContext): ProduceStateScope<Any?> =
    object : ProduceStateScope<Any?>, MutableState<Any?> by state {
        // The context is fixed when the scope is built, while value reads and writes are delegated
        // to state.
        override val coroutineContext: CoroutineContext = context

        // suspendCancellableCoroutine with an empty block is never resumed, so only cancellation
        // ends the wait. finally then runs onDispose before the CancellationException propagates,
        // which fits the Nothing return type.
        override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
            try {
                suspendCancellableCoroutine<Nothing> { }
            } finally {
                onDispose()
            }
        }
    }
