package unnamed

import androidx.compose.ui.geometry.Offset

/** A boxed Offset for the Java callers: DEFAULT is Offset.Zero's packed value, box wraps a packed value. */
object OffsetBox {
    @JvmField
    val DEFAULT: Long = Offset.Zero.packedValue

    /**
     * Makes an Offset object from the packed long, for callers that need Any.
     */
    @JvmStatic
    fun box(packedValue: Long): Any = Offset(packedValue)
}
