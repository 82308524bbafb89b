package unnamed

/** The throw of an exhaustive when's missing branch, shared by the Java callers. */
object Errors {
    @JvmStatic
    fun noWhenBranch() {
        // Reached when a when over a closed set meets a value outside it.
        throw NoWhenBranchMatchedException()
    }
}
