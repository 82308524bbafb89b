package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel

/** ReceiveChannel.receive for the state machines, which pass their continuation by hand. */
object EventChannel {
    /**
     * Returns COROUTINE_SUSPENDED until an element arrives; receive throws once the channel is
     * closed.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun receive(channel: Any?, continuation: Continuation<Any?>): Any? =
        suspend { (channel as ReceiveChannel<Any?>).receive() }.startCoroutineUninterceptedOrReturn(continuation)
}
