package unnamed;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A remembered callback that always runs the newest action its state holds (the
 * rememberUpdatedState pattern), so a screen keeps one stable callback while the action changes.
 * Id 9 is the walk screen's, id 10 the subscription screen's.
 */
public final class ArgCallbackFactory implements Function0 {
    /**
     * Read on every invoke and never captured, so a swapped action needs no new callback. The
     * state's value must be a Function0.
     */
    public final State action;
    public final int id;

    public ArgCallbackFactory(State action, int id) {
        this.action = action;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        ((Function0) this.action.getValue()).invoke();
        return Unit.INSTANCE;
    }
}
