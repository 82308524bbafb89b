package unnamed

import androidx.compose.runtime.MutableState

/** mutableStateOf(value) with the default structural equality policy, for the Java callers. */
object StateFactory {
    /**
     * Same as Compose's own mutableStateOf: writing a value equal to the current one does not
     * notify readers.
     */
    @JvmStatic
    fun <T> mutableStateOf(value: T): MutableState<T> = androidx.compose.runtime.mutableStateOf(value)
}
