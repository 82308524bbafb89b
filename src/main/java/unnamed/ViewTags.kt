package unnamed

import android.view.View
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.compositionContext

/** The composition context tag of a view (ui's View.compositionContext getter). */
object ViewTags {
    /**
     * Null when the view carries no composition context tag; JvmStatic lets Java call it without
     * INSTANCE.
     */
    @JvmStatic
    fun compositionContext(view: View): CompositionContext? = view.compositionContext
}
