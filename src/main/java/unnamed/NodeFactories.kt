@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode.Constructor, the layout node factory, as a field for the Java callers. */
object NodeFactories {
    /**
     * Exposed as a JVM field, so Java reads the factory directly rather than through a getter.
     */
    @JvmField
    val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
}
