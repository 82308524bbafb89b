package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** kotlinx.coroutines' Flow.first(predicate) for the state machines, which pass their continuation by hand. */
object FlowOps {
    /**
     * Returns COROUTINE_SUSPENDED if first suspends, and the result then arrives through the
     * continuation. Throws NoSuchElementException if the flow ends with no match.
     */
    @JvmStatic
    fun <T> first(flow: Flow<T>, predicate: suspend (T) -> Boolean, continuation: Continuation<Any?>): Any? =
        suspend { flow.first(predicate) }.startCoroutineUninterceptedOrReturn(continuation)
}
