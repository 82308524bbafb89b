package unnamed;

/**
 * Two-argument predicate that is true only when both phases are PostExit.
 */
public final class PostExitPredicate extends ArityLambda implements Callback2 {
    public static final PostExitPredicate INSTANCE = new PostExitPredicate(2);

    public PostExitPredicate(int arity) {
        super(arity);
    }

    @Override
    public final Object test(Object previous, Object target) {
        VisibilityPhase prev = (VisibilityPhase) previous;
        VisibilityPhase tgt = (VisibilityPhase) target;
        // Both must be the same phase and that phase must be PostExit; differing phases give
        // false.
        return prev == tgt && tgt == VisibilityPhase.PostExit;
    }
}
