package unnamed;

import androidx.compose.ui.layout.BeyondBoundsLayout;

/**
 * Condition that is never enabled.
 * Copy of foundation's empty beyond-bounds scope
 * (LazyLayoutBeyondBoundsModifierNode.Companion's emptyBeyondBoundsScope): it never has more content.
 */
public final class ReturnFalseFlag implements BeyondBoundsLayout.BeyondBoundsScope {
    @Override
    public final boolean getHasMoreContent() {
        return false;
    }
}
