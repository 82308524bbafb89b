package unnamed

/**
 * Shared toString steps of the data classes and CompoundComparator: a builder's appends, in the
 * order they are passed.
 */
object StringBuilderUtils {
    /** Appends the four values in order (OAuthUiState, WalkPhrase). */
    @JvmStatic
    fun appendAll(sb: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) {
        // A null value is appended as the text "null", as StringBuilder.append(Object) does, and
        // nothing is skipped.
        sb.append(a).append(b).append(c).append(d)
    }

    /** Appends the two values in order and returns the builder's text. */
    @JvmStatic
    fun appendAndToString(sb: StringBuilder, a: Any?, b: Any?): String = sb.append(a).append(b).toString()
}
