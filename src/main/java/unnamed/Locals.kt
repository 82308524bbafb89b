package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView

/** Composition locals as fields for the Java callers, and a computed default's read of one in static form. */
object Locals {
    /**
     * These fields hold the CompositionLocal objects, not their current values, so one field
     * serves every composition. A value still has to be read inside the composition that provides
     * it.
     */
    @JvmField
    val keyboardController = LocalSoftwareKeyboardController

    @JvmField
    val focusManager = LocalFocusManager

    @JvmField
    val configuration = LocalConfiguration

    @JvmField
    val context = LocalContext

    @JvmField
    val view = LocalView

    /** The scope's currentValue of [local], as a computed default reads it. */
    @JvmStatic
    fun <T> read(scope: CompositionLocalAccessorScope, local: CompositionLocal<T>): T = with(scope) { local.currentValue }
}
