/*
 * Binds a MainViewModel as a Kotlin function reference whose invoke runs one of ten no-argument
 * view-model actions. The constructor hands the reference metadata to FunctionReferenceImpl and
 * keeps dispatchIndex, which invoke reads on every call to choose the action.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound references to the view model's no-argument methods that ScreenRouter hands to screens;
 * dispatchIndex picks the method named in the reference.
 */
public final class NoArgCallbackFactory extends FunctionReferenceImpl implements Function0 {
    /**
     * Values 0 to 8 select a named action, and any other value, negatives included, reaches
     * dismissDeleteDeckConfirm.
     */
    public final int dispatchIndex;

    public NoArgCallbackFactory(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int dispatchIndex) {
        super(arity, receiver, owner, name, signature, flags);
        this.dispatchIndex = dispatchIndex;
    }

    @Override
    public final Object invoke() {
        // receiver is the object bound in the constructor. If it is not a MainViewModel, this cast
        // throws ClassCastException.
        MainViewModel viewModel = (MainViewModel) this.receiver;
        switch (this.dispatchIndex) {
            case 0:
                viewModel.resendVerificationEmail();
                break;
            case 1:
                viewModel.dismissRenameDeck();
                break;
            case 2:
                viewModel.resendLoginCode();
                break;
            case 3:
                viewModel.changeLoginEmail();
                break;
            case 4:
                viewModel.cancelPreparing();
                break;
            case 5:
                viewModel.showDeleteDeckConfirm();
                break;
            case 6:
                viewModel.repeatWalk();
                break;
            case 7:
                viewModel.backToDecks();
                break;
            case 8:
                viewModel.confirmDeleteDeck();
                break;
            default:
                viewModel.dismissDeleteDeckConfirm();
                break;
        }
        // Returning Unit lets callers use this as a () -> Unit.
        return Unit.INSTANCE;
    }
}
