package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callbacks that need both the view model and a context, merged into one class: id 0 opens the
 * payment page of the pending checkout (the String argument) in the browser, id 1 starts the sign-in
 * with the provider the String argument names ("vk" or "yandex") and opens its page.
 */
public final class ViewModelContextCallbackFactory implements Function1 {
    public final MainViewModel viewModel;
    public final Context context;
    public final int id;

    public ViewModelContextCallbackFactory(MainViewModel viewModel, Context context, int id) {
        this.viewModel = viewModel;
        this.context = context;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a String or null; any other type fails this cast before either branch runs.
        String value = (String) obj;
        // Every id other than 0 takes the provider branch, not only 1.
        if (this.id == 0) {
            // The checkout was stored before the page opens; returning to the app checks it.
            ContextCallbackFactory.openPage(this.context, value);
        } else {
            String url = this.viewModel.startProviderLogin(value);
            // No page when the provider cannot be used now; the view model shows why.
            if (url != null) {
                // The page opened is the URL the view model returned, not the provider name that
                // was passed in.
                ContextCallbackFactory.openPage(this.context, url);
            }
        }
        return Unit.INSTANCE;
    }
}
