package unnamed;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Zero-argument reference whose int index picks the body that invoke runs. The receiver's type
 * depends on the index: a View, Runnable, ValueProvider, FocusTraversal, FocusTargetHolder or
 * MainViewModel.
 */
public final class LambdaFactory2 extends AdaptedFunctionReference implements Callback0 {
    public final int index;

    /**
     * Name and signature are derived from the index, but invoke dispatches on the index alone and
     * never reads them.
     */
    public LambdaFactory2(int index, Object receiver) {
        super(0, receiver, MainViewModel.class, LambdaFactory2.methodName(index), LambdaFactory2.methodSignature(index), 0, 0);
        this.index = index;
    }

    // Name of the view-model method this reference stands for.
    private static String methodName(int index) {
        // Indices 16 and 21 share a name. Every index without a case, including 0 to 15, 20 and
        // 28, reports openAiWizard.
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
        return "openAiWizard";
    }

    // JVM signature of the view-model method this reference stands for.
    private static String methodSignature(int index) {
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
        UnitObject unit = UnitObject.INSTANCE;
        Object receiver = this.receiver;
        // Each case casts the receiver to the type its index was built with. A mismatched pairing
        // fails with ClassCastException.
        switch (this.index) {
            case 0: {
                View view = (View) receiver;
                // Content capture is enabled only from API 30, and the session lookup needs API
                // 29. Below 29, or with no session, the result is null.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 30) {
                    Api30Helper.enableContentCapture(view);
                }
                if (sdk >= 29) {
                    ContentCaptureSession session = Api29Helper.getContentCaptureSession(view);
                    if (session != null) {
                        return new TaggedPair(4, session, view);
                    }
                }
                return null;
            }
            case 1: {
                ((Runnable) receiver).run();
                return unit;
            }
            case 2: {
                return ((ValueProvider) receiver).value();
            }
            case 3: {
                // Delivers queued focus events. It then empties both queues and clears the
                // scheduled flag, so a later change can schedule another pass.
                FocusTraversal traversal = (FocusTraversal) receiver;
                MutableNodeSet targets = traversal.focusTargets;
                MutableNodeSet eventNodes = traversal.eventNodes;
                FocusOwner owner = traversal.owner;
                FocusTargetNode active = owner.getActiveFocusTarget();
                FocusStateImpl inactive = FocusStateImpl.Inactive;
                // With no active focus target, every queued event node is told it is inactive.
                if (active == null) {
                    // Walk the occupied slots of the set's control bytes.
                    Object[] elements = eventNodes.elements;
                    long[] metadata = eventNodes.metadata;
                    // metadata has one more word than there are groups, so last is the final
                    // group's index. With fewer than two words the set is empty and nothing runs.
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            // 0x8080808080808080 equals -9187201950435737472L. A group is skipped
                            // when every byte has its top bit set and its lowest bit clear, since
                            // none of those bytes is below 128.
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // Each group scans eight slots except the final one, which scans
                                // seven. With last = 2, groups 0 and 1 scan 8 and group 2 scans 7.
                                int count = 8 - (~(group - last) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    // A control byte below 128 (top bit clear) marks a slot
                                    // holding an element. Slot s of group g is element g * 8 + s.
                                    if ((slots & 0xffL) < 128L) {
                                        ((FocusEventNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                    }
                                    slots >>= 8;
                                }
                                // Only the final group scans fewer than 8 slots, so this ends the
                                // walk.
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == last) {
                                break;
                            }
                            group++;
                        }
                    }
                } else if (active.attached) {
                    // Reached only for an attached target. A target queued for invalidation is
                    // invalidated before its state is read.
                    if (targets.contains(active)) {
                        active.invalidateFocus();
                    }
                    FocusStateImpl activeState = active.getFocusState();
                    // The ancestor walk requires an attached node; fail reports one that is not.
                    if (!active.node.attached) {
                        Preconditions.fail("visitAncestors called on an unattached node");
                    }
                    ModifierNode node = active.node;
                    LayoutNode layout = ViewUtils.requireLayoutNode(active);
                    // Counts nodes with the 0x400 bit passed on the way up. While at most one has
                    // been seen, an event node gets the active state; after that it gets
                    // ActiveParent.
                    int targetCount = 0;
                    while (layout != null) {
                        // Layout nodes whose chain aggregates neither bit of 0x1400 are passed
                        // over without visiting their nodes.
                        if ((((ModifierNode) layout.nodes.head).aggregateChildKindSet & 0x1400) != 0) {
                            for (; node != null; node = node.parent) {
                                int kindSet = node.kindSet;
                                if ((kindSet & 0x1400) != 0) {
                                    if ((kindSet & 0x400) != 0) {
                                        targetCount++;
                                    }
                                    if (node instanceof FocusEventNode && eventNodes.contains(node)) {
                                        if (targetCount <= 1) {
                                            ((FocusEventNode) node).onFocusEvent(activeState);
                                        } else {
                                            ((FocusEventNode) node).onFocusEvent(FocusStateImpl.ActiveParent);
                                        }
                                        // Removed so the sweep below does not also send this node
                                        // Inactive.
                                        eventNodes.remove(node);
                                    }
                                }
                            }
                        }
                        // Moves to the parent layout node and resumes from the tail of its chain.
                        // A null parent or chain ends the walk.
                        layout = layout.getParent();
                        if (layout != null) {
                            NodeChain chain = layout.nodes;
                            if (chain != null) {
                                node = (TailNode) chain.tail;
                                continue;
                            }
                        }
                        node = null;
                    }
                    // Walk the occupied slots of the set's control bytes.
                    Object[] elements = eventNodes.elements;
                    // Event nodes left after the ancestor walk get Inactive. The slot rules are
                    // those of the first walk.
                    long[] metadata = eventNodes.metadata;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int group = 0;
                        while (true) {
                            long slots = metadata[group];
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(group - last) >>> 31);
                                for (int slot = 0; slot < count; slot++) {
                                    if ((slots & 0xffL) < 128L) {
                                        ((FocusEventNode) elements[(group << 3) + slot]).onFocusEvent(inactive);
                                    }
                                    slots >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (group == last) {
                                break;
                            }
                            group++;
                        }
                    }
                }
                // Focus is cleared when there is no active target or when the root reports
                // Inactive.
                if (owner.getActiveFocusTarget() == null || owner.rootFocusNode.getFocusState() == inactive) {
                    owner.clearFocus();
                }
                // Both queues and the flag are reset on every path, including when the active
                // target is detached.
                targets.clear();
                eventNodes.clear();
                traversal.scheduled = false;
                return unit;
            }
            case 4: {
                return FocusTargetNode.fetchFocusProperties(((FocusTargetHolder) receiver).target);
            }
            case 5: {
                StateStore state = ((MainViewModel) receiver).state;
                UiState value = (UiState) state.getValue();
                CheckoutState checkout = value.checkout;
                // Leaves the state unchanged while a checkout is being opened.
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
                ((MainViewModel) receiver).showFinder();
                return unit;
            }
            case 8: {
                MainViewModel viewModel = (MainViewModel) receiver;
                viewModel.cancelPendingWork();
                // The screen is assigned before the state copy that carries it. loggedIn is read
                // before the update and decides both the copy and the follow-up call.
                Screen screen = viewModel.screen = Screen.Account;
                StateStore state = viewModel.state;
                UiState value = (UiState) state.getValue();
                CheckoutState checkout = value.checkout;
                SessionState session = value.session;
                state.updateState(null,
                        UiState.copy(value, screen, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null,
                        null, null, false, null, null, 0, null, null,
                        CheckoutState.copy(checkout, session.loggedIn, null, null, null, false, null, null, null, 126), null, null, null, 125825022));
                if (session.loggedIn) {
                    viewModel.refreshAccount();
                } else {
                    viewModel.showSignedOutAccount();
                }
                return unit;
            }
            case 9: {
                ((MainViewModel) receiver).closeScreen();
                return unit;
            }
            case 10: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateStore state = viewModel.state;
                AiWizardState wizard = ((UiState) state.getValue()).aiWizard;
                String prompt = wizard.prompt;
                List defaults = AiWizardRules.DEFAULT_OPTIONS;
                // A prompt that is empty after trimming does nothing. So does a wizard already
                // Waiting, so repeated calls do not start a second job.
                if (StringUtils.trim(prompt).toString().length() > 0) {
                    AiWizardPhase phase = wizard.phase;
                    AiWizardPhase waiting = AiWizardPhase.Waiting;
                    if (phase != waiting) {
                        state.updateState(null,
                                UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null,
                                null, null, null, null, null, null, false, null, null, 0, null, null, null, null,
                                AiWizardState.copy(wizard, waiting, null, null, null, null, null, null, null, false, 0, false, 1662), null,
                                100663295));
                        // Any earlier wizard job is cancelled before the new launch, so wizardJob
                        // refers to at most one job.
                        Job wizardJob = viewModel.wizardJob;
                        if (wizardJob != null) {
                            wizardJob.cancel(null);
                        }
                        viewModel.wizardJob = null;
                        viewModel.wizardJob = Coroutines.launch(ViewModels.scope(viewModel), null, new WizardTask(viewModel, wizard, null, 1), 3);
                    }
                }
                return unit;
            }
            case 11: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateStore state = viewModel.state;
                AiWizardState wizard = ((UiState) state.getValue()).aiWizard;
                DeckSource source = wizard.source;
                // Needs a source and a phase other than Creating. The state is copied with
                // Creating before the task launches, so a repeat call while it runs returns early.
                if (source != null) {
                    AiWizardPhase phase = wizard.phase;
                    AiWizardPhase creating = AiWizardPhase.Creating;
                    if (phase != creating) {
                        String title = StringUtils.trim(wizard.title).toString();
                        // An invalid title only stores an error message in the wizard state;
                        // nothing launches.
                        if (!AiWizardRules.isValidTitle(title)) {
                            state.updateState(null,
                                    UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                    null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                    null, null,
                                    AiWizardState.copy(wizard, null, null, null, null, null, null,
                                    "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0434\u043e 80 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432",
                                    null, false, 0, false, 1983), null, 100663295));
                        } else {
                            // Keeps source order, not selection order: ids from the source whose
                            // long value is in the selected set.
                            Set selected = wizard.selectedIds;
                            Iterable ids = AiWizardRules.itemIds(source);
                            ArrayList list = new ArrayList<>();
                            for (Object id : ids) {
                                if (selected.contains(((Number) id).longValue())) {
                                    list.add(id);
                                }
                            }
                            // An empty selection does nothing.
                            if (!list.isEmpty()) {
                                RequestKeyCache keys = viewModel.requestKeys;
                                // The fingerprint is the trimmed title, a NUL, then the ids joined
                                // by commas. Title "Verbs" with ids 3 and 7 gives "Verbs", NUL,
                                // "3,7".
                                String fingerprint = StringUtils.trim(title).toString() + "\0" + CollectionUtils.joinToString(list, ",", null, null, null, 62);
                                // Reuse the request key while title and selection are unchanged.
                                if (!fingerprint.equals((String) keys.key) || (String) keys.value == null) {
                                    keys.key = fingerprint;
                                    // A new key comes from the generator when the fingerprint
                                    // changes or no key is held yet.
                                    keys.value = (String) ((Callback0) keys.generator).invoke();
                                }
                                String requestKey = (String) keys.value;
                                state.updateState(null,
                                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                        null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                        null, null,
                                        AiWizardState.copy(wizard, creating, null, null, null, null, null, null, null, false, 0, false, 1598),
                                        null, 100663295));
                                Coroutines.launch(ViewModels.scope(viewModel), null, new WizardCreateTask(viewModel, title, list, requestKey, null, 1), 3);
                            }
                        }
                    }
                }
                return unit;
            }
            case 12: {
                ((MainViewModel) receiver).showPaywall("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0440\u043e\u043a \u0434\u043e\u0441\u0442\u0443\u043f\u0430 Galnorex Pro.");
                return unit;
            }
            case 13: {
                ((MainViewModel) receiver).dismissMessage();
                return unit;
            }
            case 14: {
                StateStore state = ((MainViewModel) receiver).state;
                state.updateState(null,
                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null,
                        null, null, null, null, null, false, null, null, 0, null, null, null, null,
                        AiWizardState.copy(((UiState) state.getValue()).aiWizard, null, null, null, null, null, null, null, null, false, 0, false,
                        1023), null, 100663295));
                return unit;
            }
            case 15: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateStore state = viewModel.state;
                // Logged-out users go to login. Otherwise the cached request key is dropped so the
                // new wizard never reuses the last one, and the AiWizard screen opens with a fresh
                // wizard state.
                if (!((UiState) state.getValue()).session.loggedIn) {
                    viewModel.openLogin();
                } else {
                    RequestKeyCache keys = viewModel.requestKeys;
                    keys.key = null;
                    keys.value = null;
                    UiState value = (UiState) state.getValue();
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
                ((MainViewModel) receiver).navigate(Screen.Decks, null);
                return unit;
            }
            case 18: {
                ((MainViewModel) receiver).showFinder();
                return unit;
            }
            case 19: {
                ((MainViewModel) receiver).showPaywall("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0440\u043e\u043a \u0434\u043e\u0441\u0442\u0443\u043f\u0430 Galnorex Pro.");
                return unit;
            }
            case 20: {
                StateStore state = ((MainViewModel) receiver).state;
                DeckEditorState editor = ((UiState) state.getValue()).deckEditor;
                UiState value = (UiState) state.getValue();
                DeckInfo deck = editor.deck;
                String title;
                // With no deck, the editor name starts as an empty string.
                if (deck != null) {
                    title = deck.title;
                } else {
                    title = null;
                }
                state.updateState(null,
                        UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                        null, null, null, false, null, null, 0, null, null, null,
                        DeckEditorState.copy(editor, null, null, null, false, true, title == null ? "" : title, null, false, null, 799), null,
                        null, 117440511));
                return unit;
            }
            case 21: {
                ((MainViewModel) receiver).openLogin();
                return unit;
            }
            case 22: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateStore state = viewModel.state;
                // Logged-out users are sent to login instead.
                if (!((UiState) state.getValue()).session.loggedIn) {
                    viewModel.openLogin();
                } else {
                    UiState value = (UiState) state.getValue();
                    state.updateState(null,
                            UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                            null, null, null, false, null, null, 0, null, null,
                            CheckoutState.copy(value.checkout, false, null, null, null, true, null, null, null, 47), null, null, null,
                            125829119));
                }
                return unit;
            }
            case 23: {
                MainViewModel viewModel = (MainViewModel) receiver;
                // Without a pending checkout there is nothing to verify, so the account is
                // refreshed.
                if (viewModel.checkoutStore.getPendingCheckout() == null) {
                    viewModel.refreshAccount();
                } else {
                    MainViewModel.verifyCheckout(viewModel);
                }
                return unit;
            }
            case 24: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateStore state = viewModel.state;
                // The running checkout job is cancelled before the stored pending checkout is
                // cleared. Status then returns to Idle.
                Job checkoutJob = viewModel.checkoutJob;
                if (checkoutJob != null) {
                    checkoutJob.cancel(null);
                }
                viewModel.checkoutStore.clearPendingCheckout();
                UiState value = (UiState) state.getValue();
                state.updateState(null,
                        UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null,
                        null, null, null, false, null, null, 0, null, null,
                        CheckoutState.copy(value.checkout, false, CheckoutStatus.Idle, null, null, true, null, null, null, 5), null, null, null,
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
                // Cancels pending work and both the checkout and account jobs before the account
                // task launches.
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
                Coroutines.launch(ViewModels.scope(viewModel), null, new AccountTask(viewModel, null, 0), 3);
                return unit;
            }
            case 28: {
                MainViewModel viewModel = (MainViewModel) receiver;
                StateStore state = viewModel.state;
                DeckEditorState editor = ((UiState) state.getValue()).deckEditor;
                DeckInfo deck = editor.deck;
                // Requires a deck with an id and no save in flight. The state is updated before
                // DeckTask launches.
                if (deck != null) {
                    Long id = deck.id;
                    if (id != null) {
                        long deckId = id;
                        if (!editor.saving) {
                            String name = StringUtils.trim(editor.name).toString();
                            // An invalid name only stores an error message; no save is launched.
                            if (!AiWizardRules.isValidTitle(name)) {
                                state.updateState(null,
                                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                        null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                        null,
                                        DeckEditorState.copy(editor, null, null, null, false, false, null,
                                        "\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0434\u043e 80 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432",
                                        false, null, 895), null, null, 117440511));
                            } else {
                                state.updateState(null,
                                        UiState.copy((UiState) state.getValue(), null, null, null, false, null, null, null, 0, 0, 0,
                                        null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                        null, DeckEditorState.copy(editor, null, null, null, true, false, null, null, false, null, 879),
                                        null, null, 117440511));
                                Coroutines.launch(ViewModels.scope(viewModel), null, new DeckTask(viewModel, name, deckId, null, 1), 3);
                            }
                        }
                    }
                }
                return unit;
            }
            // Any index without its own case, whether negative or above 28, opens the wizard.
            default: {
                ((MainViewModel) receiver).openAiWizard();
                return unit;
            }
        }
    }

    /**
     * Constructor for callers that supply arity, owner, name and signature themselves. The index
     * still drives invoke.
     */
    public LambdaFactory2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int index) {
        super(arity, receiver, owner, name, signature, flags, extra);
        this.index = index;
    }
}
