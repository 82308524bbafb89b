package unnamed

import androidx.compose.foundation.layout.WindowInsets

/** Window insets for the Java callers. */
object Sizes {
    /** The insets the AI wizard's column keeps clear of: none, the column pads itself. */
    @JvmField
    val defaultInsets: WindowInsets = WindowInsets(0, 0, 0, 0)
}
