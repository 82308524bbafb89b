package unnamed

/** String concatenation in the minified three-part form: the parts joined as `a + b + c` joins them. */
object Strings {
    @JvmStatic
    fun concat(a: String?, b: String?, c: String?): String = a + b + c
}
