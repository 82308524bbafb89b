/*
 * Executor that posts each runnable to a Handler's queue, so the task runs on that handler's
 * thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        // getClass makes a null runnable fail with NullPointerException before anything is posted.
        runnable.getClass();
        Handler handler = this.handler;
        // Handler.post returns false when its looper is quitting, so the task is rejected with an
        // exception rather than dropped silently.
        if (!handler.post(runnable)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
