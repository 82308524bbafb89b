package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Content of the wizard's back button (DeckCreationParts.backIconContent): the back arrow. It
 * serves as an icon button's content (composer, changed) and as a text button's row content
 * (scope, composer, changed); the scope is not read. It is handed on bare, not wrapped in a
 * composable lambda that opens a group of its own, so it never skips: BackIcon, which is
 * restartable, decides that itself.
 */
public final class IconContent implements Function2, Function3 {
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The incoming changed flags are ignored. Passing 0 lets BackIcon decide skipping by
        // itself.
        AiWizardScreen.BackIcon((Composer) composerArg, 0);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Same content in the row form, with the scope argument dropped.
        AiWizardScreen.BackIcon((Composer) composerArg, 0);
        return Unit.INSTANCE;
    }
}
