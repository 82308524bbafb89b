package unnamed

import androidx.compose.ui.focus.FocusRequester

/** FocusRequester.requestFocus() for the Java callers (the no-argument JVM method is hidden; this is the Enter-direction request). */
object FocusTarget {
    /**
     * Static, so Java calls FocusTarget.request(focus) without the object instance.
     */
    @JvmStatic
    fun request(focus: FocusRequester) {
        focus.requestFocus()
    }
}
