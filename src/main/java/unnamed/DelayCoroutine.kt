package unnamed

suspend fun ViewOwner.runDelay(velocity: FlingVelocity) =
    flingWith(scrollLogic, velocity)

suspend fun ViewOwner.runDelayBy(kind: Int, delta: Long) {
    // Kind 1 scrolls as user input, kind 2 applies with true, and every other kind with false.
    when (kind) {
        1 -> scrollLogic.scroll(ScrollPriority.UserInput) { dispatchDelta(delta) }
        2 -> scrollLogic.applyDelta(delta, true)
        else -> scrollLogic.applyDelta(delta, false)
    }
}
