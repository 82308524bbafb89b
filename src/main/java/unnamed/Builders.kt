package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx.coroutines' launch and withContext in the static, continuation-passing form the state machines call. */
object Builders {
    /** [scope].launch with [block]; bit 0 of [mask] set means no [context] (the empty one). */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job {
        // The cast does not check the lambda's parameter types; block must be a suspend lambda on
        // CoroutineScope.
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        // Bit 0 set means the caller passed no context; context is null then and is not read.
        val launchContext = if (mask and 1 != 0) EmptyCoroutineContext else context!!
        return scope.launch(launchContext, block = body)
    }

    /** withContext([context], [block]) started on the caller's [continuation]. */
    @JvmStatic
    fun withContext(context: CoroutineContext, block: Any?, continuation: Continuation<Any?>): Any? {
        // Returns COROUTINE_SUSPENDED when withContext suspends; the result then reaches
        // continuation instead.
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Any?
        return suspend { kotlinx.coroutines.withContext(context, body) }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
