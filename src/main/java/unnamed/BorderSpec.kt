package unnamed

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.ripple
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** material3 ripple(bounded, radius, color) for the Java callers (its JVM name is mangled; radius is the Dp float, color the packed long). */
object BorderSpec {
    @JvmStatic @JvmName("create")
    fun create(bounded: Boolean, radius: Dp, color: Color): IndicationNodeFactory = ripple(bounded, radius, color)
}
