package unnamed;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Runnable that hands its event to the registry at most once, however many times it runs.
 */
public final class OnceDispatcher implements Runnable {
    public final LifecycleRegistry host;
    public final Event request;
    public boolean dispatched;

    public OnceDispatcher(LifecycleRegistry host, Event request) {
        host.getClass();
        request.getClass();
        this.host = host;
        this.request = request;
    }

    @Override
    public final void run() {
        if (!this.dispatched) {
            this.host.handleLifecycleEvent(this.request);
            // The flag is set after handleLifecycleEvent, so if that throws, a later run tries again.
            this.dispatched = true;
        }
    }
}
