package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content of the results step's create button (variant 0): its label, which changes while the
 * deck is being created.
 */
public final class CreateLabelContent implements Function3 {
    public final int variant;
    public final boolean saving;

    public CreateLabelContent(int variant, boolean saving) {
        this.variant = variant;
        this.saving = saving;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when bit 4 is set and bit 0 clear (changed & 17 == 16), meaning nothing
        // changed; otherwise it draws the label.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            AiWizardScreen.CreateLabel(this.saving, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
