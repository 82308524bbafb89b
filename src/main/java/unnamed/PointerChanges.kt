package unnamed

import androidx.compose.ui.input.pointer.PointerInputChange

/** [PointerInputChange.isConsumed] in the call form that SelectionResolver uses. */
fun PointerInputChange.isConsumed(): Boolean = isConsumed
