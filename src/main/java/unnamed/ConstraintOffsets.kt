package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

/** Constraints.offset for ScreenContent (offsets first, as it passes them). */
object ConstraintOffsets {
    /**
     * Negative offsets shrink the bounds but never below zero; infinite maxima stay infinite.
     */
    @JvmStatic @JvmName("offset")
    fun offset(horizontal: Int, vertical: Int, constraints: Constraints): Constraints = constraints.offset(horizontal, vertical)
}
