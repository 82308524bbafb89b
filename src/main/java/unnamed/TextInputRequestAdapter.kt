@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode
import androidx.compose.ui.graphics.Matrix

/**
 * The localToScreen that SuspendTask body 0 hands the input method request (the adapter's startInput
 * passes a reference to its private localToScreen): maps [matrix] from the text field's layout to
 * the screen while the node's layout is attached, and leaves it alone otherwise.
 */
internal class TextInputRequestAdapter(private val node: LegacyPlatformTextInputNode?) : (Matrix) -> Unit {
    override fun invoke(matrix: Matrix) {
        // A null node, missing coordinates or a detached layout leave matrix untouched. Otherwise
        // transformToScreen rewrites it in place.
        node?.layoutCoordinates?.takeIf { it.isAttached }?.transformToScreen(matrix)
    }
}
