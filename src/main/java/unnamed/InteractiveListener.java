package unnamed;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

/**
 * Semantics defaults: important, not clearing descendants, not merging; implementations override as
 * needed.
 * Copy of compose ui's SemanticsModifierNode as of ui 1.9 (1.8.2 lacks isImportantForBounds), with
 * its members' JVM names.
 */
public interface InteractiveListener
extends DelegatableNode {
    public void applySemantics(SemanticsPropertyReceiver target);

    default public boolean isImportantForBounds() {
        return true;
    }

    default public boolean getShouldClearDescendantSemantics() {
        return false;
    }

    default public boolean getShouldMergeDescendantSemantics() {
        return false;
    }
}
