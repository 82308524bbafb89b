package unnamed

import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

/** LocalSoftwareKeyboardController and LocalFocusManager as fields for the Java callers. */
object Locals {
    @JvmField
    val keyboardController = LocalSoftwareKeyboardController

    @JvmField
    val focusManager = LocalFocusManager
}
