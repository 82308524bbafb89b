@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.ui.geometry.Offset

/** TextLayoutResultProxy.getOffsetForPosition for the Java callers (the position is the packed Offset). */
object LayoutProxies {
    /**
     * Offset reaches Java as one packed long holding both coordinates. The result is a character
     * offset into the text.
     */
    @JvmStatic @JvmName("offsetAt")
    fun offsetAt(layout: TextLayoutResultProxy, position: Offset, coerceInVisibleBounds: Boolean): Int =
        layout.getOffsetForPosition(position, coerceInVisibleBounds)
}
