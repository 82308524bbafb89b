package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The leave dialog's buttons: variant 0 is the confirm button "Выйти" (ScreenContent 8), variant
 * 1 the dismiss button "Остаться" (ScreenContent 9); each calls its callback.
 */
public final class DialogButtonContent implements Function2 {
    public final Function0 onClick;
    public final int variant;

    public DialogButtonContent(Function0 onClick, int variant) {
        this.onClick = onClick;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Number) changedArg).intValue();
        // The body is skipped only when bits 0–1 of the flags equal 2 (arguments unchanged) and
        // the composer allows skipping.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            // Variant 0 gets ScreenContent 8; every other value gets ScreenContent 9.
            Object label = this.variant == 0
                    ? ComposableLambdaKt.rememberComposableLambda(-1766390547, true, new ScreenContent(8), composer, 54)
                    : ComposableLambdaKt.rememberComposableLambda(-1766390548, true, new ScreenContent(9), composer, 54);
            // Mask 510 leaves every parameter after onClick at its default, enabled included.
            ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, (Function3) label, composer, 0, 510);
        } else {
            // Skipping keeps the button already in the composition as it is.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
