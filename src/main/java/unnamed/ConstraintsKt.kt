package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

/** Constraints.offset for ScreenContent (offsets first, as it passes them). */
object ConstraintsKt {
    @JvmStatic @JvmName("restrict")
    fun restrict(horizontal: Int, vertical: Int, constraints: Constraints): Constraints = constraints.offset(horizontal, vertical)
}
