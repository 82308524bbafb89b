package unnamed

/** String concatenation in the minified three-part form: the parts joined as `a + b + c` joins them. */
object Strings {
    @JvmStatic
    fun concat(a: String?, b: String?, c: String?): String = a + b + c

    /** A value between a prefix and a suffix, in the minified (value, prefix, suffix) order. */
    @JvmStatic
    fun wrap(value: Any?, prefix: String?, suffix: String?): String = prefix + value + suffix
}
