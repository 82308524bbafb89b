/*
 * Holds requester nodes, and runAll asks each of them in turn to bring the given rect into view,
 * waiting on each call before starting the next.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequesterNode
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.relocation.bringIntoView

class SequentialRunner {
    val steps: MutableVector<BringIntoViewRequesterNode>

    init {
        this.steps = MutableVector<BringIntoViewRequesterNode>(16)
    }

    suspend fun runAll(rect: Rect?) {
        // Only the items present when the run starts are visited.
        val content = this.steps.content
        val size = this.steps.size
        // Nodes added during the run are skipped, and a null rect is passed on unchanged.
        for (i in 0 until size) {
            val step = content[i] as BringIntoViewRequesterNode
            step.bringIntoView { rect }
        }
    }
}
