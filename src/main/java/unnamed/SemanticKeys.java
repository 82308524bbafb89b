package unnamed;

import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

import kotlin.Unit;

/** The SemanticsProperties keys that the Java callers set on a receiver, as fields. */
public final class SemanticKeys {
    private SemanticKeys() {
    }

    /**
     * Resolved once at class load, so the Java callers reuse the same key objects on every set.
     */
    public static final SemanticsPropertyKey<Unit> INVISIBLE_TO_USER = SemanticsProperties.INSTANCE.getInvisibleToUser();

    public static final SemanticsPropertyKey<Unit> HIDE_FROM_ACCESSIBILITY = SemanticsProperties.INSTANCE.getHideFromAccessibility();
}
