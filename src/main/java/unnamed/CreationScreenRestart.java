/*
 * Re-runs DeckCreationScreen when Compose restarts its recompose scope: the fields hold the
 * arguments of the last call, and invoke passes them back in the same order with the stored
 * changed flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of DeckCreationScreenKt.DeckCreationScreen: calls the screen again with the same
 * state and callbacks.
 */
public final class CreationScreenRestart implements Function2 {
    /**
     * The screen state captured at the last call; the restart redraws with this value.
     */
    public final UiState ui;
    /**
     * The callbacks are held as raw Function0 and Function1 so they pass to the screen unchanged,
     * in its parameter order.
     */
    public final Function0 onStart;
    public final Function1 onSituationChange;
    public final Function1 onSubmitSituation;
    public final Function0 onBackToSituation;
    public final Function1 onTagsToggle;
    public final Function1 onExclude;
    public final Function1 onInclude;
    public final Function1 onNameChange;
    public final Function0 onSave;
    public final Function0 onEditAnswer;
    public final Function0 onDone;
    public final Function0 onExit;
    public final int changed;

    public CreationScreenRestart(UiState ui, Function0 onStart, Function1 onSituationChange, Function1 onSubmitSituation, Function0 onBackToSituation, Function1 onTagsToggle, Function1 onExclude, Function1 onInclude, Function1 onNameChange, Function0 onSave, Function0 onEditAnswer, Function0 onDone, Function0 onExit, int changed) {
        this.ui = ui;
        this.onStart = onStart;
        this.onSituationChange = onSituationChange;
        this.onSubmitSituation = onSubmitSituation;
        this.onBackToSituation = onBackToSituation;
        this.onTagsToggle = onTagsToggle;
        this.onExclude = onExclude;
        this.onInclude = onInclude;
        this.onNameChange = onNameChange;
        this.onSave = onSave;
        this.onEditAnswer = onEditAnswer;
        this.onDone = onDone;
        this.onExit = onExit;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The restart passes its own flags as the second argument; they are unboxed and dropped,
        // so only the stored value reaches the screen.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing in 1 sets the force bit so the restarted screen runs its body instead of
        // skipping; updateChangedFlags then adjusts the stored bits for reuse outside the original
        // call.
        DeckCreationScreenKt.DeckCreationScreen(this.ui, this.onStart, this.onSituationChange, this.onSubmitSituation, this.onBackToSituation, this.onTagsToggle, this.onExclude, this.onInclude, this.onNameChange, this.onSave, this.onEditAnswer, this.onDone, this.onExit, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
