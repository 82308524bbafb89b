package unnamed

import androidx.compose.ui.unit.IntOffset

/** IntOffset equality and sum for the Java callers (packed longs). */
object Offsets {
    /**
     * Takes value classes, so JvmName keeps a plain JVM name for the Java callers.
     */
    @JvmStatic @JvmName("equals")
    fun equals(a: IntOffset, b: IntOffset): Boolean = a == b

    @JvmStatic @JvmName("plus")
    fun plus(a: IntOffset, b: IntOffset): IntOffset = a + b
}
