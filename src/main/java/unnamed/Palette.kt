/*
 * Returns the error and onSurfaceVariant roles of a material3 ColorScheme as Color values. The
 * caller passes the scheme in, and nothing here reads it from composition.
 */
package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/** ColorScheme colours for the Java callers. */
object Palette {
    @JvmStatic @JvmName("errorColor")
    fun errorColor(scheme: ColorScheme): Color = scheme.error

    @JvmStatic @JvmName("subtleColor")
    fun subtleColor(scheme: ColorScheme): Color = scheme.onSurfaceVariant
}
