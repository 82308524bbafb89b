@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.internal.Symbol

/** DelayedTask's removed-task marker, standing for kotlinx.coroutines' EventLoop_commonKt.DISPOSED_TASK (private there). */
object LoopSymbols {
    /**
     * Compared by identity, so only this one instance marks a removed task.
     */
    @JvmField
    val REMOVED: Any = Symbol("REMOVED_TASK")
}
