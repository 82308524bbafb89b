package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Deck chooser: starts study at once unless the deck needs access or setup, or reminders are
 * wanted, in which case notification permission is asked first on API 33+.
 */
public final class NotificationPermissionHandler extends FunctionRef implements Callback1 {
    public final MainViewModel viewModel;
    public final Context context;
    public final LauncherHost launcher;
    public final ObservableValue uiState;
    public final ObservableValue pendingDeck;

    public NotificationPermissionHandler(MainViewModel mainViewModel, Context context, LauncherHost launcherHost, ObservableValue uiState, ObservableValue pendingDeck) {
        super(1, AppScreens.class, "chooseDeck", "GalnorexApp$chooseDeck(Lru/galnorex/app/ui/AppViewModel;Landroid/content/Context;Landroidx/activity/compose/ManagedActivityResultLauncher;Landroidx/compose/runtime/State;Landroidx/compose/runtime/MutableState;Lru/galnorex/app/data/Deck;)V", 0);
        this.viewModel = mainViewModel;
        this.context = context;
        this.launcher = launcherHost;
        this.uiState = uiState;
        this.pendingDeck = pendingDeck;
    }

    @Override
    public final Object invoke(Object obj) {
        PrepareInfo deck = (PrepareInfo) obj;
        boolean requiresAccess = deck.requiresAccess;
        MainViewModel mainViewModel = this.viewModel;
        // With no access, setup or reminder needs, no permission is requested.
        if (!requiresAccess && !deck.requiresSetup && !((UiState) this.uiState.getValue()).account.wantsReminders) {
            mainViewModel.startStudy(deck);
        } else if (Build.VERSION.SDK_INT >= 33 && Permissions.notificationStatus(context) != 0) {
            // Keep the deck until the notification permission result arrives.
            this.pendingDeck.setValue(deck);
            ResultLauncher resultLauncher = launcher.holder.activity;
            if (resultLauncher != null) {
                ResultRegistry registry = resultLauncher.registry;
                LinkedHashMap keyToCode = registry.keyToCode;
                ArrayList launchedKeys = registry.launchedKeys;
                String key = resultLauncher.key;
                Object code = keyToCode.get(key);
                EmptyMarker contract = resultLauncher.contract;
                // Launching before the launcher is registered is a hard failure.
                if (code == null) {
                    throw new IllegalStateException(("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input android.permission.POST_NOTIFICATIONS. You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                }
                int intValue = ((Number) code).intValue();
                // The key is recorded as launched before launch and removed again if launch
                // throws, so a failed launch leaves no pending entry.
                launchedKeys.add(key);
                try {
                    registry.onLaunch(intValue, contract);
                } catch (Exception e) {
                    launchedKeys.remove(key);
                    throw e;
                }
            } else {
                ErrorReporter.error("Launcher has not been initialized");
            }
        } else {
            mainViewModel.startStudy(deck);
        }
        return UnitObject.INSTANCE;
    }
}
