package unnamed

import androidx.compose.runtime.Composer

/** Composer.Empty, the marker of a slot that holds nothing yet, as a field for the Java callers. */
object Markers {
    @JvmField
    val EMPTY: Any = Composer.Empty
}
