/*
 * Shows the tooltip, picking the mutate priority from the index: 0 uses Default, and any other
 * value uses UserInput.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@OptIn(ExperimentalMaterial3Api::class)
class DispatcherLaunchAction(
    private val tooltipState: TooltipState,
    private val dispatchIndex: Int
) {
    suspend fun run() {
        when (dispatchIndex) {
            0 -> tooltipState.show(MutatePriority.Default)
            else -> tooltipState.show(MutatePriority.UserInput)
        }
    }
}
