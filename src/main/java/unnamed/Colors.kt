package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

/** Color members for the Java callers (a Color is its packed long; the members' JVM names are mangled). */
object Colors {
    @JvmField
    val DEFAULT: Long = Color.Unspecified.value.toLong()

    /**
     * Compares the packed values, so the same shade in different color spaces counts as unequal.
     */
    @JvmStatic @JvmName("equal")
    fun equal(a: Color, b: Color): Boolean = a == b

    @JvmStatic @JvmName("alpha")
    fun alpha(color: Color): Float = color.alpha

    /**
     * Only alpha changes; red, green, blue and the color space are kept.
     */
    @JvmStatic @JvmName("copyWithAlpha")
    fun copyWithAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)

    @JvmStatic @JvmName("describe")
    fun describe(color: Color): String = color.toString()

    @JvmStatic @JvmName("setColor")
    fun setColor(paint: Paint, color: Color) {
        paint.color = color
    }
}
