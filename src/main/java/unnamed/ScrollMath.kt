package unnamed

import androidx.compose.ui.geometry.Offset

/** Offset arithmetic on packed offsets (Offset.packedValue), as ScrollableNode calls it. */
object ScrollMath {
    /** Offset(a) - Offset(b), packed. */
    @JvmStatic
    fun subtract(a: Long, b: Long): Long = (Offset(a) - Offset(b)).packedValue

    /** Offset.copy on one axis: bit 0 of [mask] keeps x and sets y to [value], else x is set to [value] and y kept. */
    @JvmStatic
    fun axis(offset: Long, value: Float, mask: Int): Long =
        if (mask and 1 != 0) Offset(offset).copy(y = value).packedValue else Offset(offset).copy(x = value).packedValue
}
