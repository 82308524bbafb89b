package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@OptIn(ExperimentalMaterial3Api::class)
class DispatcherLaunchAction(
    private val owner: TooltipState,
    private val dispatchIndex: Int
) {
    suspend fun run() {
        // Only index 0 uses Default. Every other index, including negatives, dispatches UserInput.
        when (dispatchIndex) {
            0 -> owner.show(MutatePriority.Default)
            else -> owner.show(MutatePriority.UserInput)
        }
    }
}
