package unnamed

import ru.galnorex.app.playback.WalkPlaybackService

/**
 * The walk's tick loop on the service's main handler (id 3 of the app's merged runnables): it
 * republishes the state, so the elapsed time and the reached English answer stay current, and
 * posts itself again. finishWalk and onDestroy remove it.
 */
class ServiceTask(@JvmField val id: Int, @JvmField val service: WalkPlaybackService) : Runnable {
    override fun run() {
        service.publishState(null)
        // Re-posts itself every 250 ms until it is removed. Posting this task a second time would
        // run two loops side by side.
        service.mainHandler.postDelayed(this, TICK_MS)
    }

    private companion object {
        const val TICK_MS = 250L
    }
}
