/*
 * Exposes ComposeUiNode's internal node-setter lambdas and a few fixed Alignment and Arrangement
 * values as static fields that Java layout code reads directly. The suppressions let this file
 * reach those internal setters and expose their internal receiver type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/** ComposeUiNode's node setters and the arrangement and alignments the Java layouts pass, as fields for the Java callers. */
object LayoutKeys {
    @JvmField
    val setMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy

    @JvmField
    val setLocalMap: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals

    /**
     * This is the Function2 that Helpers.setCompositeHash hands to Composer.apply. It receives the
     * node and the boxed hash, and it runs only when the remembered hash changes or the node is
     * being inserted.
     */
    @JvmField
    val setCompositeKeyHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash

    @JvmField
    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier

    @JvmField
    val start: Alignment.Horizontal = Alignment.Start

    @JvmField
    val top: Arrangement.Vertical = Arrangement.Top

    @JvmField
    val end: Alignment.Horizontal = Alignment.End

    @JvmField
    val topStart: Alignment = Alignment.TopStart

    @JvmField
    val centerHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally

    @JvmField
    val center: Alignment = Alignment.Center
}
