package unnamed;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * Listener defaults: interactive, not an overlay, not animated; implementations override as
 * needed.
 * Copy of compose ui's SemanticsModifierNode as of ui 1.9 (1.8.2 lacks isImportantForBounds):
 * setListener is applySemantics, isInteractive isImportantForBounds, isOverlay
 * shouldClearDescendantSemantics and isAnimated shouldMergeDescendantSemantics.
 */
public interface InteractiveListener
extends DelegatableNode {
    public void setListener(SemanticsPropertyReceiver target);

    default public boolean isInteractive() {
        return true;
    }

    default public boolean isOverlay() {
        return false;
    }

    default public boolean isAnimated() {
        return false;
    }
}
