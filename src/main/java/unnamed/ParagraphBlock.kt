package unnamed

import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints

/** MultiParagraph's constructor for the Java callers (it takes the Constraints and TextOverflow value classes). */
object ParagraphBlock {
    /**
     * From Java, Constraints and TextOverflow arrive as their underlying primitives and are passed
     * on here as value classes.
     */
    @JvmStatic @JvmName("create")
    fun create(intrinsics: MultiParagraphIntrinsics, constraints: Constraints, maxLines: Int, overflow: TextOverflow): MultiParagraph =
        MultiParagraph(intrinsics, constraints, maxLines, overflow)
}
