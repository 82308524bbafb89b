package unnamed;

/**
 * Builds a transition animation from a converter.
 */
public interface TransitionFactory
extends TransitionSpec {
    TransitionAnimation createTransition(TransitionConverter converter);
}
