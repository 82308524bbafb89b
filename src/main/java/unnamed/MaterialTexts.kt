/*
 * Shows a string with material3 Text from Java code that passes all thirteen arguments in order.
 * The first four go by position and the rest by name.
 */
package unnamed

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** material3 Text(String, ...) in the 13-argument form that Texts hands on, with its own masks. */
object MaterialTexts {
    /**
     * With every default left, the string is drawn in the current LocalTextStyle with no colour,
     * size or weight override. It clips overflow, wraps, and allows one line up to unlimited
     * lines. LocalTextStyle is read at the call, so this must run during composition.
     */
    @JvmStatic @JvmName("text") @Composable
    fun text(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontSize: TextUnit = TextUnit.Unspecified, fontWeight: FontWeight? = null, letterSpacing: TextUnit = TextUnit.Unspecified, textAlign: TextAlign? = null, lineHeight: TextUnit = TextUnit.Unspecified, overflow: TextOverflow = TextOverflow.Clip, softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1, style: TextStyle = LocalTextStyle.current) =
        Text(text, modifier, color, fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing, textAlign = textAlign, lineHeight = lineHeight, overflow = overflow, softWrap = softWrap, maxLines = maxLines, minLines = minLines, style = style)
}
