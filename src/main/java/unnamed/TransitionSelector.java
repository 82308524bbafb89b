package unnamed;

import androidx.compose.animation.EnterExitState;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.Fade;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition.Segment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TransitionSelector extends Lambda implements Function1 {
    public final EnterTransition enterState;
    public final ExitTransition exitState;

    public TransitionSelector(EnterTransition entry, ExitTransition exit) {
        super(1);
        this.enterState = entry;
        this.exitState = exit;
    }

    /**
     * Uses the enter spec for PreEnter to Visible and the exit spec for Visible to PostExit. Any
     * other transition, or a missing spec, uses the standard default.
     */
    @Override
    public final Object invoke(Object transitionState) {
        Segment state = (Segment) transitionState;
        EnterExitState targetState = EnterExitState.PreEnter;
        EnterExitState initialState = EnterExitState.Visible;

        if (state.isTransitioningTo(targetState, initialState)) {
            EnterTransition entry = this.enterState;
            Fade data = entry.getData$animation_release().getFade();
            // A holder can be absent, and so can its spec; both cases fall through to the default.
            FiniteAnimationSpec transition = data != null ? data.getAnimationSpec() : null;
            return transition != null ? transition : DefaultSpecs.standard;
        }
        if (state.isTransitioningTo(initialState, EnterExitState.PostExit)) {
            ExitTransition exit = this.exitState;
            Fade data = exit.getData$animation_release().getFade();
            FiniteAnimationSpec transition = data != null ? data.getAnimationSpec() : null;
            return transition != null ? transition : DefaultSpecs.standard;
        }
        return DefaultSpecs.standard;
    }
}
