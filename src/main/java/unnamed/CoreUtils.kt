package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** kotlinx.coroutines' CoroutineContext.isActive as a static call. */
object CoreUtils {
    /**
     * True when the context holds no Job, since nothing there can be cancelled.
     */
    @JvmStatic
    fun isActive(context: CoroutineContext): Boolean = context.isActive
}

/** CoroutineScope.coroutineContext, read through a call as the state machines read it. */
fun CoroutineScope.coroutineContext(): CoroutineContext = this.coroutineContext
