package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound references to the view model's walk commands, each answering the ComponentName that
 * startService returns: index 0 repeatEnglish, 1 next, 2 toggleWalkPlayback.
 */
public final class ComponentNameFactory extends FunctionReferenceImpl implements Function0 {
    public final int index;

    public ComponentNameFactory(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The receiver must be the bound MainViewModel, or this cast fails.
        MainViewModel viewModel = (MainViewModel) this.receiver;
        // Any index other than 0 or 1 calls toggleWalkPlayback.
        switch (this.index) {
            case 0:
                return viewModel.repeatEnglish();
            case 1:
                return viewModel.next();
            default:
                return viewModel.toggleWalkPlayback();
        }
    }
}
