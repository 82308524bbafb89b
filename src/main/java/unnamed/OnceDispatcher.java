package unnamed;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Runnable that hands its event to the registry at most once, however many times it runs.
 */
public final class OnceDispatcher implements Runnable {
    public final LifecycleRegistry registry;
    public final Event event;
    public boolean dispatched;

    public OnceDispatcher(LifecycleRegistry registry, Event event) {
        registry.getClass();
        event.getClass();
        this.registry = registry;
        this.event = event;
    }

    @Override
    public final void run() {
        if (!this.dispatched) {
            this.registry.handleLifecycleEvent(this.event);
            // The flag is set after handleLifecycleEvent, so if that throws, a later run tries again.
            this.dispatched = true;
        }
    }
}
