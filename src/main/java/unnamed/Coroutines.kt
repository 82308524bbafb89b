@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.flow.internal.NULL

/** kotlinx.coroutines' flow NULL symbol under the name that StateFlowHolder reads it by. */
object Coroutines {
    /** The surrogate that a state flow stores in place of a null value. */
    @JvmField
    val nullSymbol: Any = NULL
}
