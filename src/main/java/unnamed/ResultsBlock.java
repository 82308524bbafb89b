/*
 * Runs DeckCreationScreenKt.ResultsStep again when Compose restarts its scope. The constructor
 * stores the step's inputs and changed flags, and invoke passes them back together with the
 * current Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of DeckCreationScreenKt.ResultsStep. Variant 0 is registered on the early return
 * without a plan, variant 1 at the end of the step; both call the step again with the same
 * arguments.
 */
public final class ResultsBlock implements Function2 {
    /**
     * The UI state and the six callbacks are passed back exactly as stored, so every restart
     * reuses the values from the composition that registered this block.
     */
    public final UiState ui;
    public final Function1 onTagsToggle;
    public final Function1 onExclude;
    public final Function1 onInclude;
    public final Function1 onNameChange;
    public final Function0 onSave;
    public final Function0 onEditAnswer;
    public final int changed;
    public final int variant;

    public ResultsBlock(UiState ui, Function1 onTagsToggle, Function1 onExclude, Function1 onInclude, Function1 onNameChange, Function0 onSave, Function0 onEditAnswer, int changed, int variant) {
        this.ui = ui;
        this.onTagsToggle = onTagsToggle;
        this.onExclude = onExclude;
        this.onInclude = onInclude;
        this.onNameChange = onNameChange;
        this.onSave = onSave;
        this.onEditAnswer = onEditAnswer;
        this.changed = changed;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting the lowest bit with changed | 1 makes the step run rather than skip, and
        // updateChangedFlags adjusts the stored per-parameter bits for a restart. onSave and
        // onEditAnswer come before the four Function1 callbacks here, not in constructor order.
        DeckCreationScreenKt.ResultsStep(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.ui, this.onSave, this.onEditAnswer, this.onTagsToggle, this.onExclude, this.onInclude, this.onNameChange, composer);
        return Unit.INSTANCE;
    }
}
