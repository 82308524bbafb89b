/*
 * Exposes Compose's Arrangement.spacedBy as a static JVM method named spacedBy.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

/** Arrangement.spacedBy for DeckCreationScreenKt. */
object Arrangements {
    @JvmStatic @JvmName("spacedBy")
    fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)
}
