package unnamed;

/**
 * Linked node holding a waiting thread; INSTANCE is a sentinel built without recording any thread.
 */
public final class MainThreadRef {
    public static final MainThreadRef INSTANCE = new MainThreadRef(0);
    public volatile Thread thread;
    public volatile MainThreadRef next;

    // Records the calling thread as the owner of this node.
    public MainThreadRef() {
        // AbstractFuture's ATOMIC_HELPER.putThread(this, thread) is private to Guava; it is this
        // plain write of the field.
        this.thread = Thread.currentThread();
    }

    /**
     * Sentinel constructor that leaves thread unset.
     */
    public MainThreadRef(int unused) {
    }
}
