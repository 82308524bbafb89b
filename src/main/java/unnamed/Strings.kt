package unnamed

/** String concatenation of three parts: the parts joined as `a + b + c` joins them. */
object Strings {
    /**
     * A null part joins as the text "null"; for example, concat("a", null, "c") gives "anullc".
     */
    @JvmStatic
    fun concat(a: String?, b: String?, c: String?): String = a + b + c

    /** A value between a prefix and a suffix, taken in (value, prefix, suffix) order. */
    @JvmStatic
    fun wrap(value: Any?, prefix: String?, suffix: String?): String = prefix + value + suffix
}
