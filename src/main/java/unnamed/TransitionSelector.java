package unnamed;

public final class TransitionSelector extends ArityLambda implements Callback1 {
    public final EnterSpec enterState;
    public final ExitSpec exitState;

    public TransitionSelector(EnterSpec entry, ExitSpec exit) {
        super(1);
        this.enterState = entry;
        this.exitState = exit;
    }

    /**
     * Uses the enter spec for PreEnter to Visible and the exit spec for Visible to PostExit. Any
     * other transition, or a missing spec, uses the standard default.
     */
    @Override
    public final Object selectTransition(Object transitionState) {
        StateTransition state = (StateTransition) transitionState;
        VisibilityPhase targetState = VisibilityPhase.PreEnter;
        VisibilityPhase initialState = VisibilityPhase.Visible;

        if (state.isTransition(targetState, initialState)) {
            EnterSpec entry = this.enterState;
            SpecHolder data = entry.data.holder;
            // A holder can be absent, and so can its spec; both cases fall through to the default.
            TransitionSpec transition = data != null ? data.spec : null;
            return transition != null ? transition : DefaultSpecs.standard;
        }
        if (state.isTransition(initialState, VisibilityPhase.PostExit)) {
            ExitSpec exit = this.exitState;
            SpecHolder data = exit.data.holder;
            TransitionSpec transition = data != null ? data.spec : null;
            return transition != null ? transition : DefaultSpecs.standard;
        }
        return DefaultSpecs.standard;
    }
}
