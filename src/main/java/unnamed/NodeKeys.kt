@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.node.ComposeUiNode

/** The body of Updater.set for a node's composite key hash (remember the value, then apply the setter), for the Java callers. */
object NodeKeys {
    @JvmStatic
    fun applyKeyHash(value: Int, composer: Composer, keyHash: Int, setter: ComposeUiNode.(Int) -> Unit) {
        // The hash is remembered in the slot table before the setter is queued, so the next
        // composition compares against this value.
        composer.updateRememberedValue(value)
        composer.apply(keyHash, setter)
    }
}
