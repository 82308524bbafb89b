package unnamed;

/**
 * Runnable that hands its event to the registry at most once, however many times it runs.
 */
public final class OnceDispatcher implements Runnable {
    public final StateRegistry host;
    public final StateEvent request;
    public boolean dispatched;

    public OnceDispatcher(StateRegistry host, StateEvent request) {
        host.getClass();
        request.getClass();
        this.host = host;
        this.request = request;
    }

    @Override
    public final void run() {
        if (!this.dispatched) {
            this.host.handleEvent(this.request);
            // The flag is set after handleEvent, so if that throws, a later run tries again.
            this.dispatched = true;
        }
    }
}
