package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement block that captures one placeable. Kind 1 (ScreenContent's layout 6) places it at the
 * origin; no other kind is built.
 */
public final class CapturedLambda implements Function1 {
    public final Placeable placeable;
    public final int kind;

    public CapturedLambda(Placeable placeable, int kind) {
        this.placeable = placeable;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        // Only kind 1 is ever built; any other kind fails loudly instead of placing nothing.
        if (this.kind != 1) {
            throw new IllegalStateException("CapturedLambda kind " + this.kind + " is not built");
        }
        ((Placeable.PlacementScope) scope).place(this.placeable, 0, 0, 0.0f);
        return Unit.INSTANCE;
    }
}
