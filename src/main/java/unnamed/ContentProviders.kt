/*
 * Reaches material3's internal ProvideContentColorTextStyle from this package; the file-wide
 * suppression of the visibility errors is what lets that import compile.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.material3.internal.ProvideContentColorTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** material3's internal ProvideContentColorTextStyle for ButtonRowLayout (AlertDialogContent's slots). */
object ContentProviders {
    /**
     * contentColor and textStyle become the ambient values that content reads.
     */
    @JvmStatic @JvmName("provideStyle") @Composable
    fun provideStyle(contentColor: Color, textStyle: TextStyle, content: @Composable () -> Unit) =
        ProvideContentColorTextStyle(contentColor, textStyle, content)
}
