@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset

/** TextFieldSelectionManager's internal deselect(Offset?) for the Java callers (its JVM name is mangled). */
object TextFieldSelection {
    /**
     * This compiles only because of the file's INVISIBLE suppressions, since deselect is internal
     * to foundation.
     */
    @JvmStatic @JvmName("deselect")
    fun deselect(manager: TextFieldSelectionManager, position: Offset?) {
        manager.deselect(position)
    }
}
