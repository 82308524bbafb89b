package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the published walk state for the process: WalkPlaybackService writes [mutableState], the
 * view model reads [state].
 */
object WalkStateStore {
    @JvmField
    val mutableState: StateFlowHolder<WalkProgress> = StateFlowHolder(WalkProgress())

    @JvmField
    val state: StateFlow<WalkProgress> = mutableState.asStateFlow()

    /**
     * Drops the published walk, so a service stopped after this call does not report the walk as
     * stopped under the screen.
     */
    @JvmStatic
    fun stop() {
        // A default WalkProgress is neither active, finished nor carrying an error, so nothing
        // reads as a stopped walk.
        mutableState.value = WalkProgress()
    }
}
