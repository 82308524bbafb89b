/*
 * Runs a dozen coroutine bodies from one class that serves as both the lambda object and its
 * continuation: `invoke` calls `create` to copy the captured values into a fresh instance bound to
 * the receiver, and that instance's `invokeSuspend` dispatches on `type` to the matching body.
 * Each body uses `label` as its resume point and, before any suspending call, parks what it needs
 * afterwards in the five value slots. Some bodies drive view-model work over the network, such as
 * creating a deck, loading the viewer and decks, sending a message and verifying a sign-in code,
 * and write the results into `uiState`. The rest are Compose and lifecycle helpers for text input,
 * bringing a selection into view, collecting flows, running a recomposer, and drag scrolling. In
 * the network bodies a thrown call becomes a `Failure` value, which is handled the same way as a
 * null response.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.computeSizeForDefaultText
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Intrinsics
import kotlin.Result.Failure
import kotlin.createFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Several suspend lambda bodies merged into one class; [type] selects the body that runs.
 */
class SuspendTask : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Picks the branch in `resumeBody` and the constructor form `create` uses. Values 0 to 10 each
     * have their own branch. `create` turns any other value into 11, which runs the final `else`
     * branch.
     */
    @JvmField
    val type: Int

    /**
     * Resume point of the running body. It is 0 on first entry and is set before each suspending
     * call, so the next `invokeSuspend` continues after that call. A label the body does not
     * expect goes to the illegal-state path, and the body returns null.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the receiver passed to `create` for most bodies. Some bodies also park values here
     * across a suspension, such as the scroll scope in the drag body or the runner job in
     * `runRecomposer`.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Captured value for some bodies. Others reuse it to carry state across a suspension, such as
     * the user between the two fetches in body 2 or the dispose handle in `runRecomposer`.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Third captured value, read differently by each kind: for example the session callback in
     * body 0, the view model in body 2, the recomposer in body 8 and the event target in body 10.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Fourth captured value. Depending on the kind it holds, for example, the loading message in
     * body 2, the coroutine context in body 7 or, in body 9, the flow collector that `create` puts
     * here.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * The only slot that is a `val`, so it is fixed at construction for every kind. Examples are
     * the target screen in body 2, the lambda block in body 9 and the ImeOptions in body 5.
     */
    @JvmField
    val quaternary: Any?

    constructor(
        p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?,
        completion: Continuation<*>?, kind: Int
    ) : super(2, completion as Continuation<Any?>?) {
        // Five-value form, used by `create` for kinds 0, 1, 3, 4, 5, 6, 7 and 10. It fills every
        // slot from `receiver` to `quaternary`, so kinds 5 and 6 can pass their stored receiver
        // straight through.
        type = kind
        receiver = p1
        primary = p2
        secondary = p3
        tertiary = p4
        quaternary = p5
    }

    /**
     * Three-value form, used by `create` for kinds 2, 8 and 11. It leaves `receiver` and `primary`
     * null: `create` sets the receiver afterwards, and body 2 later uses `primary` for the parsed
     * user.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        type = kind
        secondary = p1
        tertiary = p2
        quaternary = p3
    }

    /**
     * Four-value form. It fills `primary` through `quaternary` and leaves `receiver` null, for the
     * caller or `create` to set.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion as Continuation<Any?>?) {
        type = kind
        primary = p1
        secondary = p2
        tertiary = p3
        quaternary = p4
    }

    /**
     * Only body 9 uses this constructor. The block goes to `quaternary`, and `create` puts the
     * collector in `tertiary`, which is where `collectSnapshotFlow` reads it.
     */
    constructor(block: Function0<Any?>, completion: Continuation<*>?) : super(2, completion as Continuation<Any?>?) {
        // Fixes the kind to 9. The block's single slot is `quaternary`, so `tertiary` stays free
        // for the collector that `create` adds.
        type = 9
        quaternary = block
    }

    /**
     * Starts a fresh run. `create` builds a new instance bound to `receiver`, and that instance's
     * `invokeSuspend` runs with Unit, so its body starts at label 0. This instance never runs a
     * body from `invoke`; it only supplies the captured values.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val unit = kotlin.Unit
        return when (type) {
            // Body 0 discards the new instance's return value and reports suspension. On every
            // path past its label check, body 0 ends by suspending or by throwing, because
            // `startInputMethod` does not return normally.
            0 -> {
                (create(receiver as CoroutineScope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(unit))
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            // Kinds 7 and 9 need other receiver types, so they are matched before the range below.
            // The `1..10` branch therefore covers 1 to 6, 8 and 10 with a CoroutineScope receiver,
            // and any other kind expects a NestedScrollScope.
            7 -> (create(receiver as ProduceStateScope<Any?>, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(unit))
            // `collectSnapshotFlow` returns only COROUTINE_SUSPENDED or throws, so reporting suspension
            // here matches every normal outcome.
            9 -> {
                (create(receiver as FlowCollector<Any?>, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(unit))
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            in 1..10 -> (create(receiver as CoroutineScope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(unit))
            else -> (create(receiver as NestedScrollScope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Builds the instance that actually runs. It copies the captured slots into a new SuspendTask
     * of the same kind and attaches the receiver. No running state is copied, so each new instance
     * starts at label 0.
     */
    override fun create(receiver: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (type) {
            0 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 0).also {
                it.receiver = receiver
            }
            1 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 1).also {
                it.receiver = receiver
            }
            // Kind 2 does not copy `primary`, because that body uses it to hold the parsed user
            // across the decks fetch. A fresh run therefore starts with it empty.
            2 -> SuspendTask(secondary, tertiary, quaternary, completion, 2).also {
                it.receiver = receiver
            }
            3 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 3).also {
                it.receiver = receiver
            }
            4 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 4).also {
                it.receiver = receiver
            }
            // These two keep their stored receiver and ignore the new one
            5 -> SuspendTask(this.receiver, primary, secondary, tertiary, quaternary, completion, 5)
            6 -> SuspendTask(this.receiver, primary, secondary, tertiary, quaternary, completion, 6)
            7 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 7).also {
                it.receiver = receiver
            }
            8 -> SuspendTask(secondary, tertiary, quaternary, completion, 8).also {
                it.receiver = receiver
            }
            // The collector is stored in `tertiary`, not `receiver`, because the copied
            // `collectSnapshotFlow` kept its own running state in `receiver`.
            9 -> SuspendTask(quaternary as Function0<Any?>, completion).also {
                it.tertiary = receiver
            }
            // Kind 10 copies all four captured slots. Its body reads the flow from `primary` and
            // the collector's settings from the other three slots.
            10 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 10).also {
                it.receiver = receiver
            }
            else -> SuspendTask(secondary, tertiary, quaternary, completion, 11).also {
                // Any kind without its own branch reaches this point and becomes 11, the kind that
                // the final `else` branch of `resumeBody` handles. Like kinds 2 and 8, it carries
                // only `secondary` through `quaternary`.
                it.receiver = receiver
            }
        }

    /**
     * Passes on the raw inner value of the Result. A failure arrives as a `Result.Failure`
     * wrapper, which each body passes to `Results.throwOnFailure` before using the value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = resumeBody(result.value)

    /**
     * Dispatches on `type` to one body's state machine. Each branch reads `label` to tell first
     * entry from resume. It returns COROUTINE_SUSPENDED to pause, Unit when done, and null after
     * an unexpected label.
     */
    private fun resumeBody(result: Any?): Any? {
        val unit = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (type) {
            // The coroutineScope block of AndroidLegacyPlatformTextInputServiceAdapter.startInput:
            // builds the input method request and starts the input method with it.
            0 -> {
                // The session that owns the view and runs the input method. This body never
                // overwrites `primary`, so the same session is seen at every label.
                val host = primary as PlatformTextInputSession
                // Collects the throwable from either the resumed call or the immediate start, so
                // the shared tail at the end rethrows it in one place. No path gives this body a
                // normal result.
                val failure: Throwable = if (label != 0) {
                    // Label 1 is the only valid resume point in this body.
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        // `startInputMethod` does not return normally, so a resume without a
                        // failure cannot carry a value. It throws KotlinNothingValueException,
                        // which is caught and rethrown like any other failure.
                        Results.throwOnFailure(result)
                        throw KotlinNothingValueException()
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    Results.throwOnFailure(result)
                    // The tracker wraps the host view's input method manager. It is handed to the
                    // request, which uses it for that view.
                    val tracker = InputMethodManagerImpl(host.view)
                    // The request combines the host view, an adapter around the optional node held
                    // in `quaternary` (which may be null) and the tracker.
                    val session = LegacyTextInputMethodRequest(
                        host.view,
                        TextInputRequestAdapter(quaternary as LegacyPlatformTextInputNode?),
                        tracker
                    )
                    // The library launches a coroutine here (when isStylusHandwritingSupported)
                    // that collects the adapter's stylusHandwritingTrigger and starts stylus
                    // handwriting on the tracker. That trigger is private to
                    // AndroidLegacyPlatformTextInputServiceAdapter in foundation 1.8.2 and no
                    // public or internal member reads it, so this copy does not start that
                    // coroutine.
                    // The optional callback sees the session before it becomes
                    // `holder.currentSession`.
                    // In the library that holder is the adapter's currentRequest, which it also
                    // clears on every way out; currentRequest has a private setter with no public or
                    // internal counterpart in foundation 1.8.2, so this copy does not publish it.
                    val onSession = secondary as Function1<LegacyTextInputMethodRequest, Unit>?
                    if (onSession != null) {
                        onSession.invoke(session)
                    }
                    try {
                        // The label is set before starting, so a resume through this instance
                        // enters the label-1 branch.
                        label = 1
                        (suspend { host.startInputMethod(session) }).startCoroutineUninterceptedOrReturn(this)
                        // Returns COROUTINE_SUSPENDED whatever the start call produced, because
                        // that call can only suspend or throw, and a throw is caught just below.
                        return suspended
                    } catch (e: Throwable) {
                        // A synchronous throw from starting the input method is kept and rethrown
                        // by the shared tail.
                        e
                    }
                }
                // The library clears the adapter's currentRequest here before rethrowing; see
                // above for why this copy leaves it alone.
                throw failure
            }
            // Creates a deck through the API and maps the outcome onto the AI wizard dialog. A 401
            // goes to `onUnauthorized`. Success closes the dialog and then opens the new deck or
            // refreshes the list. A null response and other errors show a message on the wizard's
            // Result phase.
            1 -> {
                val viewModel = primary as MainViewModel
                // Either the API response or a `Failure` made from an exception. A thrown call is
                // never rethrown here; it is handled as a null response.
                val outcome: Any? = if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Results.throwOnFailure(result)
                        result as ApiResponse?
                    } catch (e: Throwable) {
                        createFailure(e)
                    }
                } else {
                    Results.throwOnFailure(result)
                    // `title`, `items` and `slug` are the captured arguments, passed unchanged to
                    // `createDeck`. The API decides what a null in any of them means.
                    val title = secondary as String?
                    val items = tertiary as ArrayList<*>?
                    val slug = quaternary as String?
                    try {
                        val api = viewModel.api
                        // `receiver` is not read after the call, so it is cleared before
                        // suspending.
                        receiver = null
                        label = 1
                        // `createDeck` takes this instance as its continuation. It returns either
                        // the response or COROUTINE_SUSPENDED; in the second case the response
                        // arrives later through `invokeSuspend` at label 1.
                        val response = api.createDeck(title, items, slug, this)
                        if (response === suspended) {
                            return suspended
                        }
                        response as ApiResponse?
                    } catch (e: Throwable) {
                        createFailure(e)
                    }
                }
                // A Failure stands for a thrown call. From here on it is handled the same
                // way as a null response.
                val response = (if (outcome is Failure) null else outcome) as ApiResponse?
                val uiState = viewModel.uiState
                // Holds the pending request's key and value. They are cleared on success and on
                // `idempotency_conflict`, and every other error leaves them as they were.
                val request = viewModel.requestKeys
                val dialog = (uiState.value as UiState).aiWizard
                // A null response and every error except 401 move the wizard to this Result phase.
                // A 401 leaves the wizard state untouched.
                val step = AiWizardPhase.Result
                if (response == null) {
                    // Compared with the API-error branch below, this call passes `true` in the
                    // position where that branch passes `ApiErrors.canRetry`, and passes a fixed
                    // text in the message position.
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0, null,
                            null, null, null, null, null, null, false, null, null, 0, null, null, null, null,
                            AiWizardState.copy(
                                dialog, step, null, null, null, null, null, null,
                                "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438", true, 0, false, 1662
                            ),
                            null, 100663295
                        )
                    )
                } else {
                    val status = response.code
                    // A 401 hands over to `onUnauthorized` and makes no `uiState` update here.
                    if (status == 401) {
                        viewModel.onUnauthorized()
                    } else if (response.isSuccessful()) {
                        // Clears the stored request key and value before the state change, so no
                        // later attempt finds the finished request.
                        request.value = null
                        request.key = null
                        val body = response.body
                        // `deckId` is the positive id of `body.deck`. A missing body, a missing
                        // deck or an id of 0 or less gives null. For example, `{"deck":{"id":42}}`
                        // gives 42, while `{"deck":{}}` gives 0 from `optLong`, which becomes
                        // null.
                        val deckId: Long? = if (body != null) {
                            val deck = body.optJSONObject("deck")
                            if (deck != null) {
                                val id = deck.optLong("id")
                                if (id <= 0L) null else id
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        // On success the dialog is replaced by a fresh `AiWizardState`, which
                        // closes it.
                        uiState.updateState(
                            null,
                            UiState.copy(
                                uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0,
                                null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                null, null, AiWizardState(), null, 100663295
                            )
                        )
                        // With a known id, `DeckBlock` runs in the view-model scope and so
                        // outlives this coroutine. Without an id, the deck list is refreshed
                        // instead.
                        if (deckId != null) {
                            val longValue: Long = deckId
                            Builders.launch(
                                Extensions.viewModelScope(viewModel), null,
                                DeckBlock(viewModel, longValue, null, 1), 3
                            )
                        } else {
                            viewModel.refreshDecks()
                        }
                    } else {
                        // Only this error code clears the stored request; the message update below
                        // runs for every non-401 error.
                        if (Intrinsics.areEqual(response.errorCode(), "idempotency_conflict")) {
                            request.value = null
                            request.key = null
                        }
                        val current = uiState.value as UiState
                        val message = ApiErrors.message(response.errorCode(), status)
                        // The field-level error is set only for `slug_taken` and `invalid_title`,
                        // and it uses the same `ApiErrors.message` text as the main message. Every
                        // other code leaves the field error null. The retry flag comes from
                        // `ApiErrors.canRetry` for the same code and status.
                        uiState.updateState(
                            null,
                            UiState.copy(
                                current, null, null, null, false, null, null, null, 0, 0, 0, null, null,
                                null, null, null, null, null, false, null, null, 0, null, null, null, null,
                                AiWizardState.copy(
                                    dialog, step, null, null, null, null, null,
                                    if (!Intrinsics.areEqual(response.errorCode(), "slug_taken") &&
                                        !Intrinsics.areEqual(response.errorCode(), "invalid_title")
                                    ) null else ApiErrors.message(response.errorCode(), status),
                                    message, ApiErrors.canRetry(response.errorCode(), status), 0, false, 1598
                                ),
                                null, 100663295
                            )
                        )
                    }
                }
                return unit
            }
            // Loads the viewer and then the decks, and shows the target screen. Labels: 0 starts,
            // 1 resumes after the viewer fetch, 3 resumes after the decks fetch, and 2 and 4
            // resume after `loadWalkPack` on the two signed-out paths. A failed viewer fetch, a
            // signed-out viewer and a 401 on decks each end early with their own state.
            2 -> {
                // The screen shown once loading ends. It is also compared with `Screen.Account` to
                // choose the account error text and whether `AccountTask` starts.
                val target = quaternary as Screen?
                val viewModel = secondary as MainViewModel
                val store = viewModel.localStore
                val api = viewModel.api
                val uiState = viewModel.uiState
                val scope = receiver as CoroutineScope?
                val accountScreen = Screen.Account
                // An empty selection map, used when the finder state is reset on both signed-out
                // paths.
                val noSelection = emptyMap<Long, String>()
                // `user` and `decksOutcome` are set on the two paths that reach the shared decks
                // handling: a fresh fetch from labels 0 and 1, or a restore at label 3.
                val user: ViewerState
                val decksOutcome: Any?
                when (label) {
                    // Labels 0 and 1 share the code that checks the viewer response; label 0 first
                    // shows the loading screen and fetches.
                    0, 1 -> {
                        val viewerOutcome: Any? = if (label == 0) {
                            Results.throwOnFailure(result)
                            // The loading screen shows the message captured in `tertiary` before
                            // the viewer fetch starts.
                            val current = uiState.value as UiState
                            val message = tertiary as String?
                            uiState.updateState(
                                null,
                                UiState.copy(
                                    current, Screen.Loading, null, null, false, null, null, null,
                                    0, 0, 0, null, message, null, null, null, null, null, false, null,
                                    null, 0, null, null, null, null, null, null, 134211582
                                )
                            )
                            try {
                                receiver = scope
                                label = 1
                                // Returns the viewer response or COROUTINE_SUSPENDED. A throw
                                // becomes a `Failure` and is handled as a missing response.
                                val response = ApiClient.fetch(api, "/api/viewer", null, null, this, 14)
                                if (response === suspended) {
                                    return suspended
                                }
                                response as ApiResponse?
                            } catch (e: Throwable) {
                                createFailure(e)
                            }
                        } else {
                            try {
                                Results.throwOnFailure(result)
                                result as ApiResponse?
                            } catch (e: Throwable) {
                                createFailure(e)
                            }
                        }
                        // A `Failure` is treated as a null response, so a thrown fetch and a null
                        // result take the same branch.
                        val viewer = (if (viewerOutcome is Failure) null else viewerOutcome) as ApiResponse?
                        val body = viewer?.body
                        // No response, an unsuccessful status or a missing body all take this
                        // branch. It shows the target screen with a connection error, and the body
                        // ends without fetching decks.
                        if (viewer == null || !viewer.isSuccessful() || body == null) {
                            // The account error text is replaced only when the target is the
                            // account screen. For any other target, the current `checkoutError` is
                            // kept.
                            val account = CheckoutState.copy(
                                (uiState.value as UiState).account, false, null, null, null, false, null,
                                null,
                                if (target == accountScreen)
                                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430."
                                else (uiState.value as UiState).account.checkoutError,
                                126
                            )
                            val current = uiState.value as UiState
                            val currentUser = current.viewer
                            val currentDecks = current.decks
                            // Existing decks are kept only for an authenticated viewer with a
                            // non-empty list. For example, a signed-out viewer with two decks, or
                            // a signed-in viewer with none, gets the single local deck.
                            val decks = if (!currentUser.authenticated || currentDecks.isEmpty()) {
                                Extensions.listOf(MainViewModel.localDeckOf(viewModel))
                            } else {
                                currentDecks
                            }
                            // The active deck id survives only for an authenticated viewer;
                            // otherwise it is reset to null.
                            val failed = UiState.copy(
                                current, quaternary as Screen?, null, decks, false,
                                if (current.viewer.authenticated) current.activeDeckId else null,
                                null, null, 0, 0, 0, null, null,
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 Vocabix. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442.",
                                null, null, null, null, false, null, null, 0, null, null, account, null,
                                null, null, 125825002
                            )
                            uiState.updateState(null, failed)
                            return unit
                        }
                        // The viewer body is parsed into the user, whose `authenticated` and
                        // `canUseWalk` flags steer the rest of this body.
                        user = JsonParsers.parseEntitlements(body)
                        // A signed-out viewer clears the stored checkout and auth before the
                        // state shows the placeholder deck. The reset that follows may suspend,
                        // which is label 2.
                        if (!user.authenticated) {
                            store.clear()
                            api.clearAuth()
                            uiState.updateState(
                                null,
                                UiState.copy(
                                    uiState.value as UiState, quaternary as Screen?, user,
                                    Extensions.listOf(MainViewModel.localDeckOf(viewModel)), true, null, null,
                                    null, 0, 0, 0, null, null, null, null, null, null, null, false, null,
                                    FinderState.copy(
                                        (uiState.value as UiState).finder, null, null, 0, 0, false, false,
                                        false, false, null, noSelection, null, false, false, null, null, null,
                                        64767
                                    ),
                                    0, null, null, CheckoutState(null, 255), null, null, null, 125303744
                                )
                            )
                            // Nothing is needed after the walk pack loads, so both slots are
                            // cleared. Label 2 then just checks for a failure and returns Unit.
                            receiver = null
                            primary = null
                            label = 2
                            if (MainViewModel.loadWalkPack(viewModel, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // `primary` keeps the parsed user so that label 3 can restore it after the
                        // decks fetch suspends. `receiver` is no longer needed.
                        decksOutcome = try {
                            receiver = null
                            primary = user
                            label = 3
                            val response = ApiClient.fetch(api, "/api/decks", null, null, this, 14)
                            if (response === suspended) {
                                return suspended
                            }
                            response as ApiResponse?
                        } catch (e: Throwable) {
                            createFailure(e)
                        }
                    }
                    // Both walk-pack resumes end the body here, after the failure check.
                    2, 4 -> {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    3 -> {
                        // Restores the user stored before the decks fetch suspended.
                        user = primary as ViewerState
                        decksOutcome = try {
                            Results.throwOnFailure(result)
                            result as ApiResponse?
                        } catch (e: Throwable) {
                            createFailure(e)
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A `Failure` counts as a null response. Every outcome except a 401, including a
                // thrown fetch or a null response, goes on to show decks; a 401 falls through to
                // the sign-out reset below.
                val decksResponse = (if (decksOutcome is Failure) null else decksOutcome) as ApiResponse?
                if (decksResponse == null || decksResponse.code != 401) {
                    val body = decksResponse?.body
                    // Decks count as loaded only when the response succeeded and its body has a
                    // `decks` array. Otherwise the list starts empty.
                    val loaded = decksResponse != null && decksResponse.isSuccessful() &&
                        body?.optJSONArray("decks") != null
                    var decks: List<Deck> = if (loaded) {
                        JsonParsers.parseDecks(body) as List<Deck>
                    } else {
                        emptyList()
                    }
                    // The demo deck is appended when the user cannot use walk. For example, a
                    // failed load for such a user shows only the demo deck.
                    if (!user.canUseWalk) {
                        decks = decks + MainViewModel.demoDeck()
                    }
                    val key = MainViewModel.titleOf(user)
                    // The stored active deck is read under a key from `titleOf(user)`.
                    // `resolveActiveDeck` picks the active id from it, the deck list and the
                    // loaded flag, and also reports whether that id should be stored back.
                    val resolved = DeckRules.resolveActiveDeck(user, decks, store.getActiveDeck(key), loaded)
                    if (resolved.shouldPersist) {
                        store.setActiveDeck(key, resolved.activeDeckId)
                    }
                    // Shows the target screen with the user and decks. The deck error text is
                    // shown only when the decks did not load, and the account flags are reset.
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, quaternary as Screen?, user, decks, loaded,
                            resolved.activeDeckId, null, null, 0, 0, 0, null, null,
                            if (loaded) null
                            else "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043a\u043e\u043b\u043e\u0434\u044b.",
                            null, null, null, null, false, null, null, 0, null, null,
                            CheckoutState.copy(
                                (uiState.value as UiState).account, false, null, null, null, false, null, null,
                                null, 254
                            ),
                            null, null, null, 125824992
                        )
                    )
                    // The sync of viewer, decks and latest order (SyncDecksLambda) runs in the
                    // view-model scope, so it outlives this coroutine.
                    Builders.launch(Extensions.viewModelScope(viewModel), null, SyncDecksLambda(viewModel, null), 3)
                    viewModel.syncPendingCards(user)
                    // `AccountTask` starts only when the target is the account screen and the
                    // state, read after the update above, has an authenticated viewer.
                    if (target == accountScreen && (uiState.value as UiState).viewer.authenticated) {
                        Builders.launch(Extensions.viewModelScope(viewModel), null, AccountTask(viewModel, null, 1), 3)
                    }
                    // Runs after the state, the sync launch and the pending-card sync, so it sees
                    // the new decks.
                    MainViewModel.onDecksLoaded(viewModel)
                    return unit
                }
                // The session is no longer valid: reset to the signed-out state
                store.clear()
                api.clearAuth()
                // The reset state uses a fresh signed-out viewer, the single local deck and a
                // session-ended message, and it shows the target screen.
                val current = uiState.value as UiState
                val signedOut = ViewerState()
                val decks = Extensions.listOf(MainViewModel.localDeckOf(viewModel))
                val filters = FinderState.copy(
                    (uiState.value as UiState).finder, null, null, 0, 0, false, false, false, false, null,
                    noSelection, null, false, false, null, null, null, 64767
                )
                val account = CheckoutState(null, 127)
                uiState.updateState(
                    null,
                    UiState.copy(
                        current, quaternary as Screen?, signedOut, decks, true, null, null, null, 0, 0, 0, null,
                        null,
                        "\u0421\u0435\u0441\u0441\u0438\u044f \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0430\u0441\u044c. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u0441\u043d\u043e\u0432\u0430.",
                        null, null, null, null, false, null, filters, 0, null, null, account, null, null, null,
                        125299648
                    )
                )
                receiver = null
                primary = null
                label = 4
                // Returns Unit when `loadWalkPack` completes at once. Otherwise the body suspends
                // until it resumes at label 4.
                if (MainViewModel.loadWalkPack(viewModel, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Sends a message through the API and shows the outcome in the feedback state. Before
            // the call, the feedback's first field is cleared. Afterwards, success, a 429 and
            // every other outcome each produce their own FeedbackState.
            3 -> {
                val viewModel = primary as MainViewModel
                val outcome: Any? = if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Results.throwOnFailure(result)
                        result as ApiResponse?
                    } catch (e: Throwable) {
                        createFailure(e)
                    }
                } else {
                    Results.throwOnFailure(result)
                    val uiState = viewModel.uiState
                    // Updates the state before the request, so the cleared feedback is visible
                    // while the send runs.
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0,
                            null, null, null, null, null, null, null, false,
                            FeedbackState.copy((viewModel.uiState.value as UiState).feedback, null, 5), null, 0,
                            null, null, null, null, null, null, 133955583
                        )
                    )
                    val subject = secondary as String?
                    val text = tertiary as String?
                    val email = quaternary as String?
                    try {
                        val api = viewModel.api
                        // The text is required. A null text throws here, and because that happens
                        // inside the try it becomes a `Failure` and takes the general error path.
                        // Surrounding whitespace is removed before sending.
                        val trimmed = text!!.trim().toString()
                        receiver = null
                        label = 1
                        val response = api.sendMessage(subject, trimmed, email, this)
                        if (response === suspended) {
                            return suspended
                        }
                        response as ApiResponse?
                    } catch (e: Throwable) {
                        createFailure(e)
                    }
                }
                val response = (if (outcome is Failure) null else outcome) as ApiResponse?
                val feedback = if (response != null && response.isSuccessful()) {
                    // A successful response clears the feedback text. A 429 gets the limit
                    // message, and everything else, including a thrown call or a null response,
                    // gets the connection message.
                    FeedbackState(null, 10)
                } else if (response != null && response.code == 429) {
                    FeedbackState(
                        "\u041b\u0438\u043c\u0438\u0442 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0439 \u0438\u0441\u0447\u0435\u0440\u043f\u0430\u043d. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435.",
                        6
                    )
                } else {
                    FeedbackState(
                        "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442.",
                        6
                    )
                }
                val uiState = viewModel.uiState
                uiState.updateState(
                    null,
                    UiState.copy(
                        uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0, null, null,
                        null, null, null, null, null, false, feedback, null, 0, null, null, null, null, null, null,
                        133955583
                    )
                )
                return unit
            }
            // Verifies a sign-in code for a pending OAuth login. It shows the verifying step,
            // posts the handoff, verifier and code, and maps failures to an AuthMessage. On
            // success it completes the OAuth flow with a provider the server may adjust. Label 2
            // is the resume after `completeOauth`.
            4 -> {
                val handoff = tertiary as String?
                val session = secondary as PendingLogin
                // Starts as the requested provider. The server may replace it, but only after a
                // successful verification.
                var provider = session.provider
                val viewModel = primary as MainViewModel
                val outcome: Any?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val uiState = viewModel.uiState
                        // Marks the auth step as verifying before the request, so the state shows
                        // progress while the call is pending.
                        uiState.updateState(
                            null,
                            UiState.copy(
                                uiState.value as UiState, null, null, null, false, null, null, null, 0,
                                0, 0, null, null, null, null, null, AuthStep.VerifyingCode, null, false,
                                null, null, 0, null, null, null, null, null, null, 134180863
                            )
                        )
                        val code = quaternary as String?
                        outcome = try {
                            val api = viewModel.api
                            val verifier = session.verifier
                            receiver = null
                            label = 1
                            // The JSON body carries the handoff, the login's verifier and the
                            // entered code.
                            val body = JSONObject().put("handoff", handoff)
                                .put("app_verifier", verifier).put("code", code)
                            // The request runs on `Dispatchers.IO` through `withContext`, with
                            // `ApiRequest` as the block. This instance is the continuation, so a
                            // suspended call resumes at label 1.
                            val response = Builders.withContext(
                                Dispatchers.IO,
                                ApiRequest("/auth/oauth/app/code/verify", api, true, "POST", body, null),
                                this
                            )
                            if (response === suspended) {
                                return suspended
                            }
                            response as ApiResponse?
                        } catch (e: Throwable) {
                            createFailure(e)
                        }
                    }
                    1 -> {
                        outcome = try {
                            Results.throwOnFailure(result)
                            result as ApiResponse?
                        } catch (e: Throwable) {
                            createFailure(e)
                        }
                    }
                    2 -> {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val response = (if (outcome is Failure) null else outcome) as ApiResponse?
                if (response == null) {
                    // No response, or a thrown call, resets the auth step to Idle and shows a
                    // connection message.
                    val uiState = viewModel.uiState
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0,
                            null, null,
                            "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c.",
                            null, null, AuthStep.Idle, null, false, null, null, 0, null, null, null, null,
                            null, null, 134180863
                        )
                    )
                    return unit
                }
                // Each error maps to a message and an action. Stay is used for a wrong code (401
                // with `invalid_code`), for 429, and for other statuses below 500. Retry is used
                // for an expired link or an exhausted code (400). Abandon is used for a link
                // conflict (409), a disabled feature (503) and any other status of 500 or more.
                // For example, a 400 with an unknown code stays, and a 502 abandons.
                if (!response.isSuccessful()) {
                    val status = response.code
                    val errorCode = response.errorCode()
                    val stay = AuthMessageAction.Stay
                    val error: AuthMessage
                    if (status == 401 && Intrinsics.areEqual(errorCode, "invalid_code")) {
                        error = AuthMessage(
                            "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043a\u043e\u0434. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043f\u0438\u0441\u044c\u043c\u043e \u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                            stay
                        )
                    } else if (status == 429) {
                        error = AuthMessage(
                            "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u043c\u043d\u043e\u0433\u043e \u043f\u043e\u043f\u044b\u0442\u043e\u043a. \u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435 \u043c\u0438\u043d\u0443\u0442\u0443",
                            stay
                        )
                    } else {
                        val retry = AuthMessageAction.Retry
                        if (status == 400 && Intrinsics.areEqual(errorCode, "oauth_link_expired")) {
                            error = AuthMessage(
                                "\u0412\u0440\u0435\u043c\u044f \u043d\u0430 \u0432\u0445\u043e\u0434 \u0432\u044b\u0448\u043b\u043e. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                                retry
                            )
                        } else if (status == 400 && Intrinsics.areEqual(errorCode, "oauth_code_exhausted")) {
                            error = AuthMessage(
                                "\u041a\u043e\u0434 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442",
                                retry
                            )
                        } else {
                            val abandon = AuthMessageAction.Abandon
                            error = if (status == 409 && Intrinsics.areEqual(errorCode, "oauth_link_conflict")) {
                                // The conflict and disabled-feature messages both depend on the
                                // provider: one text for the value tested, and the other text for
                                // any other provider.
                                AuthMessage(
                                    if (provider == "vk")
                                        "\u042d\u0442\u043e\u0442 VK ID \u0443\u0436\u0435 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043d \u043a \u0434\u0440\u0443\u0433\u043e\u043c\u0443 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0443. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                                    else "\u042d\u0442\u043e\u0442 \u042f\u043d\u0434\u0435\u043a\u0441 ID \u0443\u0436\u0435 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043d \u043a \u0434\u0440\u0443\u0433\u043e\u043c\u0443 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0443. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430",
                                    abandon
                                )
                            } else if (status == 503 && Intrinsics.areEqual(errorCode, "feature_off")) {
                                AuthMessage(
                                    if (Intrinsics.areEqual(provider, "vk"))
                                        "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 VK ID \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                                    else "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 \u042f\u043d\u0434\u0435\u043a\u0441 \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430",
                                    abandon
                                )
                            } else if (status >= 500) {
                                AuthMessage(
                                    "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                                    abandon
                                )
                            } else {
                                AuthMessage(
                                    "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                                    stay
                                )
                            }
                        }
                    }
                    // The error is reported with the requested provider, because the server's
                    // provider is read only on success.
                    viewModel.showOauthError(error, provider)
                    return unit
                }
                // The server may report a different supported provider than the one requested
                val body = response.body
                if (body != null) {
                    var returned: String? = body.optString("provider")
                    if (returned != null) {
                        // A provider value that is not in `AuthLinks.PROVIDERS` is ignored,
                        // and the requested provider is kept.
                        if (!AuthLinks.PROVIDERS.contains(returned)) {
                            returned = null
                        }
                        if (returned != null) {
                            provider = returned
                        }
                    }
                }
                // `completeOauth` receives the final provider. It may suspend, in which case label
                // 2 ends the body.
                receiver = null
                label = 2
                if (viewModel.completeOauth(handoff, provider, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Keeps a text field's input session in step with a Boolean state. While the state is
            // true and the field has focus, a session is open; otherwise it is closed. When
            // collection ends, whether normally or with an exception, the session is closed and
            // any exception is rethrown.
            5 -> {
                val state = receiver as LegacyTextFieldState?
                // CoreTextField's startInputSession, endInputSession and notifyFocusedRect are
                // private in foundation 1.8.2; these are their bodies, made of the internal
                // TextFieldDelegate and LegacyTextFieldState members they call.
                fun endInputSession(state: LegacyTextFieldState) {
                    // `onBlur` runs only if a session is open. The field is cleared either way, so
                    // the next start opens a new session.
                    state.inputSession?.let { session ->
                        TextFieldDelegate.onBlur(session, state.processor, state.onValueChange)
                    }
                    state.inputSession = null
                }
                fun startInputSession(
                    textInputService: TextInputService,
                    state: LegacyTextFieldState,
                    value: TextFieldValue,
                    imeOptions: ImeOptions,
                    offsetMapping: OffsetMapping
                ) {
                    // Opening a session replaces `inputSession` with the one that
                    // `TextFieldDelegate.onFocus` returns. The focused rect is then reported for
                    // that session.
                    state.inputSession = TextFieldDelegate.onFocus(
                        textInputService, value, state.processor, imeOptions, state.onValueChange,
                        state.onImeActionPerformed
                    )
                    // notifyFocusedRect: the focused rect is reported without recording reads.
                    Snapshot.withoutReadObservation {
                        // Without a layout result or layout coordinates, no rect is reported, but
                        // the session stays open.
                        val layoutResult = state.layoutResult ?: return@withoutReadObservation
                        val layoutCoordinates = state.layoutCoordinates ?: return@withoutReadObservation
                        state.inputSession?.let { inputSession ->
                            if (!state.hasFocus) return@let
                            TextFieldDelegate.notifyFocusedRect(
                                value, state.textDelegate, layoutResult.value, layoutCoordinates,
                                inputSession, state.hasFocus, offsetMapping
                            )
                        }
                    }
                }
                // Null when collection ended normally, otherwise the exception to rethrow after
                // closing the session.
                val failure: Throwable? = if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Results.throwOnFailure(result)
                        null
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    Results.throwOnFailure(result)
                    try {
                        // `snapshotFlow` reads the holder's value inside a snapshot and emits
                        // whenever it changes. A null holder throws on the first read, inside the
                        // try.
                        val holder = primary as androidx.compose.runtime.State<Boolean>?
                        val flow = snapshotFlow { holder!!.value }
                        val service = secondary as TextInputService?
                        val manager = tertiary as TextFieldSelectionManager?
                        val imeOptions = quaternary as ImeOptions?
                        val collector = FlowCollector<Boolean> { writeable ->
                            if (writeable && state!!.hasFocus) {
                                // True with focus starts a session from the selection manager's
                                // current value and offset mapping. False, or true without focus,
                                // ends the session.
                                startInputSession(service!!, state, manager!!.value, imeOptions!!, manager.offsetMapping)
                            } else {
                                endInputSession(state!!)
                            }
                        }
                        // Label 1 is the only resume point; resuming there skips straight to
                        // closing the session.
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                        null
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Runs after collection finishes or fails, so the field has no input session once
                // this body leaves. The failure, if any, is rethrown only after this.
                endInputSession(state!!)
                if (failure != null) {
                    throw failure
                }
                return unit
            }
            // Scrolls so that the end of the selection is visible. It finds the bounding box of
            // the character at the transformed selection end and hands it to the
            // BringIntoViewRequester. A suspended request is passed on, and any other outcome
            // finishes with Unit.
            6 -> {
                var outcome: Any? = unit
                // Label 1 means `bringIntoView` finished, so only its failure is checked. Any
                // other nonzero label yields null.
                if (label != 0) {
                    if (label == 1) {
                        Results.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val requester = receiver as BringIntoViewRequester
                    val value = primary as TextFieldValue
                    val textDelegate = (secondary as LegacyTextFieldState).textDelegate
                    val layout = (tertiary as TextLayoutResultProxy).value
                    val offsetMapping = quaternary as OffsetMapping
                    label = 1
                    // Bring the end of the selection into view, falling back to a default-size caret
                    var offset = offsetMapping.originalToTransformed(value.selection.max)
                    // The selection end is mapped through the offset mapping, because the layout
                    // holds the transformed text.
                    val bounds: Rect
                    // An offset inside the text uses its own box, and an offset at or past the end
                    // uses the box of the previous character. For example, with the text "abc" and
                    // an offset of 3, the box of offset 2 is used. With empty text and an offset
                    // of 0, a caret-sized rect is used.
                    if (offset < layout.layoutInput.text.text.length) {
                        bounds = layout.getBoundingBox(offset)
                    } else if (offset != 0) {
                        offset--
                        bounds = layout.getBoundingBox(offset)
                    } else {
                        val size = computeSizeForDefaultText(
                            textDelegate.style, textDelegate.density, textDelegate.fontFamilyResolver
                        ).packedValue
                        // The height is the low 32 bits of the packed default-text size, which
                        // IntSize uses for the height. The width is fixed at 1.
                        bounds = Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    // Only COROUTINE_SUSPENDED is passed on. Any other return value leaves the
                    // outcome as Unit.
                    val scrolled = requester.bringIntoView(bounds, this)
                    if (scrolled === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            // Kinds 7 to 10 run in separate functions with the same label convention: 0 starts and
            // 1 resumes after the single suspending call.
            7 ->
                return repeatOnLifecycle(result)
            8 ->
                return runRecomposer(result)
            9 ->
                return collectSnapshotFlow(result)
            10 ->
                return collectEvents(result)
            else -> {
                // The copied body was MouseWheelScrollingLogic's userScroll block:
                // Drag scrolling. The first step scrolls by the initial delta. Each later event is
                // recorded by the velocity trackers, merged with a delta still waiting in the
                // channel, and then scrolled. The loop ends when an event is final.
                // The body matches a Compose other than 1.8.2 (1.8.2's MouseWheelScrollingLogic
                // animates the scroll and has no `onScrolled`), and every step reads members that
                // 1.8.2 keeps private to MouseWheelScrollingLogic (scrollingLogic, channel,
                // velocityTracker, sumOrNull, busyReceive) or to MouseWheelVelocityTracker
                // (xVelocityTracker, yVelocityTracker), with no public or internal member that
                // does the same. This copy stops before touching them.
                Results.throwOnFailure(result)
                val logic = tertiary as ScrollingLogic
                val node = secondary as MouseWheelScrollingLogic
                throw UnsupportedOperationException(
                    "MouseWheelScrollingLogic keeps its channel, velocity tracker and scrolling logic private: $node, $logic"
                )
            }
        }
    }

    /**
     * Collects the flow into the produced state while the lifecycle is at least in the given state.
     */
    private fun repeatOnLifecycle(result: Any?): Any? {
        val unit = kotlin.Unit
        // Label 1 means the lifecycle call has finished; its result is only checked for a failure.
        if (label != 0) {
            if (label == 1) {
                Results.throwOnFailure(result)
                return unit
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        Results.throwOnFailure(result)
        // The produce-state scope receives each value that the flow emits, as the scope's `value`.
        val scope = receiver as ProduceStateScope<Any?>?
        val lifecycle = primary as Lifecycle
        val state = secondary as State?
        val context = tertiary as CoroutineContext?
        val flow = quaternary as Flow<Any?>?
        val block: suspend CoroutineScope.() -> Unit = {
            if (context == EmptyCoroutineContext) {
                // With an empty context, the flow is collected in the lifecycle block's own
                // context. Any other context makes the collection switch to it.
                flow!!.collect { scope!!.value = it }
            } else {
                withContext(context!!) { flow!!.collect { scope!!.value = it } }
            }
        }
        label = 1
        // INITIALIZED is rejected with an IllegalArgumentException at the end of this function,
        // after the label is already 1.
        if (state != State.INITIALIZED) {
            val current = lifecycle.currentState
            val destroyed = State.DESTROYED
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            var outcome: Any?
            if (current == destroyed) {
                // A destroyed lifecycle finishes at once with Unit and never starts collecting.
                outcome = unit
            } else {
                // The scoped block is the rest of Lifecycle.repeatOnLifecycle, so the public call runs it.
                outcome = (suspend { lifecycle.repeatOnLifecycle(state!!, block) }).startCoroutineUninterceptedOrReturn(this)
                // A result that is not suspended is replaced by Unit, so the produced state never
                // receives a value from this return.
                if (outcome !== suspended) {
                    outcome = unit
                }
            }
            if (outcome === suspended) {
                return suspended
            }
            return unit
        }
        // The only way out for an INITIALIZED state. No collection has started at this point.
        throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
    }

    /**
     * Runs the recomposer block as the recomposer's runner job and releases the runner state afterwards.
     */
    private fun runRecomposer(result: Any?): Any? {
        // Registers this coroutine's job as the recomposer's runner and installs a global apply
        // observer. It also adds the recomposer to the running set and runs the block. Cleanup
        // undoes each step in both the normal and the failure case.
        // The copied body did these steps itself, as the withContext block of
        // Recomposer.recompositionRunner (which also invalidates the known compositions and runs
        // the runner block with the parent frame clock). Every one of those steps reads
        // members that Recomposer keeps private (stateLock, closeCause, runnerJob,
        // deriveStateLocked, knownCompositions, snapshotInvalidations, removeRunning), so the
        // public call that runs recompositionRunner is made instead. It runs with the parent frame
        // clock in the context, which is the clock recompositionRunner reads, and with the
        // runner block of runRecomposeAndApplyChanges rather than the captured one (tertiary).
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 0 starts the recomposer, label 1 is its completion, and any other label goes to
        // the illegal-state path.
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val recomposer = secondary as Recomposer
                val parentFrameClock = quaternary as MonotonicFrameClock
                label = 1
                // `runRecomposeAndApplyChanges` runs with the parent frame clock in its context.
                // This instance is the continuation, so it resumes at label 1 when that call ends.
                if ((suspend {
                        withContext(parentFrameClock) { recomposer.runRecomposeAndApplyChanges() }
                    }).startCoroutineUninterceptedOrReturn(this) === suspended
                ) {
                    return suspended
                }
            }
            // Only a failure from the recomposer run is passed on; a normal end returns Unit.
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return kotlin.Unit
    }

    /**
     * Emits the block's value each time it changes, waiting on the channel between reads.
     */
    private fun collectSnapshotFlow(result: Any?): Any? {
        // Emits the block's first value, then waits on the channel and emits again only when a
        // newly read value differs from the last one emitted. This function never returns
        // normally; it suspends or throws.
        // The copied body is the flow block of snapshotFlow in Compose runtime 1.11, built on a
        // SnapshotFlowManager (runAndWatch over a Channel(1), then reportSnapshotFlowCancellation
        // and dispose on any exception). Runtime 1.8.2 has no SnapshotFlowManager, so the body
        // collects the public snapshotFlow(block) into the collector, which emits the same values.
        val block = quaternary as Function0<Any?>?
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Label 0 starts the collection, and label 1 is reached only if collection ends.
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                val collector = tertiary as FlowCollector<Any?>
                label = 1
                // The block must not be null, because it is dereferenced before collection starts.
                // The collector receives every value that `snapshotFlow` emits.
                if ((suspend { snapshotFlow(block!!).collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            1 -> Results.throwOnFailure(result)
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return kotlin.Unit
    }

    /**
     * Collects the event flow with a collector bound to the receiver scope.
     */
    private fun collectEvents(result: Any?): Any? {
        // Label 1 means collection has ended, so only its failure is checked before returning
        // Unit.
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            val scope = receiver as CoroutineScope?
            val source = primary as Flow<Any?>
            // The collector is built from the receiver scope plus the target, context and options
            // held in `secondary` through `quaternary`, with the trailing null passed as given.
            val collector = EventCollector(
                scope, secondary as EventTarget?, tertiary as EventContext?, quaternary as EventOptions?, null
            )
            label = 1
            // Returns COROUTINE_SUSPENDED while collection is pending. A normal end, whether
            // immediate or at label 1, returns Unit.
            val outcome = source.collect(collector, this)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return kotlin.Unit
    }
}
