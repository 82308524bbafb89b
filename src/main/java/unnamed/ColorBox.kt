package unnamed

import androidx.compose.ui.graphics.Color

/** A boxed Color for the Java callers: UNSPECIFIED is Color.Unspecified's packed value, box wraps a packed value. */
object ColorBox {
    @JvmField
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

    /**
     * toULong keeps every bit, so negative longs pass through unchanged.
     */
    @JvmStatic
    fun box(value: Long): Any = Color(value.toULong())
}
