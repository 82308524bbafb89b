package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * AppScreens.FinderContent in the form ScreenRouter calls it: the changed flags first and the
 * composer last.
 */
public final class FinderScreens {
    private FinderScreens() {
    }

    /**
     * Only reorders arguments: the changed flags move from first to last and everything else
     * passes through as given.
     */
    public static void FinderContent(int changed, UiState state, Function0 onBack, Function0 onSearch, Function1 onQueryChange, Function1 onPickDeck, Function1 onTogglePreview, Function1 onSave, Composer composer) {
        AppScreens.FinderContent(state, onBack, onSearch, onQueryChange, onPickDeck, onTogglePreview, onSave, composer, changed);
    }
}
