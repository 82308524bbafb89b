/*
 * Runs one call on the owner, chosen by step. Settle, snap and finish each appear twice, and 0 or
 * any unlisted step awaits idle.
 */
package unnamed

class ScopeActionRunner(
    private val owner: SnapOwner,
    private val step: Int
) {
    suspend fun run() {
        when (step) {
            0 -> owner.awaitIdle()
            1 -> owner.settleStep()
            2 -> owner.snapStep()
            3 -> owner.settleStep()
            4 -> owner.finishStep()
            5 -> owner.snapStep()
            6 -> owner.finishStep()
            else -> owner.awaitIdle()
        }
    }
}
