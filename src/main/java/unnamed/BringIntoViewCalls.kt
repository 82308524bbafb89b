package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.geometry.Rect
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// BringIntoViewRequester.bringIntoView for the state machines, which pass their continuation by
// hand (SuspendTask body 6, CoroutineBody kind 10): it starts the real suspend call on that
// continuation.

/** BringIntoViewRequester.bringIntoView(rect) with the continuation passed by hand. */
fun BringIntoViewRequester.bringIntoView(rect: Rect?, continuation: Continuation<Any?>): Any? =
    suspend { bringIntoView(rect) }.startCoroutineUninterceptedOrReturn(continuation)
