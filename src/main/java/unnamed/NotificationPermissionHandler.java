package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Deck chooser: starts the walk at once unless the walk will play (the demo deck, the guest's
 * deck, or any deck for a Pro viewer), in which case the notification permission of the walk's
 * playback notification is asked first on API 33+.
 */
public final class NotificationPermissionHandler extends FunctionReferenceImpl implements Function1 {
    public final MainViewModel viewModel;
    public final Context context;
    public final ManagedActivityResultLauncher launcher;
    public final State uiState;
    public final MutableState pendingDeck;

    public NotificationPermissionHandler(MainViewModel viewModel, Context context, ManagedActivityResultLauncher launcher, State uiState, MutableState pendingDeck) {
        super(1, AppScreens.class, "chooseDeck", "GalnorexApp$chooseDeck(Lru/galnorex/app/ui/AppViewModel;Landroid/content/Context;Landroidx/activity/compose/ManagedActivityResultLauncher;Landroidx/compose/runtime/State;Landroidx/compose/runtime/MutableState;Lru/galnorex/app/data/Deck;)V", 0);
        this.viewModel = viewModel;
        this.context = context;
        this.launcher = launcher;
        this.uiState = uiState;
        this.pendingDeck = pendingDeck;
    }

    @Override
    public final Object invoke(Object obj) {
        Deck deck = (Deck) obj;
        boolean isDemo = deck.isDemo;
        MainViewModel mainViewModel = this.viewModel;
        // A walk that will not play (a non-Pro viewer's own deck goes to the paywall) needs no
        // permission.
        if (!isDemo && !deck.isGuest && !((UiState) this.uiState.getValue()).viewer.canUseWalk) {
            mainViewModel.startWalk(deck);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            // Keep the deck until the notification permission result arrives.
            this.pendingDeck.setValue(deck);
            // Launching before the launcher is registered is a hard failure.
            // So is launching before it is initialized; a launch that throws leaves no pending entry.
            launcher.launch("android.permission.POST_NOTIFICATIONS");
        } else {
            mainViewModel.startWalk(deck);
        }

        return Unit.INSTANCE;
    }
}
