/*
 * Lets one zero-argument Kotlin function reference stand for many UI callbacks: the stored index
 * chooses both the name and signature reported to the superclass and the branch that invoke runs.
 * The constructor gets its metadata from methodName and methodSignature and always names
 * MainViewModel as the owner. invoke switches on the same index and casts the receiver to the type
 * that branch needs. Most view-model branches either call one MainViewModel method or read
 * uiState, write a copied UiState back through StateFlowHolder.updateState, and sometimes launch a
 * task in viewModelScope.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusInvalidationManager;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.platform.coreshims.ContentCaptureSessionCompat;
import androidx.compose.ui.platform.coreshims.ViewCompatShims;
import androidx.lifecycle.ViewModelKt;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

/**
 * Zero-argument reference whose int index picks the body that invoke runs. The receiver's type
 * depends on the index: a View, Runnable, State, FocusInvalidationManager, FocusTargetNode or
 * MainViewModel.
 */
public final class AdaptedCallbackFactory extends AdaptedFunctionReference implements Function0 {
    /**
     * Set once by either constructor; it picks both the metadata strings and the invoke branch,
     * and the superclass knows nothing of it.
     */
    public final int index;

    public AdaptedCallbackFactory(int index, Object receiver) {
        // Built with arity 0 and flags 0. AdaptedFunctionReference equality compares receiver,
        // owner, name, signature, arity and flags, so two instances over one receiver whose
        // indices map to the same name compare equal. Examples are 16 and 21 (both openLogin) and
        // 0 and 15 (both fall back to openAiWizard).
        super(0, receiver, MainViewModel.class, AdaptedCallbackFactory.methodName(index), AdaptedCallbackFactory.methodSignature(index), 0);
        this.index = index;
    }

    // Name of the view-model method this reference stands for.
    private static String methodName(int index) {
        // Only 16 to 19 and 21 to 27 have names of their own, and 16 and 21 share openLogin.
        switch (index) {
            case 16:
            case 21: {
                return "openLogin";
            }
            case 17: {
                return "loadDecks";
            }
            case 18: {
                return "showFinder";
            }
            case 19: {
                return "showSubscription";
            }
            case 22: {
                return "showPlanPicker";
            }
            case 23: {
                return "verifyPendingCheckout";
            }
            case 24: {
                return "cancelPendingCheckout";
            }
            case 25: {
                return "refreshAccount";
            }
            case 26: {
                return "showFeedback";
            }
            case 27: {
                return "logout";
            }
        }
        // Every other index, including 0 to 15, 20, 28 and 29 whose invoke branches do other work,
        // reports openAiWizard.
        return "openAiWizard";
    }

    // JVM signature of the view-model method this reference stands for.
    private static String methodSignature(int index) {
        // Mirrors methodName case for case; each signature ends in ()V, a no-argument void method,
        // which matches the arity 0 given to the superclass.
        switch (index) {
            case 16:
            case 21: {
                return "openLogin()V";
            }
            case 17: {
                return "loadDecks()V";
            }
            case 18: {
                return "showFinder()V";
            }
            case 19: {
                return "showSubscription()V";
            }
            case 22: {
                return "showPlanPicker()V";
            }
            case 23: {
                return "verifyPendingCheckout()V";
            }
            case 24: {
                return "cancelPendingCheckout()V";
            }
            case 25: {
                return "refreshAccount()V";
            }
            case 26: {
                return "showFeedback()V";
            }
            case 27: {
                return "logout()V";
            }
        }
        return "openAiWizard()V";
    }

    @Override
    public final Object invoke() {
        // Every branch returns this Unit except 0, 2 and 4, which return the value they compute.
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (this.index) {
            case 0: {
                View view = (View) receiver;
                // SDK_INT is read once. On 30 and up the view is first marked important for
                // content capture, and on 29 and up its session is wrapped. On 29 only the
                // wrapping runs; below 29, or when the view has no session, the result is null.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 30) {
                    ViewCompatShims.setImportantForContentCapture(view, ViewCompatShims.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
                }
                if (sdk >= 29) {
                    ContentCaptureSession session = view.getContentCaptureSession();
                    if (session != null) {
                        return ContentCaptureSessionCompat.toContentCaptureSessionCompat(session, view);
                    }
                }
                return null;
            }
            case 1: {
                ((Runnable) receiver).run();
                return unit;
            }
            case 2: {
                // A state read ({ state.value }).
                return ((State) receiver).getValue();
            }
            case 3: {
                // FocusInvalidationManager's scheduled pass (its invalidateNodes reference). It
                // delivers queued focus events, then empties the queues and clears the scheduled
                // flag, so a later change can schedule another pass. The app's copy is a newer ui's
                // body that reads the manager's private queues; 1.8.2 runs its own through its
                // accessor access$invalidateNodes, which is synthetic and so reached reflectively.
                FocusInvalidationManager manager = (FocusInvalidationManager) receiver;
                // getMethod finds the accessor because it is public and static; the null target
                // suits a static call, and the manager is its only argument.
                try {
                    FocusInvalidationManager.class.getMethod("access$invalidateNodes", FocusInvalidationManager.class).invoke(null, manager);
                } catch (InvocationTargetException e) {
                    // A RuntimeException thrown inside the pass propagates unchanged; any other
                    // cause, a checked exception or an Error, is wrapped in IllegalStateException.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    // A lookup or access failure also surfaces as IllegalStateException, so invoke
                    // declares no checked exceptions.
                    throw new IllegalStateException(e);
                }
                return unit;
            }
            case 4: {
                // grantFocus's { fetchFocusProperties() } on the captured focus target.
                return ((FocusTargetNode) receiver).fetchFocusProperties$ui_release();
            }
            case 5: {
                StateFlowHolder state = ((MainViewModel) receiver).uiState;
                UiState value = (UiState) state.getValue();
                CheckoutState checkout = value.account;
                // While the checkout status is OpeningCheckout the call does nothing; in any other
                // status the account's CheckoutState is replaced by a copy of the current one.
                if (checkout.status != CheckoutStatus.OpeningCheckout) {
                    state.updateState(null,
                            UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                            null, null, null, false, null, null, 0, null, null,
                            CheckoutState.copy(checkout, false, null, null, null, false, null, null, null, 111), null, null, null,
                            125829119));
                }
                return unit;
            }
            case 6: {
                ((MainViewModel) receiver).showSettings();
                return unit;
            }
            case 7: {
                ((MainViewModel) receiver).openFinder();
                return unit;
            }
            case 8: {
                MainViewModel viewModel = (MainViewModel) receiver;
                // Pending work is cancelled before the screen changes, and the same Account value
                // is stored as returnScreen and passed as the new screen.
                viewModel.cancelPendingWork();
                Screen screen = viewModel.returnScreen = Screen.Account;
                StateFlowHolder state = viewModel.uiState;
                UiState value = (UiState) state.getValue();
                CheckoutState checkout = value.account;
                ViewerState viewer = value.viewer;
                // The authenticated flag comes from the snapshot taken before this update. It
                // feeds both the CheckoutState copy and the branch below, which runs only after
                // the new state has been written.
                state.updateState(null,
                        UiState.copy(value, screen, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null,
                        null, null, false, null, null, 0, null, null,
                        CheckoutState.copy(checkout, viewer.authenticated, null, null, null, false, null, null, null, 126), null, null, null, 125825022));
                if (viewer.authenticated) {
                    viewModel.refreshAccount();
                } else {
                    viewModel.showSignedOutAccount();
                }
                return unit;
            }
            case 9: {
                ((MainViewModel) receiver).onFormBack();
                return unit;
            }
            case 10: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateFlowHolder state = viewModel.uiState;
                AiWizardState wizard = ((UiState) state.getValue()).aiWizard;
                String prompt = wizard.query;
                List defaults = DeckUtils.LEVEL_CODES;
                // A query that is empty after trimming, such as three spaces, leaves everything
                // unchanged.
                if (StringsKt.trim(prompt).toString().length() > 0) {
                    AiWizardPhase phase = wizard.phase;
                    AiWizardPhase waiting = AiWizardPhase.Waiting;
                    // While the wizard is already Waiting, a repeat call is ignored, so this
                    // branch starts only one request at a time.
                    if (phase != waiting) {
                        state.updateState(null,
                                UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null,
                                null, null, null, null, null, null, false, null, null, 0, null, null, null, null,
                                AiWizardState.copy(wizard, waiting, null, null, null, null, null, null, null, false, 0, false, 1662), null,
                                100663295));
                        // Any earlier wizard job is cancelled and the field cleared before the new
                        // launch, so wizardJob holds only the latest job. WizardTask receives the
                        // wizard snapshot read before the phase was set to Waiting.
                        Job wizardJob = viewModel.wizardJob;
                        if (wizardJob != null) {
                            wizardJob.cancel(null);
                        }
                        viewModel.wizardJob = null;
                        viewModel.wizardJob = Builders.launch(ViewModelKt.getViewModelScope(viewModel), null, new WizardTask(viewModel, wizard, null, 1), 3);
                    }
                }
                return unit;
            }
            case 11: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateFlowHolder state = viewModel.uiState;
                AiWizardState wizard = ((UiState) state.getValue()).aiWizard;
                AiPlan source = wizard.plan;
                // Without a plan, or while the phase is already Creating, nothing happens.
                if (source != null) {
                    AiWizardPhase phase = wizard.phase;
                    AiWizardPhase creating = AiWizardPhase.Creating;
                    if (phase != creating) {
                        String title = StringsKt.trim(wizard.deckTitle).toString();
                        // An invalid trimmed title leaves the phase as it is and only stores an
                        // error message in the wizard state.
                        if (!DeckUtils.isValidName(title)) {
                            state.updateState(null,
                                    UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                    null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                    null, null,
                                    AiWizardState.copy(wizard, null, null, null, null, null, null,
                                    "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0434\u043e 80 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432",
                                    null, false, 0, false, 1983), null, 100663295));
                        } else {
                            // Keeps the plan's card ids, in plan order, whose long value is in the
                            // selected set; plan ids 3, 5, 7 with selection {7, 3} give [3, 7].
                            Set selected = wizard.selectedIds;
                            Iterable ids = DeckUtils.collectCardIds(source);
                            ArrayList list = new ArrayList<>();
                            for (Object id : ids) {
                                if (selected.contains(((Number) id).longValue())) {
                                    list.add(id);
                                }
                            }
                            // If no selected id exists in the plan, the call returns without any
                            // feedback.
                            if (!list.isEmpty()) {
                                RequestKeyCache keys = viewModel.requestKeys;
                                // The fingerprint is the trimmed title, a NUL separator, then the
                                // ids joined by commas with no limit; title Verbs with ids [3, 7]
                                // gives Verbs, NUL, 3,7.
                                String fingerprint = StringsKt.trim(title).toString() + "\0" + CollectionsKt.joinToString(list, ",", "", "", -1, "...", null);
                                // Reuse the request key while title and selection are unchanged.
                                if (!fingerprint.equals((String) keys.key) || (String) keys.value == null) {
                                    keys.key = fingerprint;
                                    keys.value = (String) ((Function0) keys.generator).invoke();
                                }
                                String requestKey = (String) keys.value;
                                // The phase becomes Creating before the launch, and the check
                                // above uses that phase to reject a second submit.
                                state.updateState(null,
                                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                        null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                        null, null,
                                        AiWizardState.copy(wizard, creating, null, null, null, null, null, null, null, false, 0, false, 1598),
                                        null, 100663295));
                                // This job is not stored in any field, so, unlike the wizard
                                // request, it is never cancelled from here.
                                Builders.launch(ViewModelKt.getViewModelScope(viewModel), null, new SuspendTask(viewModel, title, list, requestKey, null, 1), 3);
                            }
                        }
                    }
                }
                return unit;
            }
            case 12: {
                ((MainViewModel) receiver).showPremiumPaywall("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0440\u043e\u043a \u0434\u043e\u0441\u0442\u0443\u043f\u0430 Galnorex Pro.");
                return unit;
            }
            case 13: {
                ((MainViewModel) receiver).closeForm();
                return unit;
            }
            case 14: {
                // There is no guard: the wizard state is always rewritten through a copy of the
                // current one, and no job is touched.
                StateFlowHolder state = ((MainViewModel) receiver).uiState;
                state.updateState(null,
                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null,
                        null, null, null, null, null, false, null, null, 0, null, null, null, null,
                        AiWizardState.copy(((UiState) state.getValue()).aiWizard, null, null, null, null, null, null, null, null, false, 0, false,
                        1023), null, 100663295));
                return unit;
            }
            case 15: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateFlowHolder state = viewModel.uiState;
                // Signed-out viewers are sent to login instead of the wizard.
                if (!((UiState) state.getValue()).viewer.authenticated) {
                    viewModel.openLogin();
                } else {
                    RequestKeyCache keys = viewModel.requestKeys;
                    // Clearing both cache slots makes the next creation request generate a fresh
                    // key, even for an unchanged title and selection.
                    keys.key = null;
                    keys.value = null;
                    UiState value = (UiState) state.getValue();
                    // A brand-new wizard state replaces the old one entirely while the screen
                    // switches to AiWizard.
                    AiWizardState wizard = new AiWizardState();
                    state.updateState(null,
                            UiState.copy(value, Screen.AiWizard, null, null, false, null, null, null, 0, 0, 0, null, null, null,
                            null, null, null, null, false, null, null, 0, null, null, null, null, wizard, null,
                            100663294));
                }
                return unit;
            }
            case 16: {
                ((MainViewModel) receiver).openLogin();
                return unit;
            }
            case 17: {
                ((MainViewModel) receiver).loadScreen(Screen.Decks, null);
                return unit;
            }
            case 18: {
                ((MainViewModel) receiver).openFinder();
                return unit;
            }
            case 19: {
                ((MainViewModel) receiver).showPremiumPaywall("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0440\u043e\u043a \u0434\u043e\u0441\u0442\u0443\u043f\u0430 Galnorex Pro.");
                return unit;
            }
            case 20: {
                StateFlowHolder state = ((MainViewModel) receiver).uiState;
                DeckViewState editor = ((UiState) state.getValue()).deckView;
                UiState value = (UiState) state.getValue();
                // The editor's name is filled with the deck's title, or with an empty string when
                // no deck is loaded or its title is null.
                Deck deck = editor.deck;
                String title;
                if (deck != null) {
                    title = deck.title;
                } else {
                    title = null;
                }
                state.updateState(null,
                        UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                        null, null, null, false, null, null, 0, null, null, null,
                        DeckViewState.copy(editor, null, null, null, false, true, title == null ? "" : title, null, false, null, 799), null,
                        null, 117440511));
                return unit;
            }
            case 21: {
                ((MainViewModel) receiver).openLogin();
                return unit;
            }
            case 22: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateFlowHolder state = viewModel.uiState;
                // Signed-out viewers go to login; signed-in ones get a copy of the current account
                // CheckoutState.
                if (!((UiState) state.getValue()).viewer.authenticated) {
                    viewModel.openLogin();
                } else {
                    UiState value = (UiState) state.getValue();
                    state.updateState(null,
                            UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                            null, null, null, false, null, null, 0, null, null,
                            CheckoutState.copy(value.account, false, null, null, null, true, null, null, null, 47), null, null, null,
                            125829119));
                }
                return unit;
            }
            case 23: {
                MainViewModel viewModel = (MainViewModel) receiver;
                // With no checkout stored locally there is nothing to verify, so the account is
                // refreshed instead.
                if (viewModel.localStore.getCheckout() == null) {
                    viewModel.refreshAccount();
                } else {
                    MainViewModel.verifyCheckout(viewModel);
                }
                return unit;
            }
            case 24: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateFlowHolder state = viewModel.uiState;
                // The running checkout job is cancelled before the stored checkout is cleared, and
                // only then is the status reset to Idle in the UI state.
                Job checkoutJob = viewModel.checkoutJob;
                if (checkoutJob != null) {
                    checkoutJob.cancel(null);
                }
                viewModel.localStore.clearCheckout();
                UiState value = (UiState) state.getValue();
                state.updateState(null,
                        UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                        null, null, null, false, null, null, 0, null, null,
                        CheckoutState.copy(value.account, false, CheckoutStatus.Idle, null, null, true, null, null, null, 5), null, null, null,
                        125829119));
                return unit;
            }
            case 25: {
                ((MainViewModel) receiver).refreshAccount();
                return unit;
            }
            case 26: {
                ((MainViewModel) receiver).showFeedback();
                return unit;
            }
            case 27: {
                MainViewModel viewModel = (MainViewModel) receiver;
                // Pending work, the checkout job and the account job are all cancelled, and
                // accountJob is cleared before AccountTask launches. The new job is not stored
                // back in accountJob here.
                viewModel.cancelPendingWork();
                Job checkoutJob = viewModel.checkoutJob;
                if (checkoutJob != null) {
                    checkoutJob.cancel(null);
                }
                Job accountJob = viewModel.accountJob;
                if (accountJob != null) {
                    accountJob.cancel(null);
                }
                viewModel.accountJob = null;
                Builders.launch(ViewModelKt.getViewModelScope(viewModel), null, new AccountTask(viewModel, null, 0), 3);
                return unit;
            }
            case 28: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateFlowHolder state = viewModel.uiState;
                DeckViewState editor = ((UiState) state.getValue()).deckView;
                Deck deck = editor.deck;
                // Saving needs a loaded deck with an id and no save in progress; otherwise the
                // call does nothing.
                if (deck != null) {
                    Long id = deck.id;
                    if (id != null) {
                        long deckId = id;
                        if (!editor.saving) {
                            String name = StringsKt.trim(editor.name).toString();
                            // An invalid trimmed name only stores an error message in the editor
                            // state.
                            if (!DeckUtils.isValidName(name)) {
                                state.updateState(null,
                                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                        null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                        null,
                                        DeckViewState.copy(editor, null, null, null, false, false, null,
                                        "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0434\u043e 80 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432",
                                        false, null, 895), null, null, 117440511));
                            } else {
                                // The editor state is rewritten before DeckTask launches with the
                                // trimmed name and the deck id.
                                state.updateState(null,
                                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                        null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                        null, DeckViewState.copy(editor, null, null, null, true, false, null, null, false, null, 879),
                                        null, null, 117440511));
                                Builders.launch(ViewModelKt.getViewModelScope(viewModel), null, new DeckTask(viewModel, name, deckId, null, 1), 3);
                            }
                        }
                    }
                }
                return unit;
            }
            case 29: {
                ((MainViewModel) receiver).closeSecondaryScreen();
                return unit;
            }
            // Any index without its own case, whether negative or above 29, opens the wizard.
            default: {
                ((MainViewModel) receiver).openAiWizard();
                return unit;
            }
        }
    }

    /**
     * Takes every superclass argument directly; the unused int is ignored, and index is stored
     * just as in the main constructor.
     */
    public AdaptedCallbackFactory(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }
}
