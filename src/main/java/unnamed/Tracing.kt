package unnamed

/** The minifier's outline of an exhaustive when's fall-through: throws NoWhenBranchMatchedException. */
object Tracing {
    @JvmStatic
    fun unreachable() {
        throw NoWhenBranchMatchedException()
    }
}
