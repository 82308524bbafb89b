/*
 * Shared two-argument Kotlin lambda that tells whether an enter/exit transition has settled at
 * PostExit. It returns true only when the previous and target states are the same and that state
 * is PostExit.
 */
package unnamed;

import androidx.compose.animation.EnterExitState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PostExitPredicate extends Lambda implements Function2 {
    public static final PostExitPredicate INSTANCE = new PostExitPredicate(2);

    public PostExitPredicate(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object previous, Object target) {
        EnterExitState prev = (EnterExitState) previous;
        EnterExitState tgt = (EnterExitState) target;
        return prev == tgt && tgt == EnterExitState.PostExit;
    }
}
