package unnamed

/** The walk screen's count notices: a count between the text before it and the text after it. */
object TextFormat {
    @JvmStatic
    fun wrapCount(count: Int, prefix: String, suffix: String): String = prefix + count + suffix
}
