package unnamed

import androidx.compose.ui.unit.Constraints

/** Constraints getters for the Java callers (their JVM names are mangled); constraints are the packed long. */
object Bounds {
    /**
     * Each getter takes Constraints in its packed form and gives Java a plain, unmangled method
     * name.
     */
    @JvmStatic @JvmName("minWidth")
    fun minWidth(constraints: Constraints): Int = constraints.minWidth

    @JvmStatic @JvmName("maxWidth")
    fun maxWidth(constraints: Constraints): Int = constraints.maxWidth

    @JvmStatic @JvmName("maxHeight")
    fun maxHeight(constraints: Constraints): Int = constraints.maxHeight

    /**
     * False when maxWidth is Constraints.Infinity; only then is maxWidth not a real size.
     */
    @JvmStatic @JvmName("hasBoundedWidth")
    fun hasBoundedWidth(constraints: Constraints): Boolean = constraints.hasBoundedWidth
}
