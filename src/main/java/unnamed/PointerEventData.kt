package unnamed

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType

/** PointerEvent.type for the Java callers (its getter's JVM name is mangled). */
object PointerEventData {
    /**
     * Reads the type through Kotlin, which resolves the mangled getter name.
     */
    @JvmStatic @JvmName("type")
    fun type(event: PointerEvent): PointerEventType = event.type
}
