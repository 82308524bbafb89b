package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

public interface LayoutCallbacks {
    public void scheduleResumeAfterDelay(long delayMillis, CancellableContinuation continuation);

    /**
     * The returned DisposableHandle is the handle for that scheduled block.
     */
    public DisposableHandle schedule(long timeMillis, Runnable block, CoroutineContext context);
}
