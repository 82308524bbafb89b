package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement block of ScreenContent's layouts 4 and 5 (material3's IncreaseHorizontalSemanticsBounds
 * and IncreaseSemanticsBounds): the child is placed px back, to the left when horizontal is 1 and
 * upwards otherwise, so the padding the layout took off both sides is centred on it.
 */
public final class PlaceLambda implements Function1 {
    public final int px;
    public final int horizontal;
    public final Placeable placeable;

    public PlaceLambda(int px, int horizontal, Placeable placeable) {
        this.px = px;
        this.horizontal = horizontal;
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scopeArg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) scopeArg;
        // Only 1 means horizontal, and any other value shifts vertically. With px 8 the child goes
        // to (-8, 0) or (0, -8), at zIndex 0.
        if (this.horizontal == 1) {
            scope.place(this.placeable, -this.px, 0, 0.0f);
        } else {
            scope.place(this.placeable, 0, -this.px, 0.0f);
        }
        return Unit.INSTANCE;
    }
}
