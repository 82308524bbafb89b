package unnamed

import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize

/** TextLayoutResult's constructor for the Java callers (it takes the IntSize value class). */
object LayoutResult {
    /**
     * IntSize reaches Java as one packed long holding both width and height.
     */
    @JvmStatic @JvmName("create")
    fun create(layoutInput: TextLayoutInput, multiParagraph: MultiParagraph, size: IntSize): TextLayoutResult =
        TextLayoutResult(layoutInput, multiParagraph, size)
}
