package unnamed

/** The throw of a when that matched no branch, which the minifier moved into one place. */
object Branches {
    @JvmStatic
    fun noMatch() {
        throw NoWhenBranchMatchedException()
    }
}
