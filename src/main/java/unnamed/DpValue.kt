@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** Density.toDp(Int) and LegacyTextFieldState's minHeightForSingleLineField setter for the Java callers (a Dp is its float). */
object DpValue {
    /**
     * The pixel count is divided by the density: 3 px at density 1.5 is 2 dp.
     */
    @JvmStatic @JvmName("toDp")
    fun toDp(density: Density, px: Int): Dp = with(density) { px.toDp() }

    @JvmStatic @JvmName("setMinHeightForSingleLineField")
    fun setMinHeightForSingleLineField(state: LegacyTextFieldState, height: Dp) {
        // This member is not visible outside Compose, which is why the file suppresses the
        // visibility errors.
        state.minHeightForSingleLineField = height
    }
}
