/*
 * Draws the submit button's label as a Compose content lambda: it runs AiWizardScreen.SubmitLabel
 * for the captured draft unless Compose says the call can be skipped.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content of the situation step's submit button (variant 0): its label for the given draft.
 */
public final class ContentLambda implements Function3 {
    public final int variant;
    public final AiWizardState draft;

    public ContentLambda(int variant, AiWizardState draft) {
        this.variant = variant;
        this.draft = draft;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int flags = ((Number) obj3).intValue();
        // shouldExecute decides from these change bits whether to draw the label again; when it
        // declines, skipToGroupEnd keeps what was composed last time.
        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            AiWizardScreen.SubmitLabel(this.draft, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
