package unnamed;

/**
 * $r8$classId picks the behaviour. Case 0 maps a transition scope to a content transform. Any
 * other id maps a visibility phase to a colour.
 */
public final class VisibilityTransitionLambda extends LambdaBase implements Callback1 {
    public final int $r8$classId;
    public final TransitionSet $transitions;

    public VisibilityTransitionLambda(TransitionSet transitions, int classId) {
        this.$r8$classId = classId;
        this.$transitions = transitions;
        // super(1) gives this lambda an arity of one argument.
        super(1);
    }

    @Override // unnamed.Callback1
    public final Object invoke(Object arg) {
        int classId = this.$r8$classId;
        TransitionSet transitions = this.$transitions;
        switch (classId) {
            case 0:
                {
                    TransitionScope scope = (TransitionScope) arg;
                    VisibilityPhase preEnter = VisibilityPhase.PreEnter;
                    VisibilityPhase visible = VisibilityPhase.Visible;
                    TransformSpec transform;
                    // All three branches return ContentTransforms.DEFAULT. The timings read in
                    // them are never used.
                    if (scope.isTransitioning(preEnter, visible)) {
                        TransitionTiming enterTiming = transitions.enter.timing;
                        transform = ContentTransforms.DEFAULT;
                    } else if (scope.isTransitioning(visible, VisibilityPhase.PostExit)) {
                        TransitionTiming exitTiming = transitions.exit.timing;
                        transform = ContentTransforms.DEFAULT;
                    } else {
                        transform = ContentTransforms.DEFAULT;
                    }
                    return transform;
                }
            default:
                {
                    int ordinal = ((VisibilityPhase) arg).ordinal();
                    long color;
                    // Ordinals 0 and 1 give ColorValue.UNSPECIFIED. Ordinal 2 gives the zoom
                    // colour. Any other ordinal reports a missing when-branch and returns null.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Errors.noWhenBranch();
                                return null;
                            }
                            TransitionTiming exitTiming = transitions.exit.timing;
                            color = transitions.zoom.color;
                        } else {
                            TransitionTiming enterTiming = transitions.enter.timing;
                            TransitionTiming exitTiming = transitions.exit.timing;
                            color = ColorValue.UNSPECIFIED;
                        }
                    } else {
                        TransitionTiming enterTiming = transitions.enter.timing;
                        color = ColorValue.UNSPECIFIED;
                    }
                    return new ColorValue(color);
                }
        }
    }
}
