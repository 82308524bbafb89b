package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks that open a page outside the app, merged into one class; id picks the page the String
 * argument names: 1 a link as it is, 2 the store page of an app id, 3 the store's subscription
 * management for a subscription id.
 */
public final class ContextCallbackFactory implements Function1 {
    public final Context context;
    public final int id;

    public ContextCallbackFactory(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        String value = (String) obj;
        String url;
        switch (this.id) {
            case 2:
                // The app id is URL-encoded, so characters like & or spaces cannot break the
                // query.
                url = "https://play.google.com/store/apps/details?id=" + Uri.encode(value);
                break;
            case 3:
                // The package is always this app's own; only the subscription id is encoded.
                url = "https://play.google.com/store/account/subscriptions?package=" + this.context.getPackageName() + "&sku=" + Uri.encode(value);
                break;
            default:
                // Ids other than 2 and 3 open value unchanged, so it must already be a full link.
                url = value;
                break;
        }
        openPage(this.context, url);
        return Unit.INSTANCE;
    }

    /** Opens url in the browser; a device without one leaves the app where it is. */
    public static void openPage(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a context that is not an activity start the browser without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing can show the page.
        }
    }
}
