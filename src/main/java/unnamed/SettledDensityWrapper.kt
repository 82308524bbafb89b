package unnamed

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class SettledDensityWrapper(
    private val delegate: Density
) : Density by delegate {
    var cancelled = false
    private val mutex = Mutex()
    var mode = false

    fun cancel() {
        cancelled = true
        // Releases anyone blocked in awaitSettled, and unlocks only while the lock is held.
        if (mutex.isLocked) {
            mutex.unlock(null)
        }
    }

    /** Takes the lock and clears both flags. */
    suspend fun awaitQueueEmpty() {
        mutex.lock()
        cancelled = false
        mode = false
    }

    /**
     * Returns true only when cancel ended the wait.
     */
    suspend fun awaitSettled(): Boolean {
        // Unless already finished, waits until the lock is released.
        if (!cancelled && !mode) {
            mutex.lock()
            mutex.unlock(null)
        }
        return cancelled
    }
}
