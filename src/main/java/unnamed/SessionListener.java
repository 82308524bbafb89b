/*
 * Session callbacks that all default to doing nothing, so implementers override only the ones they
 * need.
 */
package unnamed;

public interface SessionListener {
    public static final NoOpSessionListener noOp = new NoOpSessionListener();

    default void onDispose() {
    }

    default void onEvent(SessionEvent event) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
