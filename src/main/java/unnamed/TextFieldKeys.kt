/*
 * Passes a platform key event, wrapped as a Compose KeyEvent, to foundation's internal text-field
 * key input.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.ui.input.key.KeyEvent

/** foundation's internal TextFieldKeyInput.process (JVM name process-ZmokQxo) for SessionActionHandler. */
object TextFieldKeys {
    /**
     * Input must be a TextFieldKeyInput, or the cast throws.
     */
    @JvmStatic @JvmName("process")
    fun process(input: Any, event: android.view.KeyEvent): Boolean = (input as TextFieldKeyInput).process(KeyEvent(event))
}
