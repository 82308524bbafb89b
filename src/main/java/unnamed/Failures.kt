@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

/** The throws that the state machines share, kept in one place. */
object Failures {
    /**
     * Never returns normally; the callers rely on the throw to end their branch.
     */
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
