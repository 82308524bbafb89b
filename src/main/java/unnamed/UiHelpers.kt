/*
 * Composable pass-throughs to material3 for the Java callers: alertDialog hands each of its
 * arguments to AlertDialog unchanged, title and text by name, and cardColors hands both colours to
 * CardDefaults.cardColors. Both read the current theme, so they can only be called during
 * composition on the caller's composer.
 */
package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties

/** material3 AlertDialog and CardDefaults.cardColors for the Java callers, in the argument forms they pass. */
object UiHelpers {
    /** The caller passes no icon and no tonalElevation, so those keep the library defaults. */
    @JvmStatic @JvmName("alertDialog") @Composable
    fun alertDialog(onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Modifier = Modifier, dismissButton: (@Composable () -> Unit)? = null, title: (@Composable () -> Unit)? = null, text: (@Composable () -> Unit)? = null, shape: Shape = AlertDialogDefaults.shape, containerColor: Color = AlertDialogDefaults.containerColor, iconContentColor: Color = AlertDialogDefaults.iconContentColor, titleContentColor: Color = AlertDialogDefaults.titleContentColor, textContentColor: Color = AlertDialogDefaults.textContentColor, properties: DialogProperties = DialogProperties()) =
        AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title = title, text = text, shape = shape, containerColor = containerColor, iconContentColor = iconContentColor, titleContentColor = titleContentColor, textContentColor = textContentColor, properties = properties)

    /**
     * contentColor is derived from containerColor: contentColorFor picks the scheme's matching
     * on-colour, for example onSurface for surface, and otherwise falls back to LocalContentColor.
     * So with the default Unspecified container, the content colour is the current
     * LocalContentColor.
     */
    @JvmStatic @JvmName("cardColors") @Composable
    fun cardColors(containerColor: Color = Color.Unspecified, contentColor: Color = contentColorFor(containerColor)): CardColors =
        CardDefaults.cardColors(containerColor, contentColor)
}
