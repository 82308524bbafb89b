package unnamed

import androidx.compose.runtime.Composer

/** Composer.Empty, the composer's empty-slot marker, as a field for the Java callers. */
object Markers {
    /**
     * Identity marker: a slot holding this object has no remembered value yet.
     */
    @JvmField
    val EMPTY: Any = Composer.Empty
}
