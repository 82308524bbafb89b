package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * TextFieldValue.copy for the Java callers, in the form they pass it: text, selection (the packed
 * TextRange) and a mask whose bit 0 keeps the value's own text (bit 2, the composition, is always kept).
 */
object TextValue {
    /**
     * Mask 1 keeps the value's text and takes only the new selection. Mask 0 needs a non-null
     * text, or !! throws NullPointerException.
     */
    @JvmStatic @JvmName("copy")
    fun copy(value: TextFieldValue, text: AnnotatedString?, selection: TextRange, mask: Int): TextFieldValue =
        value.copy(annotatedString = if (mask and 1 != 0) value.annotatedString else text!!, selection = selection)
}
