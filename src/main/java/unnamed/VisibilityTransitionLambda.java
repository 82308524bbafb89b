package unnamed;

import androidx.compose.animation.EnterExitState;
import androidx.compose.animation.Scale;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Spring;
import androidx.compose.animation.core.Transition;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * $r8$classId picks the behaviour. Case 0 maps a transition scope to a content transform. Any
 * other id maps a visibility phase to a colour.
 */
public final class VisibilityTransitionLambda extends Lambda implements Function1 {
    public final int $r8$classId;
    public final TransitionSet $transitions;

    public VisibilityTransitionLambda(TransitionSet transitions, int classId) {
        // super(1) gives this lambda an arity of one argument.
        super(1);
        this.$r8$classId = classId;
        this.$transitions = transitions;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int classId = this.$r8$classId;
        TransitionSet transitions = this.$transitions;
        switch (classId) {
            case 0:
                {
                    Transition.Segment scope = (Transition.Segment) arg;
                    EnterExitState preEnter = EnterExitState.PreEnter;
                    EnterExitState visible = EnterExitState.Visible;
                    FiniteAnimationSpec transform;
                    // All three branches return the default spring. The timings read in
                    // them are never used.
                    if (scope.isTransitioningTo(preEnter, visible)) {
                        Scale enterTiming = transitions.enter.timing;
                        transform = AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null);
                    } else if (scope.isTransitioningTo(visible, EnterExitState.PostExit)) {
                        Scale exitTiming = transitions.exit.timing;
                        transform = AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null);
                    } else {
                        transform = AnimationSpecKt.spring(Spring.DampingRatioNoBouncy, Spring.StiffnessMediumLow, null);
                    }
                    return transform;
                }
            default:
                {
                    int ordinal = ((EnterExitState) arg).ordinal();
                    long color;
                    // Ordinals 0 and 1 give ColorValue.UNSPECIFIED. Ordinal 2 gives the zoom
                    // colour. Any other ordinal throws NoWhenBranchMatchedException.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            Scale exitTiming = transitions.exit.timing;
                            color = transitions.zoom.color;
                        } else {
                            Scale enterTiming = transitions.enter.timing;
                            Scale exitTiming = transitions.exit.timing;
                            color = ColorValue.UNSPECIFIED;
                        }
                    } else {
                        Scale enterTiming = transitions.enter.timing;
                        color = ColorValue.UNSPECIFIED;
                    }
                    return new ColorValue(color);
                }
        }
    }
}
