@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

/** The throws that the minifier moved out of the state machines into one place. */
object Failures {
    @JvmStatic
    fun illegalState(message: String) {
        throw IllegalStateException(message)
    }

    /** A call typed Nothing returned: the body after it can't be reached. */
    @JvmStatic
    fun unreachable() {
        throw KotlinNothingValueException()
    }
}
