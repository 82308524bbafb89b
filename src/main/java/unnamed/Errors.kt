package unnamed

/** The throw of an exhaustive when's missing branch, which the minifier moved out of the Java callers. */
object Errors {
    @JvmStatic
    fun noWhenBranch() {
        throw NoWhenBranchMatchedException()
    }
}
