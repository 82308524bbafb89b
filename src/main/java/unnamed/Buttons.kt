package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/** material3 Button for ComposableBlock's restart call, in the four-argument form it passes. */
object Buttons {
    /**
     * The other Button parameters keep their defaults; shape goes by name because Button's third
     * parameter is enabled.
     */
    @JvmStatic @JvmName("button") @Composable
    fun button(onClick: () -> Unit, modifier: Modifier, shape: Shape, content: @Composable RowScope.() -> Unit) =
        Button(onClick, modifier, shape = shape, content = content)
}
