/*
 * Drives a Material3 TooltipState from pointer input. runScopedCollect hands each gesture to a
 * GestureDetectCoroutine built from the scope and the state. runScopedCollectIdle instead loops
 * over raw events in a single pointer-event scope and reacts only to mouse hover.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
suspend fun CoroutineScope.runScopedCollect(host: PointerInputScope, state: TooltipState) {
    host.awaitEachGesture { with(GestureDetectCoroutine(this@runScopedCollect, state)) { invoke() } }
}

@OptIn(ExperimentalMaterial3Api::class)
suspend fun CoroutineScope.runScopedCollectIdle(host: PointerInputScope, state: TooltipState) {
    host.awaitPointerEventScope { handlePointerEvents(this@runScopedCollectIdle, state) }
}

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun AwaitPointerEventScope.handlePointerEvents(scope: CoroutineScope, state: TooltipState) {
    while (true) {
        // Listens on the Main pass without consuming, so other handlers still see each event; the
        // loop ends only when its coroutine is cancelled.
        val event = awaitPointerEvent(PointerEventPass.Main)
        // Only a mouse hovering in shows the tooltip, and hovering out dismisses it.
        if (event.changes[0].type == PointerType.Mouse) {
            when (event.type) {
                // show suspends, so it runs in a new coroutine on the passed scope and the loop
                // keeps reading events; dismiss is called directly.
                PointerEventType.Enter -> scope.launch { state.show(MutatePriority.UserInput) }
                PointerEventType.Exit -> state.dismiss()
            }
        }
    }
}
