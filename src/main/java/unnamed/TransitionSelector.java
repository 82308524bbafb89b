/*
 * Picks the animation spec for one segment of an enter/exit transition. The entering segment,
 * PreEnter to Visible, uses the enter transition's fade spec. The exiting segment, Visible to
 * PostExit, uses the exit transition's fade spec. Every other segment gets DefaultSpecs.standard.
 */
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
    public final EnterTransition enter;
    public final ExitTransition exit;

    public TransitionSelector(EnterTransition enter, ExitTransition exit) {
        super(1);
        this.enter = enter;
        this.exit = exit;
    }

    @Override
    public final Object invoke(Object arg) {
        Segment segment = (Segment) arg;
        EnterExitState preEnter = EnterExitState.PreEnter;
        EnterExitState visible = EnterExitState.Visible;

        if (segment.isTransitioningTo(preEnter, visible)) {
            EnterTransition enter = this.enter;
            // getFade is null when the enter transition has no fade.
            Fade fade = enter.getData$animation_release().getFade();
            FiniteAnimationSpec spec = fade != null ? fade.getAnimationSpec() : null;
            // A missing fade or a fade without a spec both fall back to the standard spec.
            return spec != null ? spec : DefaultSpecs.standard;
        }
        if (segment.isTransitioningTo(visible, EnterExitState.PostExit)) {
            ExitTransition exit = this.exit;
            Fade fade = exit.getData$animation_release().getFade();
            FiniteAnimationSpec spec = fade != null ? fade.getAnimationSpec() : null;
            // The exit side uses the same fallback, so an exit without a fade still animates with
            // the standard spec.
            return spec != null ? spec : DefaultSpecs.standard;
        }
        // Settled or reversed segments, such as Visible to Visible or PostExit to Visible, get the
        // standard spec.
        return DefaultSpecs.standard;
    }
}
