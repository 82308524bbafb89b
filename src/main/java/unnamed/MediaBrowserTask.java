package unnamed;

import android.animation.ValueAnimator;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;

/**
 * Runnable with two jobs picked by mode: 0 removes a media browser subscription, 1 starts a view
 * animation. The four Object fields hold different types in each mode, so casts in run must match
 * the constructor used.
 * Mode 0 is MediaBrowserServiceCompat.ServiceBinderImpl.removeSubscription's runnable: target is the
 * service (ServiceBinderImpl's outer instance) and callbackHolder the callbacks' messenger
 * (ServiceCallbacksCompat.mCallbacks); both of those holder classes, ConnectionRecord, connections
 * and currentConnection are package-private in media3's legacy MediaBrowserServiceCompat. Mode 1 is
 * WindowInsetsAnimationCompat.Impl21's start runnable (Impl21.dispatchOnStart is package-private in
 * core). Both stop where they would read those members.
 */
public final class MediaBrowserTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object callbackHolder;
    public final Object binderToken;
    public final Object payload;

    public MediaBrowserTask(MediaBrowserServiceCompat target, Messenger callbackHolder, String payload, IBinder binderToken) {
        this.mode = 0;
        this.target = target;
        this.callbackHolder = callbackHolder;
        this.payload = payload;
        this.binderToken = binderToken;
    }

    public MediaBrowserTask(View view, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds, ValueAnimator animator) {
        this.mode = 1;
        this.target = animator;
        this.callbackHolder = view;
        this.payload = animation;
        this.binderToken = bounds;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                String pkg = (String) payload;
                IBinder token = ((Messenger) callbackHolder).getBinder();
                MediaBrowserServiceCompat self = (MediaBrowserServiceCompat) target;
                // The library looks the connection up by the callback messenger's binder and removes
                // the subscriptions of this id for binderToken (all of them for a null token),
                // logging a warning for an unknown callback or an id not subscribed, and clears
                // currentConnection afterwards. Its connections map, ConnectionRecord, currentConnection
                // and removeSubscription are package-private in media3 1.5.1, with no public member
                // that does the same, so this copy stops here.
                throw new UnsupportedOperationException("MediaBrowserServiceCompat keeps its connections package-private: " + self + ", " + pkg + ", " + token + ", " + binderToken);
            }
            default: {
                View view = (View) callbackHolder;
                ValueAnimator animator = (ValueAnimator) target;
                // The library dispatches onStart through the view tree before the animator starts,
                // so listeners see the start state before the first frame. Impl21.dispatchOnStart
                // and the callback the view's Impl21OnApplyWindowInsetsListener holds are
                // package-private in core 1.16.0, with no public member that does the same, so this
                // copy stops before starting the animator.
                throw new UnsupportedOperationException("WindowInsetsAnimationCompat.Impl21 keeps dispatchOnStart package-private: " + view + ", " + payload + ", " + binderToken + ", " + animator);
            }
        }
    }
}
