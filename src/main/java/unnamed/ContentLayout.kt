package unnamed

import android.view.ViewGroup

/** activity-compose's DefaultActivityContentLayoutParams (private there), the layout params setContent adds its ComposeView with. */
object ContentLayout {
    /**
     * Wraps content in both directions, the same params setContent uses.
     */
    @JvmField
    val DEFAULT_PARAMS: ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
