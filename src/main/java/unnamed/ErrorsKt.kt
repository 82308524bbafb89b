package unnamed

/** The check where a value of the absent item-animation class could appear: throws IllegalStateException when the value is there. */
object ErrorsKt {
    @JvmStatic
    fun unexpected(value: Any?) {
        // A null value passes; any other value throws, with no message.
        if (value != null) {
            throw IllegalStateException()
        }
    }
}
