package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon for the Java callers, in the argument forms they pass (not material-icons' Icons). */
object Icons {
    /**
     * Both overloads are exported as icon, and Java picks one by the first argument: Painter or
     * ImageVector. This form passes every argument, so none of Icon's defaults apply.
     */
    @JvmStatic @JvmName("icon") @Composable
    fun icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color) =
        Icon(painter, contentDescription, modifier, tint)

    /** ComposeLambdaDispatcher passes no modifier; tint is left at its default there. */
    @JvmStatic @JvmName("icon") @Composable
    fun icon(imageVector: ImageVector, contentDescription: String?, tint: Color = LocalContentColor.current) =
        Icon(imageVector, contentDescription, tint = tint)
}
