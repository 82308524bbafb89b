package unnamed;

import androidx.activity.ComponentActivity;
import kotlin.jvm.functions.Function0;

/**
 * The three producers of MainActivity's view-model lazy, merged into one class: kind 0 gives the
 * activity's default factory, 1 its view-model store, 2 its default creation extras.
 */
public final class ViewModelProducer implements Function0 {
    public final int kind;
    public final ComponentActivity activity;

    public ViewModelProducer(int kind, ComponentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 or 1 falls through to the creation extras, so an unexpected kind
        // still returns a value instead of failing.
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
