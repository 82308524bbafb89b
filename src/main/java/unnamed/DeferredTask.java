package unnamed;

import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Copy of media3-session's MediaControllerHolder.setController runnables. The holder is
 * MediaControllerHolder, package-private in media3 1.5.1, so it is held as its public superclass
 * AbstractFuture. Mode 0 is setController itself: it stores the controller, sets it as the future's
 * value once the connection was accepted, and adds mode 1 as a listener run on the application
 * looper; the controller and accepted fields, the protected set and the looper executor have no
 * public member that does the same, so mode 0 stops there.
 */
public final class DeferredTask implements Runnable {

    public final int mode;

    public final AbstractFuture holder;

    public final MediaController controller;

    public DeferredTask(AbstractFuture holder, MediaController controller, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AbstractFuture holder = this.holder;
                MediaController controller = this.controller;
                throw new UnsupportedOperationException("MediaControllerHolder keeps its controller, accepted flag and looper executor private: " + holder + ", " + controller);
            }
            default: {
                AbstractFuture holder = this.holder;
                MediaController controller = this.controller;
                // Mode 1 releases the controller only when the holder ended as a Cancellation, so a
                // completed result keeps it.
                if (holder.isCancelled()) {
                    controller.release();
                }
            } break;
        }
    }
}
