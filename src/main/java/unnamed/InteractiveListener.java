package unnamed;

/**
 * Listener defaults: interactive, not an overlay, not animated; implementations override as
 * needed.
 */
public interface InteractiveListener
extends BaseListener {
    public void setListener(ListenerTarget target);

    default public boolean isInteractive() {
        return true;
    }

    default public boolean isOverlay() {
        return false;
    }

    default public boolean isAnimated() {
        return false;
    }
}
