/*
 * Adapts one Function1 to many different callbacks: each instance is bound to a receiver and a
 * fixed dispatchIndex, and invoke switches on that index to cast the argument and the receiver to
 * the types that branch needs. Most branches act on a MainViewModel. They read the current UiState
 * from its uiState holder, build a changed copy with copy$default and hand it to compareAndSet.
 * Some also launch a coroutine in the view model's scope, and a few keep the returned Job in a
 * field that later calls check before starting again. Other branches forward to a clickable node's
 * focus handler, a set membership test, a job completion node or a text field key processor. The
 * index, the receiver and the argument must match, or a cast fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import androidx.compose.foundation.AbstractClickableNode;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;

import ru.galnorex.app.playback.WalkPlaybackService;

// Bound callback whose behaviour is chosen by dispatchIndex.
public final class SessionActionHandler extends FunctionReferenceImpl implements Function1 {
    /**
     * Chooses which branch of invoke runs, and so what type the argument and the receiver
     * must have.
     */
    public final int dispatchIndex;

    /**
     * Lets the caller supply the full reflective description of the reference (arity, owner, name,
     * signature, flags), which goes straight to FunctionReferenceImpl. The only value this class
     * keeps for itself is dispatchIndex, which alone decides what invoke does.
     */
    public SessionActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int dispatchIndex) {
        super(arity, receiver, owner, name, signature, flags);
        this.dispatchIndex = dispatchIndex;
    }

    /**
     * Builds a one-argument reference owned by MainViewModel, taking its name and descriptor from
     * the two lookup tables below with the same index. For index 13 the reference reports
     * setActiveDeck with descriptor setActiveDeck(J)V. These strings only describe the reference;
     * the branch that invoke runs is still chosen by dispatchIndex alone.
     */
    public SessionActionHandler(int dispatchIndex, Object receiver) {
        super(1, receiver, MainViewModel.class, methodName(dispatchIndex), methodSignature(dispatchIndex), 0);
        this.dispatchIndex = dispatchIndex;
    }

    /**
     * Maps an index to the MainViewModel method name the reference reports. Every index without
     * its own case falls to the default, openDeckDetail, and that includes 0 to 11, 16, 19 to 23
     * and anything above 25.
     */
    private static String methodName(int index) {
        switch (index) {
            case 12:
                return "updateFinderQuery";
            case 13:
                return "setActiveDeck";
            case 14:
                return "toggleFinderPreview";
            case 15:
                return "saveFinderPhrase";
            case 17:
                return "setAutoplay";
            case 18:
                return "setKeepScreenOn";
            case 24:
                return "verifyOAuthCode";
            case 25:
                return "leaveOAuthCodeStage";
            default:
                return "openDeckDetail";
        }
    }

    /**
     * Gives the JVM descriptor for the same index, matched case by case with methodName: J is a
     * long, Z a boolean, V a void return, and L...; an object type. Adding or changing an index in
     * one table needs the matching entry in the other, or name and descriptor stop agreeing.
     */
    private static String methodSignature(int index) {
        switch (index) {
            case 12:
                return "updateFinderQuery(Ljava/lang/String;)V";
            case 13:
                return "setActiveDeck(J)V";
            case 14:
                return "toggleFinderPreview(Lru/galnorex/app/data/PhraseSearchResult;)V";
            case 15:
                return "saveFinderPhrase(J)V";
            case 17:
                return "setAutoplay(Z)V";
            case 18:
                return "setKeepScreenOn(Z)V";
            case 24:
                return "verifyOAuthCode(Ljava/lang/String;)V";
            case 25:
                return "leaveOAuthCodeStage(Z)V";
            default:
                return "openDeckDetail(Lru/galnorex/app/data/Deck;)V";
        }
    }

    /**
     * Argument must be a String. A six-digit code is submitted only while no other auth job is
     * running and the stored login has a verifier, kind and handoff. Otherwise an error or a
     * prompt is shown.
     */
    private final Object submitSixDigitCode(Object obj) {
        String code = (String) obj;
        // Dereferences the argument, so a null code fails at once with a NullPointerException
        // before any state is read.
        code.getClass();
        // The receiver is the MainViewModel this reference was bound to when it was built.
        MainViewModel mainViewModel = (MainViewModel) this.receiver;
        StateFlowHolder flowHolder = mainViewModel.uiState;
        int length = code.length();
        String providerHint = null;
        // only a code of exactly six digits is submitted
        if (length == 6) {
            // Walks the code character by character. Reaching the end means all six are digits,
            // and control takes the submit path inside the loop. The first non-digit breaks out to
            // the prompt below, so "12a456" stops at index 2. Character.isDigit also accepts
            // Unicode digits from other scripts, not only 0 to 9.
            int digitIndex = 0;
            while (true) {
                if (digitIndex >= code.length()) {
                    // An active pendingJob means a submission is already running, so the call
                    // returns without touching the state. A null or finished job lets the
                    // submission go on.
                    Job job = mainViewModel.pendingJob;
                    if (job != null && job.isActive()) {
                        return Unit.INSTANCE;
                    }
                    // The provider is read from the auth state before the store is loaded. It is
                    // used only to build the hint on the failure path.
                    String authProvider = ((UiState) flowHolder.getValue()).auth.provider;
                    // The stored login may be null, and the null checks below then send the call
                    // to the failure path.
                    PendingLogin current = mainViewModel.pendingLoginStore.load();
                    String handoff;
                    if (current != null) {
                        handoff = current.getHandoff();
                    } else {
                        handoff = null;
                    }
                    // Every login part must be present before the launch. A login missing any
                    // of them gets the retry error below.
                    if (current != null && current.getVerifier() != null && current.getKind() != null && current.getHandoff() != null && handoff != null) {
                        // Launches SuspendTask in viewModelScope with the stored login, its
                        // handoff and the code. Its Job goes into pendingJob, the same field
                        // checked above and in finishOAuthStage, so a second submit or a leave
                        // request while it runs is ignored.
                        mainViewModel.pendingJob = Builders.launch(ViewModelKt.getViewModelScope(mainViewModel), null, new SuspendTask(mainViewModel, current, handoff, code, null, 4), 3);
                        return Unit.INSTANCE;
                    }
                    // The failure message carries the Retry action, so the error shown can offer
                    // another attempt.
                    AuthMessage message = new AuthMessage("\u0412\u0440\u0435\u043c\u044f \u043d\u0430 \u0432\u0445\u043e\u0434 \u0432\u044b\u0448\u043b\u043e. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                            AuthMessageAction.Retry);
                    // The provider hint prefers the provider already in the auth state and falls back to
                    // the login's provider. It stays null if neither exists.
                    if (authProvider == null) {
                        if (current != null) {
                            providerHint = current.getProvider();
                        }
                    } else {
                        providerHint = authProvider;
                    }
                    // handleLoginFailure receives the message and the hint, which may be null when
                    // neither the auth state nor the stored login names a provider.
                    mainViewModel.handleLoginFailure(message, providerHint);
                    return Unit.INSTANCE;
                }
                if (!Character.isDigit(code.charAt(digitIndex))) {
                    break;
                }
                digitIndex++;
            }
        }
        // Reached for a code of the wrong length or one with a non-digit. The state copy sets one
        // message string and no job starts. An empty code lands here too, because its length is 0.
        flowHolder.compareAndSet(null, UiState.copy$default((UiState) flowHolder.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0448\u0435\u0441\u0442\u0438\u0437\u043d\u0430\u0447\u043d\u044b\u0439 \u043a\u043e\u0434.", null, null, null, null, false, null, null, 0, null, null, null, null, null, null, 134213631));
        return Unit.INSTANCE;
    }

    /**
     * Takes a Boolean. Only when no pendingJob is running does it clear the stored login with
     * setLogin(null), reset the auth part of the state and open a login form. While a code check
     * is in flight the call does nothing, so that check keeps the stored login it was started
     * with.
     */
    private final Object finishOAuthStage(Object obj) {
        boolean usePassword = ((Boolean) obj).booleanValue();
        MainViewModel mainViewModel = (MainViewModel) this.receiver;
        Job job = mainViewModel.pendingJob;
        if (job == null || !job.isActive()) {
            ((DeckPrefs) mainViewModel.pendingLoginStore.prefs).setLogin(null);
            StateFlowHolder flowHolder = mainViewModel.uiState;
            UiState uiState = (UiState) flowHolder.getValue();
            // The auth sub-state is rebuilt from uiState.auth with OAuthUiState.copy and published
            // before the form call below, so the form opens on a state that no longer holds the
            // old auth stage.
            flowHolder.compareAndSet(null, UiState.copy$default(uiState, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, null, null, OAuthUiState.copy(uiState.auth, null, null, null, null, null, 1), 67108863));
            // The flag picks the form that follows, with an empty email: true the password form,
            // false the email-code form.
            if (usePassword) {
                mainViewModel.showPasswordLogin("");
            } else {
                mainViewModel.showCodeLogin("");
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Switches on dispatchIndex. Every branch casts obj and receiver to its own types. Most return
     * Unit.INSTANCE, index 1 returns a Boolean, and the default returns the key processor's
     * result. Indices 26 and 27 always throw. The guest path of 15 returns null only after
     * Errors.noWhenBranch meets an outcome it has no branch for.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.dispatchIndex) {
            case 0:
                // AbstractClickableNode's focus callback (FocusableNode's onFocusChange, a reference to
                // its private onFocusChange). The app's copy came from a newer foundation (it also
                // cancels the pointer press on focus loss); Compose 1.8.2 runs its own body through
                // its accessor access$onFocusChange, which is synthetic and so reached reflectively:
                // focus gained sets up the indication, focus lost cancels the key presses in flight
                // and forgets them.
                boolean isFocused = ((Boolean) obj).booleanValue();
                try {
                    // The accessor is looked up by name and parameter types on every call. The
                    // null first argument to invoke means it is called as a static method, with
                    // the node passed as its first parameter and the focus flag as its second.
                    AbstractClickableNode.class.getMethod("access$onFocusChange", AbstractClickableNode.class, boolean.class).invoke(null, (AbstractClickableNode) this.receiver, isFocused);
                } catch (InvocationTargetException e) {
                    // Unwraps the accessor's own failure. A RuntimeException is rethrown
                    // unchanged, and anything else it threw, checked exception or Error, is
                    // wrapped in an IllegalStateException.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    // A failed lookup or access, such as a missing method or a denied call, also
                    // surfaces as an IllegalStateException.
                    throw new IllegalStateException(e);
                }
                return Unit.INSTANCE;
            case 1:
                // The Number is unboxed to a long and boxed again as a Long for contains, so the
                // receiver set matches only Long elements equal to the id. The membership result
                // is returned as a Boolean.
                long candidateId = ((Number) obj).longValue();
                return Boolean.valueOf(((Set) this.receiver).contains(candidateId));
            case 2:
                // kotlinx.coroutines' invokeOnCompletion handler reference (JobNode::invoke).
                Throwable audioUnavailable = (Throwable) obj;
                // Passes the completion cause straight to the job node. kotlinx.coroutines gives a
                // null cause when the job completes normally, and the node receives that null as
                // it is.
                JobNode errorSink = (JobNode) this.receiver;
                errorSink.invoke(audioUnavailable);
                return Unit.INSTANCE;
            case 3:
                // Dereferences the plan code, so a null argument fails at once with a
                // NullPointerException.
                String providerId = (String) obj;
                providerId.getClass();
                MainViewModel mainViewModel = (MainViewModel) this.receiver;
                mainViewModel.getClass();
                UiState uiState = (UiState) mainViewModel.uiState.getValue();
                // A signed-out user triggers a login screen instead of a plan choice.
                if (!uiState.viewer.authenticated) {
                    mainViewModel.openLogin();
                } else {
                    // PRO_PLANS is the list of purchasable plans. providerId must equal the code
                    // of one of them before any checkout can start.
                    List providers = JsonParsers.PRO_PLANS;
                    // An empty plan list, or a providerId not in the list, leaves the state
                    // unchanged.
                    if (providers == null || !providers.isEmpty()) {
                        // Scans the plans in order and returns as soon as the list runs out with
                        // no match, leaving the state unchanged. A match falls out of the
                        // do-while. With plans coded a and b, providerId b ends the loop at the
                        // second plan, and providerId c returns.
                        Iterator providerIterator = providers.iterator();
                        do {
                            if (!providerIterator.hasNext()) {
                                return Unit.INSTANCE;
                            }
                        } while (!((PlanOption) providerIterator.next()).code.equals(providerId));
                        // The checkout status is read from the snapshot taken at the top of this
                        // branch, not read again.
                        CheckoutStatus status = uiState.account.status;
                        // No new checkout starts while one is opening or confirming. The job is kept
                        // so that cancelling the pending checkout or signing out stops it.
                        if (status != CheckoutStatus.OpeningCheckout && status != CheckoutStatus.Confirming) {
                            mainViewModel.checkoutJob = BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillingCheckoutContinuation(mainViewModel, providerId));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 4:
                // The wizard text is dereferenced first, so a null argument throws before the
                // state is read.
                String query = (String) obj;
                query.getClass();
                MainViewModel mainViewModel2 = (MainViewModel) this.receiver;
                mainViewModel2.getClass();
                StateFlowHolder flowHolder = mainViewModel2.uiState;
                // The described situation is cut to 300 code points before it is stored.
                flowHolder.compareAndSet(null, UiState.copy$default((UiState) flowHolder.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, null, AiWizardState.copy$default(((UiState) flowHolder.getValue()).aiWizard, null, DeckUtils.truncateToCodePoints(query, 300), null, null, null, null, null, null, false, 0, false, 1917), null, 100663295));
                return Unit.INSTANCE;
            case 5:
                // A null level fails here with a NullPointerException, before the membership
                // check.
                String level = (String) obj;
                level.getClass();
                StateFlowHolder flowHolder2 = ((MainViewModel) this.receiver).uiState;
                // The value is stored only if it is in DeckUtils.LEVEL_CODES. Other values are ignored.
                if (DeckUtils.LEVEL_CODES.contains(level)) {
                    flowHolder2.compareAndSet(null, UiState.copy$default((UiState) flowHolder2.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, null, AiWizardState.copy$default(((UiState) flowHolder2.getValue()).aiWizard, null, null, level, null, null, null, null, null, false, 0, false, 2043), null, 100663295));
                }
                return Unit.INSTANCE;
            case 6:
                // Toggles a whole phrase group of the AI plan's selection by index. A missing
                // plan, a missing groups list or an out-of-range index leaves the state as it is,
                // because getOrNull returns null for a negative or too-large index.
                int groupIndex = ((Number) obj).intValue();
                StateFlowHolder flowHolder3 = ((MainViewModel) this.receiver).uiState;
                AiWizardState wizard = ((UiState) flowHolder3.getValue()).aiWizard;
                AiPlan plan = wizard.plan;
                if (plan == null) {
                    return Unit.INSTANCE;
                }
                List groups = plan.groups;
                if (groups == null) {
                    return Unit.INSTANCE;
                }
                PhraseGroup group = (PhraseGroup) CollectionsKt.getOrNull(groups, groupIndex);
                if (group == null) {
                    return Unit.INSTANCE;
                }
                UiState uiState2 = (UiState) flowHolder3.getValue();
                Set selected = wizard.selectedIds;
                List codes = DeckUtils.LEVEL_CODES;
                selected.getClass();
                // Collects the group's phrase ids in order. A LinkedHashSet keeps the first
                // position of each id and drops duplicates.
                LinkedHashSet ids = new LinkedHashSet();
                Iterator itemIterator = group.phrases.iterator();
                while (itemIterator.hasNext()) {
                    ids.add(((Phrase) itemIterator.next()).id);
                }
                // A group with no phrases leaves the selection as it is, but the state is still
                // rewritten below with the same set.
                if (!ids.isEmpty()) {
                    // selectionState decides the direction. Any state other than All adds the
                    // group's ids, and All removes them, so a second tap on a fully selected group
                    // clears it.
                    if (DeckUtils.selectionState(selected, group) != SelectionState.All) {
                        // add the group's ids while staying within the selection limit
                        LinkedHashSet added = new LinkedHashSet((Collection) selected);
                        Iterator idIterator = ids.iterator();
                        idIterator.getClass();
                        while (idIterator.hasNext()) {
                            long itemId = ((Number) idIterator.next()).longValue();
                            // The size is checked before each add, so the selection never exceeds
                            // 15. With 13 selected and four new ids, the first two are added, the
                            // size reaches 15, and the loop stops at the third. An id that is
                            // already selected does not grow the set.
                            if (added.size() >= 15) {
                                break;
                            }
                            added.add(itemId);
                        }
                        selected = added;
                    } else if (ids.isEmpty()) {
                        selected = CollectionsKt.toSet((Iterable) selected);
                    } else {
                        // whole group already selected: drop its ids
                        LinkedHashSet remaining = new LinkedHashSet();
                        for (Object selectedId : (Iterable) selected) {
                            if (!ids.contains(selectedId)) {
                                remaining.add(selectedId);
                            }
                        }
                        selected = remaining;
                    }
                }
                // Only the selection changes. The wizard is copied with the new set, and the rest
                // of the wizard and of UiState comes from the snapshots read above.
                flowHolder3.compareAndSet(null, UiState.copy$default(uiState2, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, null, AiWizardState.copy$default(wizard, null, null, null, null, selected, null, null, null, false, 0, false, 2031), null, 100663295));
                return Unit.INSTANCE;
            case 7:
                // Toggles one phrase id in the wizard selection. A zero or negative id changes
                // nothing, but the state is still rewritten with the same set.
                long phraseId = ((Number) obj).longValue();
                StateFlowHolder flowHolder4 = ((MainViewModel) this.receiver).uiState;
                AiWizardState wizard2 = ((UiState) flowHolder4.getValue()).aiWizard;
                UiState uiState3 = (UiState) flowHolder4.getValue();
                Set selected2 = wizard2.selectedIds;
                List codes2 = DeckUtils.LEVEL_CODES;
                selected2.getClass();
                if (phraseId > 0) {
                    // A selected id is removed by copying every other element into a new set. The
                    // removed flag skips only the first equal element, and the current set is not
                    // modified.
                    if (selected2.contains(Long.valueOf(phraseId))) {
                        Long key = Long.valueOf(phraseId);
                        LinkedHashSet withoutId = new LinkedHashSet(MapsKt.mapCapacity(selected2.size()));
                        boolean removed = false;
                        Iterator selectedIterator = selected2.iterator();
                        while (selectedIterator.hasNext()) {
                            Object element = selectedIterator.next();
                            if (removed || !Intrinsics.areEqual(element, key)) {
                                withoutId.add(element);
                            } else {
                                removed = true;
                            }
                        }
                        selected2 = withoutId;
                    } else if (selected2.size() < 15) {
                        Long key2 = Long.valueOf(phraseId);
                        // Copies the current selection and appends the id. mapCapacity sizes the
                        // new set for one more element, and insertion order keeps the new id last.
                        LinkedHashSet withId = new LinkedHashSet(MapsKt.mapCapacity(selected2.size() + 1));
                        withId.addAll((Collection) selected2);
                        withId.add(key2);
                        selected2 = withId;
                    }
                }
                flowHolder4.compareAndSet(null, UiState.copy$default(uiState3, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, null, AiWizardState.copy$default(wizard2, null, null, null, null, selected2, null, null, null, false, 0, false, 2031), null, 100663295));
                return Unit.INSTANCE;
            case 8:
                // Converts a plan Phrase into a PhraseSearchResult so it can use the same audio
                // toggle as search results. hasAudio is true only when audioUrl is non-null and
                // not blank, so a URL made only of spaces counts as no audio.
                Phrase item = (Phrase) obj;
                item.getClass();
                MainViewModel mainViewModel3 = (MainViewModel) this.receiver;
                mainViewModel3.getClass();
                String audioUrl = item.audioUrl;
                mainViewModel3.togglePhraseAudio(new PhraseSearchResult(item.id, item.textRu, item.textEn, !(audioUrl == null || StringsKt.isBlank(audioUrl)), item.audioUrl, item.regenUrl));
                return Unit.INSTANCE;
            case 9:
                // Dereferences the title, so a null argument throws before the wizard is read.
                String title = (String) obj;
                title.getClass();
                MainViewModel mainViewModel4 = (MainViewModel) this.receiver;
                mainViewModel4.getClass();
                StateFlowHolder flowHolder5 = mainViewModel4.uiState;
                // This title is cut to 80 code points.
                flowHolder5.compareAndSet(null, UiState.copy$default((UiState) flowHolder5.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, null, AiWizardState.copy$default(((UiState) flowHolder5.getValue()).aiWizard, null, null, null, null, null, DeckUtils.truncateToCodePoints(title, 80), null, null, false, 0, false, 1951), null, 100663295));
                return Unit.INSTANCE;
            case 10:
                // Starts removing a phrase from the open deck. It needs an open deck that has an
                // id, no load error, and no removal already running. Otherwise it returns without
                // change, so only one removal starts at a time.
                long phraseToRemove = ((Number) obj).longValue();
                MainViewModel mainViewModel5 = (MainViewModel) this.receiver;
                StateFlowHolder flowHolder6 = mainViewModel5.uiState;
                DeckViewState deckView = ((UiState) flowHolder6.getValue()).deckView;
                Deck openDeck = deckView.deck;
                if (openDeck == null) {
                    return Unit.INSTANCE;
                }
                Long sourceDeck = openDeck.id;
                if (sourceDeck == null) {
                    return Unit.INSTANCE;
                }
                long sourceDeckId = sourceDeck.longValue();
                if (deckView.loadError != null || deckView.removingPhraseId != null) {
                    return Unit.INSTANCE;
                }
                // removingPhraseId is set before the launch. It is the same field checked just
                // above, so repeat taps are ignored until something clears it.
                flowHolder6.compareAndSet(null, UiState.copy$default((UiState) flowHolder6.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, DeckViewState.copy$default(deckView, null, null, phraseToRemove, false, false, null, null, false, null, 503), null, null, 117440511));
                // The block gets the phrase id and the deck id as plain longs read before the
                // launch, so a later change of the open deck does not change what it removes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, RemovePhraseFromDeck.block(mainViewModel5, phraseToRemove, sourceDeckId));
                return Unit.INSTANCE;
            case 11:
                // Opens a deck's detail screen. A deck without an id is ignored.
                Deck deck = (Deck) obj;
                deck.getClass();
                MainViewModel mainViewModel6 = (MainViewModel) this.receiver;
                mainViewModel6.getClass();
                Long deckId = deck.id;
                if (deckId == null) {
                    return Unit.INSTANCE;
                }
                long deckIdValue = deckId.longValue();
                StateFlowHolder flowHolder7 = mainViewModel6.uiState;
                // The screen and a fresh DeckViewState of the passed deck are published before the
                // load starts. The coroutine then loads the deck by the id read above.
                flowHolder7.compareAndSet(null, UiState.copy$default((UiState) flowHolder7.getValue(), Screen.DeckDetail, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, new DeckViewState(deck), null, null, 117440510));
                Builders.launch(ViewModelKt.getViewModelScope(mainViewModel6), null, new LoadDeckCoroutine(mainViewModel6, deckIdValue, null, 0), 3);
                return Unit.INSTANCE;
            case 12:
                String finderQuery = (String) obj;
                finderQuery.getClass();
                MainViewModel mainViewModel7 = (MainViewModel) this.receiver;
                StateFlowHolder flowHolder8 = mainViewModel7.uiState;
                // Cancels any previous search job and stops the playing audio before the finder is
                // reset, so results from an older query are not awaited.
                Job searchJob = mainViewModel7.searchJob;
                if (searchJob != null) {
                    searchJob.cancel((CancellationException) null);
                }
                mainViewModel7.stopAudio();
                UiState uiState4 = (UiState) flowHolder8.getValue();
                // The query is cut with take to its first 120 UTF-16 chars, unlike the code-point
                // cuts in other branches. The results list is emptied and the per-phrase message
                // map is cleared.
                flowHolder8.compareAndSet(null, UiState.copy$default(uiState4, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, FinderState.copy$default(uiState4.finder, StringsKt.take(finderQuery, 120), EmptyList.INSTANCE, 0, 0, false, false, false, false, null, Collections.EMPTY_MAP, null, false, false, null, null, null, 32000), 0, null, null, null, null, null, null, 133693439));
                return Unit.INSTANCE;
            case 13:
                // Forwards the deck id to onPickActiveDeck without reading or writing the state
                // here.
                long deckToActivate = ((Number) obj).longValue();
                ((MainViewModel) this.receiver).onPickActiveDeck(deckToActivate);
                return Unit.INSTANCE;
            case 14:
                // Dereferences the result, so a null argument throws before togglePhraseAudio is
                // called.
                PhraseSearchResult preview = (PhraseSearchResult) obj;
                preview.getClass();
                ((MainViewModel) this.receiver).togglePhraseAudio(preview);
                return Unit.INSTANCE;
            case 15:
                // Saves a search result to a deck. While the finder shows an error, the call does
                // nothing.
                long phraseId2 = ((Number) obj).longValue();
                MainViewModel mainViewModel8 = (MainViewModel) this.receiver;
                UiState uiState5 = (UiState) mainViewModel8.uiState.getValue();
                FinderState playback = uiState5.finder;
                if (playback.error != null) {
                    return Unit.INSTANCE;
                }
                // Searches the current results in order for the id and takes the first match, or
                // null when none matches.
                Iterator phraseIterator = playback.results.iterator();
                Object match;
                while (true) {
                    if (!phraseIterator.hasNext()) {
                        match = null;
                        break;
                    }
                    Object candidate = phraseIterator.next();
                    if (((PhraseSearchResult) candidate).id == phraseId2) {
                        match = candidate;
                        break;
                    }
                }
                PhraseSearchResult phrase = (PhraseSearchResult) match;
                // A result that is no longer in the list sets a message string on the finder and
                // returns without saving anything.
                if (phrase == null) {
                    StateFlowHolder flowHolder13 = mainViewModel8.uiState;
                    UiState unavailable = UiState.copy$default(uiState5, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, FinderState.copy$default(uiState5.finder, null, null, 0, 0, false, false, false, false, null, null, null, false, false, null, null, "\u0424\u0440\u0430\u0437\u0430 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430.", 32767), 0, null, null, null, null, null, null, 133693439);
                    flowHolder13.getClass();
                    flowHolder13.compareAndSet(null, unavailable);
                    return Unit.INSTANCE;
                }
                // DeckCategories.of picks the target from the viewer, the deck list and the active
                // deck id. GuestLocalCategory means the phrase goes to local storage; any other
                // target goes to the AddPhraseToDeck coroutine below.
                DeckTarget category = DeckCategories.of(uiState5.viewer, uiState5.decks, uiState5.activeDeckId);
                if (category.equals(GuestLocalCategory.INSTANCE)) {
                    // guest: the phrase goes to the locally stored deck
                    DeckPrefs localStore = mainViewModel8.guestLibraryStore;
                    // The local phrase is stamped with the current wall-clock time in
                    // milliseconds.
                    long now = System.currentTimeMillis();
                    LibraryPhrase pendingPhrase = new LibraryPhrase(phrase.id, phrase.text, phrase.translation, phrase.hasAudio, phrase.audioUrl, now, false);
                    localStore.getClass();
                    AddResult addResult;
                    AddOutcome added;
                    // Loading, adding and saving run under one lock on the store, so two saves
                    // through this block cannot interleave between the load and the save. The
                    // state is written only when the outcome is Added.
                    synchronized (localStore) {
                        addResult = DeckRules.addPhrase(localStore.loadState(), pendingPhrase);
                        AddOutcome outcome = addResult.outcome;
                        added = AddOutcome.Added;
                        if (outcome == added) {
                            localStore.saveState(addResult.state);
                        }
                    }
                    UiState uiState6 = (UiState) mainViewModel8.uiState.getValue();
                    // The branch is chosen by ordinal. Ordinals 0 and 1 give a per-phrase message,
                    // with one string for Added and another for the other outcome. Ordinal 2 sets
                    // a finder-wide message. Any other ordinal goes to noWhenBranch.
                    int ordinal = addResult.outcome.ordinal();
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            Errors.noWhenBranch();
                            return null;
                        }
                        StateFlowHolder flowHolder14 = mainViewModel8.uiState;
                        UiState limitReached = UiState.copy$default(uiState6, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, FinderState.copy$default(uiState6.finder, null, null, 0, 0, false, false, false, false, null, null, null, false, false, null, null, "\u0411\u0435\u0437 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u0438 \u043c\u043e\u0436\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0434\u043e 200 \u0444\u0440\u0430\u0437. \u0412\u043e\u0439\u0434\u0438\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c.", 32767), 0, null, null, null, null, null, null, 133693439);
                        flowHolder14.getClass();
                        flowHolder14.compareAndSet(null, limitReached);
                    } else {
                        String message;
                        if (addResult.outcome == added) {
                            message = "\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e \u0432 \u00ab\u041c\u043e\u0438 \u0444\u0440\u0430\u0437\u044b\u00bb";
                        } else {
                            message = "\u0423\u0436\u0435 \u0435\u0441\u0442\u044c \u0432 \u00ab\u041c\u043e\u0438 \u0444\u0440\u0430\u0437\u044b\u00bb";
                        }
                        StateFlowHolder flowHolder15 = mainViewModel8.uiState;
                        // The deck list is replaced by a single guest deck built from the phrase
                        // count of the state that addPhrase returned.
                        List guestDecks = CollectionsKt.listOf(MainViewModel.guestDeck(addResult.state.phrases.size()));
                        FinderState playback2 = uiState6.finder;
                        Map messages = playback2.messages;
                        Long messageKey = phraseId2;
                        messages.getClass();
                        Map updated;
                        // Records the message under the phrase id. An empty map becomes a
                        // singletonMap, and otherwise a LinkedHashMap copy takes the entry. In
                        // that copy, a later message for the same id replaces the earlier one in
                        // place.
                        if (messages.isEmpty()) {
                            updated = Collections.singletonMap(messageKey, message);
                            updated.getClass();
                        } else {
                            AbstractMap copy = new LinkedHashMap(messages);
                            copy.put(messageKey, message);
                            updated = copy;
                        }
                        UiState savedState = UiState.copy$default(uiState6, null, null, guestDecks, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, FinderState.copy$default(playback2, null, null, 0, 0, false, false, false, false, null, updated, null, false, false, null, null, null, 32255), 0, null, null, null, null, null, null, 133693435);
                        flowHolder15.getClass();
                        flowHolder15.compareAndSet(null, savedState);
                    }
                    return Unit.INSTANCE;
                } else {
                    // Any non-guest target is handled by the AddPhraseToDeck coroutine with the id
                    // and the chosen category. Its Job is not stored.
                    Builders.launch(ViewModelKt.getViewModelScope(mainViewModel8), null, new AddPhraseToDeck(mainViewModel8, phraseId2, category, null), 3);
                    return Unit.INSTANCE;
                }
            case 16:
                // Dereferences the text, so a null argument throws before the deck view is read.
                String renameText = (String) obj;
                renameText.getClass();
                MainViewModel mainViewModel9 = (MainViewModel) this.receiver;
                mainViewModel9.getClass();
                StateFlowHolder flowHolder9 = mainViewModel9.uiState;
                // This text is cut to 80 code points and stored in the clip state.
                flowHolder9.compareAndSet(null, UiState.copy$default((UiState) flowHolder9.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, null, null, DeckViewState.copy$default(((UiState) flowHolder9.getValue()).deckView, null, null, null, false, false, DeckUtils.truncateToCodePoints(renameText, 80), null, false, null, 831), null, null, 117440511));
                return Unit.INSTANCE;
            case 17:
                // Stores the flag under the key autoplay. apply commits to memory at once and
                // writes to disk in the background, so the UiState update below does not wait for
                // the disk.
                boolean autoplay = ((Boolean) obj).booleanValue();
                MainViewModel mainViewModel10 = (MainViewModel) this.receiver;
                SharedPreferences preferences = mainViewModel10.localStore.prefs;
                preferences.getClass();
                SharedPreferences.Editor editor = preferences.edit();
                editor.getClass();
                editor.putBoolean("autoplay", autoplay);
                editor.apply();
                StateFlowHolder flowHolder10 = mainViewModel10.uiState;
                UiState uiState7 = (UiState) flowHolder10.getValue();
                WalkSettings settings = uiState7.walkSettings;
                boolean keepScreenOn = settings.keepScreenOn;
                // The new settings keep keepScreenOn from the current settings and take only the
                // autoplay value from the argument.
                WalkSettings walkSettings = new WalkSettings(autoplay, keepScreenOn);
                WalkProgress info = uiState7.walk;
                boolean active = info.active;
                WalkProgress newInfo;
                // WalkProgress is rebuilt only while a walk is active, copying every field except
                // autoplay. An inactive info object is kept as is.
                if (active) {
                    boolean finished = info.finished;
                    String deckTitle = info.deckTitle;
                    String textRu = info.textRu;
                    String textEn = info.textEn;
                    boolean answerShown = info.answerShown;
                    int position = info.position;
                    int total = info.total;
                    boolean playing = info.playing;
                    boolean playWhenReady = info.playWhenReady;
                    boolean ended = info.ended;
                    int passCount = info.passCount;
                    int failCount = info.failCount;
                    int skipCount = info.skipCount;
                    int repeatCount = info.repeatCount;
                    long elapsedMs = info.elapsedMs;
                    String error = info.error;
                    newInfo = new WalkProgress(active, finished, deckTitle, textRu, textEn, answerShown, position, total, playing, playWhenReady, ended, autoplay, passCount, failCount, skipCount, repeatCount, elapsedMs, error);
                } else {
                    newInfo = info;
                }
                flowHolder10.compareAndSet(null, UiState.copy$default(uiState7, null, null, null, false, null, null, newInfo, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, walkSettings, null, null, null, null, 130023359));
                // Only an active walk sends the intent, which carries the new flag as an extra
                // through startService. An inactive walk sends nothing.
                if (info.active) {
                    int unsetCode = WalkPlaybackService.UNSET_CODE;
                    Context context = mainViewModel10.getApplication();
                    context.getClass();
                    context.startService(Intents.of(context, "ru.galnorex.app.action.SET_AUTOPLAY").putExtra("autoplay", autoplay));
                }
                return Unit.INSTANCE;
            case 18:
                // Follows the same path under the key keep_screen_on. Only walkSettings changes,
                // the autoplay value is kept, and no service is told.
                boolean keepScreenOn2 = ((Boolean) obj).booleanValue();
                MainViewModel mainViewModel11 = (MainViewModel) this.receiver;
                SharedPreferences preferences2 = mainViewModel11.localStore.prefs;
                preferences2.getClass();
                SharedPreferences.Editor editor2 = preferences2.edit();
                editor2.getClass();
                editor2.putBoolean("keep_screen_on", keepScreenOn2);
                editor2.apply();
                StateFlowHolder flowHolder11 = mainViewModel11.uiState;
                UiState uiState8 = (UiState) flowHolder11.getValue();
                boolean currentAutoplay = ((UiState) flowHolder11.getValue()).walkSettings.autoplay;
                flowHolder11.compareAndSet(null, UiState.copy$default(uiState8, null, null, null, false, null, null, null, 0, 0, 0, null, null, null, null, null, null, null, false, null, null, 0, null, new WalkSettings(currentAutoplay, keepScreenOn2), null, null, null, null, 130023423));
                return Unit.INSTANCE;
            case 19:
                // Cases 19 to 22 only check the email for null and forward it to the matching
                // MainViewModel method, without touching the state here.
                String registrationEmail = (String) obj;
                registrationEmail.getClass();
                ((MainViewModel) this.receiver).showRegistration(registrationEmail);
                return Unit.INSTANCE;
            case 20:
                String passwordEmail = (String) obj;
                passwordEmail.getClass();
                ((MainViewModel) this.receiver).showPasswordLogin(passwordEmail);
                return Unit.INSTANCE;
            case 21:
                String email = (String) obj;
                email.getClass();
                ((MainViewModel) this.receiver).showCodeLogin(email);
                return Unit.INSTANCE;
            case 22:
                String emailAddress = (String) obj;
                emailAddress.getClass();
                ((MainViewModel) this.receiver).requestLoginCode(emailAddress);
                return Unit.INSTANCE;
            case 23:
                // Submits an email login code. Unlike submitSixDigitCode, there is no job check
                // and no stored login; the email is taken from the current state's loginEmail.
                String code = (String) obj;
                code.getClass();
                MainViewModel mainViewModel12 = (MainViewModel) this.receiver;
                mainViewModel12.getClass();
                StateFlowHolder flowHolder12 = mainViewModel12.uiState;
                String savedEmail = ((UiState) flowHolder12.getValue()).loginEmail;
                // only a code of exactly six digits is submitted
                if (code.length() == 6) {
                    // Uses the same digit scan as submitSixDigitCode: six characters that all pass
                    // Character.isDigit reach the launch, and anything else breaks out to the
                    // prompt.
                    int digitIndex = 0;
                    while (true) {
                        if (digitIndex >= code.length()) {
                            // AuthCoroutine is launched without keeping its Job, so each valid
                            // submission starts its own coroutine.
                            Builders.launch(ViewModelKt.getViewModelScope(mainViewModel12), null, new AuthCoroutine(mainViewModel12, savedEmail, code, null, 2), 3);
                            return Unit.INSTANCE;
                        }
                        if (!Character.isDigit(code.charAt(digitIndex))) {
                            break;
                        }
                        digitIndex++;
                    }
                }
                // A wrong length or a non-digit publishes the same single message string as
                // submitSixDigitCode, and no coroutine starts.
                flowHolder12.compareAndSet(null, UiState.copy$default((UiState) flowHolder12.getValue(), null, null, null, false, null, null, null, 0, 0, 0, null, null, "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0448\u0435\u0441\u0442\u0438\u0437\u043d\u0430\u0447\u043d\u044b\u0439 \u043a\u043e\u0434.", null, null, null, null, false, null, null, 0, null, null, null, null, null, null, 134213631));
                return Unit.INSTANCE;
            case 24:
                return submitSixDigitCode(obj);
            case 25:
                return finishOAuthStage(obj);
            case 26:
                // TextContextMenuGestureNode::tryShowContextMenu of a foundation newer than 1.10
                // (it finds the menu provider by traversal key and launches the show coroutine).
                // Compose 1.8.2 has no text context menu node, so no reference of this id exists here.
                throw new IllegalStateException("SessionActionHandler id 26: text context menu reference, absent in Compose 1.8.2");
            case 27:
                // A listener-registering reference (receiver.listeners.add(listener)) of a library
                // newer than the build's; no class in the build's libraries matches it, so no
                // reference of this id exists here.
                throw new IllegalStateException("SessionActionHandler id 27: listener reference of a newer library, absent in the build");
            default:
                // The argument must be a KeyEvent. Returns whether the event was consumed.
                // The KeyEvent is Compose's boxed one. This is foundation's textFieldKeyInput reference
                // TextFieldKeyInput::process (typed characters, dead keys and the key bindings run
                // inside it).
                KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) obj).getNativeKeyEvent();
                TextFieldKeyInput keyHandler = (TextFieldKeyInput) this.receiver;
                // The handler and the unwrapped Android event go to TextFieldKeys.process, and its
                // result is returned unchanged as this callback's value.
                return TextFieldKeys.process(keyHandler, event);
        }
    }
}
