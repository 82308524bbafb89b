package unnamed

import androidx.compose.ui.unit.Dp

/** Dp equality and toString for the Java callers (a Dp is its float). */
object Floats {
    /**
     * On the JVM each Dp parameter here is a plain float.
     */
    @JvmStatic @JvmName("equal")
    fun equal(a: Dp, b: Dp): Boolean = a == b

    @JvmStatic @JvmName("format")
    fun format(value: Dp): String = value.toString()
}
