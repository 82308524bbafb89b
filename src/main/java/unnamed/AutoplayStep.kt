package unnamed

/** What WalkPlaybackService.advanceOrFinish does when a phrase has played; the order is fixed. */
enum class AutoplayStep {
    /**
     * Ordinals follow declaration order: Wait 0, Advance 1, Finish 2.
     */
    Wait,
    Advance,
    Finish,
}
