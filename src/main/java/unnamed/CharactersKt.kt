package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Modifier.padding(horizontal, vertical) for ScreenContent; both defaults are 0.dp, the value passed in a defaulted slot. */
object CharactersKt {
    @JvmStatic @JvmName("sizeIn\$default")
    fun `sizeIn$default`(modifier: Modifier, horizontal: Dp, vertical: Dp, mask: Int): Modifier = modifier.padding(horizontal = horizontal, vertical = vertical)
}
