package unnamed;

import androidx.compose.animation.EnterExitState;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.Scale;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition.Segment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * classId picks the behaviour. Case 0 maps a transition scope to a content transform. Any
 * other id maps a visibility phase to a TransformOrigin.
 * Case 0 is the scale spec of animation's createGraphicsLayerBlock, the other its transformOrigin
 * lambda. Both capture the enter and exit transitions.
 */
public final class VisibilityTransitionLambda extends Lambda implements Function1 {
    public final int classId;
    public final EnterTransition enter;
    public final ExitTransition exit;

    public VisibilityTransitionLambda(EnterTransition enter, ExitTransition exit, int classId) {
        // super(1) gives this lambda an arity of one argument.
        super(1);
        this.classId = classId;
        this.enter = enter;
        this.exit = exit;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int classId = this.classId;
        EnterTransition enter = this.enter;
        ExitTransition exit = this.exit;
        switch (classId) {
            case 0:
                {
                    Segment segment = (Segment) arg;
                    EnterExitState preEnter = EnterExitState.PreEnter;
                    EnterExitState visible = EnterExitState.Visible;
                    FiniteAnimationSpec transform;
                    // All three branches return DefaultSpecs.standard. The enter and exit
                    // scales go unused here.
                    if (segment.isTransitioningTo(preEnter, visible)) {
                        transform = DefaultSpecs.standard;
                    } else if (segment.isTransitioningTo(visible, EnterExitState.PostExit)) {
                        transform = DefaultSpecs.standard;
                    } else {
                        transform = DefaultSpecs.standard;
                    }
                    return transform;
                }
            default:
                {
                    int ordinal = ((EnterExitState) arg).ordinal();
                    long origin;
                    // Ordinals 0 and 1 give TransformOrigins.CENTER. Ordinal 2 gives the exit
                    // origin. Any other ordinal reports a missing when-branch and so throws.
                    // The exit origin is its scale's, CENTER when the exit has no scale.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                Errors.noWhenBranch();
                                return null;
                            }
                            Scale exitScale = exit.getData$animation_release().getScale();
                            origin = exitScale != null ? TransformOrigins.of(exitScale) : TransformOrigins.CENTER;
                        } else {
                            origin = TransformOrigins.CENTER;
                        }
                    } else {
                        origin = TransformOrigins.CENTER;
                    }
                    return TransformOrigins.box(origin);
                }
        }
    }
}
