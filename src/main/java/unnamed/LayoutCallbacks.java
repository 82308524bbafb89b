package unnamed;

public interface LayoutCallbacks {
    public void cancel(long delayMillis, CancellableContinuation continuation);

    /**
     * The returned Disposable is the handle for that scheduled block.
     */
    public Disposable schedule(long timeMillis, ScheduleRequest block, CoroutineContext context);
}
