package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The onPress block of foundation's tapPressTextFieldModifier, for the Java caller: foundation's
 * own lambda class is package-private, so this is its body over the public PressGestureScope,
 * PressInteraction and MutableInteractionSource. A press cancels a press left over, emits Press,
 * waits for the release and then emits Release (or Cancel when the press was cancelled).
 */
object PointerGestureBlock {
    @JvmStatic
    fun create(
        scope: CoroutineScope,
        pressedInteraction: MutableState<PressInteraction.Press?>,
        interactionSource: MutableInteractionSource?
    ): suspend PressGestureScope.(Offset) -> Unit = {
        scope.launch {
            // A press still recorded from an earlier gesture is cancelled first, so every Press
            // gets exactly one matching end.
            pressedInteraction.value?.let { oldValue ->
                interactionSource?.emit(PressInteraction.Cancel(oldValue))
                pressedInteraction.value = null
            }
            val interaction = PressInteraction.Press(it)
            // A null interactionSource skips the emits, but the press is still tracked in
            // pressedInteraction.
            interactionSource?.emit(interaction)
            pressedInteraction.value = interaction
        }
        val success = tryAwaitRelease()
        scope.launch {
            // success is false when the gesture was cancelled, so the press ends with Cancel
            // instead of Release.
            pressedInteraction.value?.let { oldValue ->
                interactionSource?.emit(if (success) PressInteraction.Release(oldValue) else PressInteraction.Cancel(oldValue))
                pressedInteraction.value = null
            }
        }
    }
}
