package unnamed

/** The check R8 left where a value of the removed item-animation class could appear: throws IllegalStateException when the value is there. */
object ErrorsKt {
    @JvmStatic
    fun unexpected(value: Any?) {
        if (value != null) {
            throw IllegalStateException()
        }
    }
}
