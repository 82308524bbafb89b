package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** kotlinx.coroutines' coroutineScope for the state machines, which pass their continuation by hand. */
object CoroutineHelpers {
    @JvmStatic
    fun coroutineScope(block: Any, continuation: Continuation<Any?>): Any? {
        // The scope waits for every child that block starts and fails when any child fails; a
        // suspended result reaches continuation later.
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        return suspend { kotlinx.coroutines.coroutineScope(body) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
