package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Size modifiers for the Java callers. */
object SizeModifiers {
    /**
     * Dp reaches Java as a float, and JvmName keeps the plain name.
     */
    @JvmStatic @JvmName("height")
    fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    @JvmStatic @JvmName("size")
    fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    /**
     * A square of ButtonDefaults.IconSpacing, the gap between a button's icon and its label.
     */
    @JvmStatic
    fun spacing(): Modifier = Modifier.size(ButtonDefaults.IconSpacing)

    /** Modifier.fillMaxWidth() as a field, in the form the Java callers read it. */
    @JvmField
    val fillWidth: Modifier = Modifier.fillMaxWidth()

    /** Modifier.fillMaxSize() as a field, in the form the Java callers read it. */
    @JvmField
    val fillSize: Modifier = Modifier.fillMaxSize()
}
