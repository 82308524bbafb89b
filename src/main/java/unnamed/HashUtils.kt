package unnamed

/**
 * The hash step of the data classes' hashCode methods (ViewerState, ContentCaptureEvent,
 * WalkPhrase): the value's hash is added to the running hash, then the sum is multiplied.
 */
object HashUtils {
    /**
     * Int overflow wraps silently. Example: hash 1, multiplier 31, true gives (1 + 1231) * 31 =
     * 38192.
     */
    @JvmStatic
    fun combineBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    /**
     * A null value adds 0.
     */
    @JvmStatic
    fun combineObject(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun combineLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier
}
