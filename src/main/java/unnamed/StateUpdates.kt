package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** StateFlow.value read in the getter form that the Kotlin callers use. */
fun <T> StateFlow<T>.getValue(): T = value

/**
 * MutableStateFlow's updateState as the callers use it: with no expected state the value is set,
 * else it is set only while the flow still holds the expected one.
 */
fun <T> MutableStateFlow<T>.updateState(expected: T?, value: T): Boolean {
    // A null expected means an unconditional set that always reports success.
    if (expected == null) {
        this.value = value
        return true
    }
    // The values are compared with equals. On a mismatch it returns false and the value stays as
    // it was.
    return compareAndSet(expected, value)
}
