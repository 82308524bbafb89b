package unnamed;

import android.animation.ValueAnimator;
import android.os.IBinder;
import android.os.Messenger;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Runnable with two jobs picked by mode: 0 removes a media browser subscription, 1 starts a view
 * animation. The four Object fields hold different types in each mode, so casts in run must match
 * the constructor used.
 */
public final class MediaBrowserTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object callbackHolder;
    public final Object binderToken;
    public final Object payload;

    public MediaBrowserTask(ServiceRef target, ServiceRef callbackHolder, String payload, IBinder binderToken) {
        this.mode = 0;
        this.target = target;
        this.callbackHolder = callbackHolder;
        this.payload = payload;
        this.binderToken = binderToken;
    }

    public MediaBrowserTask(View callbackHolder, ViewAnimation payload, AnimationState binderToken, ValueAnimator target) {
        this.mode = 1;
        this.target = target;
        this.callbackHolder = callbackHolder;
        this.payload = payload;
        this.binderToken = binderToken;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                String pkg = (String) payload;
                IBinder token = ((Messenger) ((ServiceRef) callbackHolder).ref).getBinder();
                ServiceRef holder = (ServiceRef) target;
                // Connections are keyed by the callback messenger's binder; an unknown binder only
                // logs a warning and changes nothing.
                ConnectionRecord holderInfo = (ConnectionRecord) ((BrowserService) holder.ref).connections.get(token);
                if (holderInfo == null) {
                    Strings.warnConcat("removeSubscription for callback that isn't registered id=", pkg, "MBServiceCompat");
                } else {
                    HashMap map = holderInfo.subscriptions;
                    BrowserService self = (BrowserService) holder.ref;
                    IBinder binder = (IBinder) binderToken;
                    boolean removed = false;
                    try {
                        // A null token removes every subscription for this id; otherwise only
                        // entries whose token is the same binder instance are removed.
                        if (binder == null) {
                            removed = map.remove(pkg) != null;
                        } else {
                            List list = (List) map.get(pkg);
                            if (list != null) {
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    // Identity comparison is used, so an equal but distinct binder
                                    // object does not match.
                                    if (binder == ((SubscriptionEntry) it.next()).token) {
                                        it.remove();
                                        removed = true;
                                    }
                                }
                                // An id with no subscriptions left is dropped from the map, so a
                                // later lookup for it returns null.
                                if (list.isEmpty()) {
                                    map.remove(pkg);
                                }
                            }
                        }
                    } finally {
                        // Cleared in finally so currentConnection is reset even if removal throws.
                        self.currentConnection = null;
                    }
                    if (!removed) {
                        LogHelper.warn("MBServiceCompat", "removeSubscription called for " + pkg + " which is not subscribed");
                    }
                }
                break;
            }
            default: {
                View view = (View) callbackHolder;
                ValueAnimator animator = (ValueAnimator) target;
                // Dispatch runs before the animator starts, so listeners see the start state
                // before the first frame.
                ViewAnimationDispatcher.dispatchStart(view, (ViewAnimation) payload, (AnimationState) binderToken);
                animator.start();
                break;
            }
        }
    }
}
