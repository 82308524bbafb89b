@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.PlatformTextInputModifierNode
import androidx.compose.ui.platform.PlatformTextInputSessionScope
import androidx.compose.ui.platform.establishTextInputSession

suspend fun establishSession(node: PlatformTextInputModifierNode, block: suspend PlatformTextInputSessionScope.() -> Nothing): Unit {
    // A detached node is rejected ("establishTextInputSession called from an unattached node"). A
    // session that an InterceptPlatformTextInput interceptor registered for the node's composition
    // runs through it; otherwise the owner's own text input session runs block.
    node.establishTextInputSession(block)
}

suspend fun startInputSession(
    sessionHost: Owner,
    block: suspend PlatformTextInputSessionScope.() -> Nothing
): Nothing =
    (sessionHost as Owner).textInputSession(block)
