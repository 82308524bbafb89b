package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * FlowRow content of the situation step (variant 1): the level chips, the draft's level marked;
 * picking one goes to the callback.
 */
public final class LevelChipsContent implements Function3 {
    public final int variant;
    public final AiWizardState draft;
    public final Function1 onPick;

    public LevelChipsContent(int variant, AiWizardState draft, Function1 onPick) {
        this.variant = variant;
        this.draft = draft;
        this.onPick = onPick;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed flags arrive boxed as a Number; their low bit forces execution.
        int changed = ((Number) changedArg).intValue();
        // The FlowRowScope argument is not read, so only bits 1 and 16 decide skipping.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // Passing 0 for changed makes LevelChips compare the level and the callback itself.
            AiWizardScreen.LevelChips(this.draft.level, this.onPick, composer, 0);
        } else {
            // On a skip, the group's earlier output stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
