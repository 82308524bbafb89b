package unnamed

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** material3 ripple(bounded, radius, color) for the Java callers (its JVM name is mangled; radius is the Dp float, color the packed long). */
object Ripples {
    /**
     * Fully qualified, because an unqualified ripple here would resolve to this member and
     * recurse.
     */
    @JvmStatic @JvmName("ripple")
    fun ripple(bounded: Boolean, radius: Dp, color: Color): IndicationNodeFactory = androidx.compose.material3.ripple(bounded, radius, color)
}
