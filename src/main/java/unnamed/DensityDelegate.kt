@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.ui.input.pointer.CancelTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.unit.Density
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Delegates density conversions to the node and acts as the continuation of the handler block.
class DensityDelegate(
    private val node: SuspendingPointerInputModifierNodeImpl,
    private val outerContinuation: CancellableContinuation<Unit>,
) : Density by node, Continuation<Unit> {

    private var continuation: CancellableContinuation<Any?>? = null

    private var awaitedPass: PointerEventPass = PointerEventPass.Main

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    val viewConfiguration
        get() = node.requireLayoutNode().viewConfiguration

    /**
     * Stores the pass and continuation so the dispatcher can resume this waiter; each call
     * overwrites the previous pair.
     */
    suspend fun awaitEvent(pass: PointerEventPass): Any? = suspendCancellableCoroutine {
        awaitedPass = pass
        continuation = it
    }

    // Half of the gap between the minimum touch size and the node size on each axis, packed as two floats.
    // Example: touch 48x48 and node 40x30 give 4 horizontal and 9 vertical; a node larger than the
    // touch size gives 0.
    fun touchPadding(): Long = node.extendedTouchPadding.packedValue

    suspend fun <R> runWithTimeout(
        timeoutMillis: Long,
        block: suspend DensityDelegate.() -> R
    ): R {
        if (timeoutMillis <= 0L) {
            // A non-positive timeout fails any pending await at once.
            continuation?.resumeWith(Result.failure(PointerEventTimeoutCancellationException(timeoutMillis)))
        }
        val timeoutJob = node.coroutineScope.launch {
            delay(timeoutMillis)
            continuation?.resumeWith(Result.failure(PointerEventTimeoutCancellationException(timeoutMillis)))
        }
        try {
            return block()
        } finally {
            // Cancelled on both success and failure so a finished block's timer cannot fail a
            // later await.
            timeoutJob.cancel(CancelTimeoutCancellationException)
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        // The node dispatches events only to the handlers its own awaitPointerEventScope
        // registered; this delegate is not among them, so there is nothing to unregister before
        // resuming the outer continuation.
        outerContinuation.resumeWith(result)
    }

    suspend fun <R> runWithTimeoutOrNull(
        timeoutMillis: Long,
        block: suspend DensityDelegate.() -> R
    ): R? {
        try {
            return runWithTimeout(timeoutMillis, block)
        } catch (e: PointerEventTimeoutCancellationException) {
            return null
        }
    }
}
