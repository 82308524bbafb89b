package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The view model's no-argument callbacks that ScreenRouter remembers, merged into one class; id
 * picks the call: 0 leaves an open deck, 1 opens the account, 2 leaves the finder, 3 runs the
 * finder's search, 4 leaves the subscription screen for the deck list.
 */
public final class CallbackFactory implements Function0 {
    public final MainViewModel viewModel;
    public final int id;

    public CallbackFactory(MainViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Ids outside 0 to 3 all open the deck list, so 4 and any unknown id behave alike.
        switch (this.id) {
            case 0:
                viewModel.closeDeck(null);
                break;
            case 1:
                viewModel.openAccount();
                break;
            case 2:
                viewModel.closeFinder();
                break;
            case 3:
                // With results on screen (a changed query clears them) it asks for the next page.
                viewModel.search(!((UiState) viewModel.uiState.getValue()).finder.results.isEmpty());
                break;
            default:
                viewModel.openDecks();
                break;
        }
        // Function0 must return an object; Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
