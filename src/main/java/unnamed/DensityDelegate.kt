package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

// Delegates density conversions to the node and acts as the continuation of the handler block.
class DensityDelegate(
    private val node: PointerInputNode,
    private val outerContinuation: CancellableContinuation<Unit>,
) : Density by node, Continuation<Unit> {

    private var continuation: CancellableContinuation<Any?>? = null

    private var awaitedPass: EventPass = EventPass.Main

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    val viewConfiguration
        get() = layoutNodeOf(node).viewConfiguration

    /**
     * Stores the pass and continuation so the dispatcher can resume this waiter; each call
     * overwrites the previous pair.
     */
    suspend fun awaitEvent(pass: EventPass): Any? = suspendCancellableCoroutine {
        awaitedPass = pass
        continuation = it
    }

    // Half of the gap between the minimum touch size and the node size on each axis, packed as two floats.
    fun touchPadding(): Long {
        val node = this.node
        val touchSize = node.toPxSize(layoutNodeOf(node).viewConfiguration.minTouchSize)
        val size = node.size
        // touchSize holds float bits, while size holds ints. Example: touch 48x48 and node 40x30
        // give 4 horizontal and 9 vertical; a node larger than the touch size gives 0.
        val horizontal = Math.max(0f, Float.fromBits((touchSize shr 32).toInt()) - (size shr 32).toInt()) / 2f
        val vertical = Math.max(0f, Float.fromBits((touchSize and 0xffffffffL).toInt()) - (size and 0xffffffffL).toInt()) / 2f
        return (horizontal.toRawBits().toLong() shl 32) or (vertical.toRawBits().toLong() and 0xffffffffL)
    }

    suspend fun <R> runWithTimeout(
        timeoutMillis: Long,
        block: suspend DensityDelegate.() -> R
    ): R {
        if (timeoutMillis <= 0L) {
            // A non-positive timeout fails any pending await at once.
            continuation?.resumeWith(Result.failure(AwaitTimeoutException(timeoutMillis)))
        }
        val timeoutJob = node.scope.launch {
            delay(timeoutMillis)
            continuation?.resumeWith(Result.failure(AwaitTimeoutException(timeoutMillis)))
        }
        try {
            return block()
        } finally {
            // Cancelled on both success and failure so a finished block's timer cannot fail a
            // later await.
            timeoutJob.cancel(TimeoutCancelled)
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        // Unregister under the lock before resuming the outer continuation, so this handler gets
        // no events after completion.
        synchronized(node.handlersLock) {
            node.handlers.remove(this)
        }

        outerContinuation.resumeWith(result)
    }

    suspend fun <R> runWithTimeoutOrNull(
        timeoutMillis: Long,
        block: suspend DensityDelegate.() -> R
    ): R? {
        try {
            return runWithTimeout(timeoutMillis, block)
        } catch (e: AwaitTimeoutException) {
            return null
        }
    }
}
