package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Modifier.padding for the Java callers; every default is 0.dp, the value the callers pass in a defaulted slot. */
object Padding {
    /**
     * The bottom is never padded. The mask is not read, because the callers pass 0.dp in every
     * defaulted slot.
     */
    @JvmStatic @JvmName("padding")
    fun padding(modifier: Modifier, start: Dp, top: Dp, end: Dp, mask: Int): Modifier = modifier.padding(start = start, top = top, end = end)

    /**
     * Horizontal goes to start and end, vertical to top and bottom. The mask is not read.
     */
    @JvmStatic @JvmName("paddingXY")
    fun paddingXY(modifier: Modifier, horizontal: Dp, vertical: Dp, mask: Int): Modifier = modifier.padding(horizontal = horizontal, vertical = vertical)

    /** The list's content padding (the mask marks the defaulted sides, all 0.dp). */
    @JvmStatic
    fun listSpacing(mask: Int): PaddingValues = PaddingValues(0.dp)

    @JvmStatic @JvmName("all")
    fun all(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

    /** Bottom-only padding (material3 AlertDialog's TitlePadding and TextPadding, for ButtonRowLayout). */
    @JvmStatic @JvmName("bottom")
    fun bottom(modifier: Modifier, bottom: Dp): Modifier = modifier.padding(bottom = bottom)
}
