package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/** detectTapGestures with only onTap for the Java callers (the other parameters keep their defaults, which Java cannot name). */
object GestureHandlerBlock {
    @JvmStatic
    suspend fun detectTapGestures(scope: PointerInputScope, onTap: (Offset) -> Unit) {
        // Suspends for as long as the pointer input block runs, and ends only when that scope is
        // cancelled.
        scope.detectTapGestures(onTap = onTap)
    }
}
