package unnamed

import org.json.JSONObject

/**
 * Several suspend lambda bodies merged into one class; [type] selects the body that runs.
 */
class SuspendTask : SuspendLambda, Function2 {

    /**
     * Selects which body `create` copies and `invokeSuspend` runs. It is fixed at construction, so
     * a copy made by `create` always runs the same body.
     */
    @JvmField
    val type: Int

    /**
     * Resume point of the state machine. 0 means not started. Each body sets it before a call that
     * may suspend, and the next `invokeSuspend` reads it to pick up at that step. A value the body
     * does not expect ends in the illegal-state failure.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the receiver passed to `create` for most bodies. Some bodies also park values here
     * across a suspension, such as the scroll scope in the drag body or the runner job in
     * `runWithDisposal`.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Captured value for some bodies. Others reuse it to carry state across a suspension, such as
     * the user between the two fetches in body 2 or the dispose handle in `runWithDisposal`.
     */
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    @JvmField
    val quaternary: Any?

    constructor(
        p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?,
        completion: Continuation?, kind: Int
    ) : super(2, completion) {
        type = kind
        receiver = p1
        primary = p2
        secondary = p3
        tertiary = p4
        quaternary = p5
    }

    constructor(p1: Any?, p2: Any?, p3: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        type = kind
        secondary = p1
        tertiary = p2
        quaternary = p3
    }

    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        type = kind
        primary = p1
        secondary = p2
        tertiary = p3
        quaternary = p4
    }

    /**
     * Only body 9 uses this constructor. The block goes to `quaternary`, and `create` puts the
     * collector in `tertiary`, which is where `runWithContext` reads it.
     */
    constructor(block: Function0, completion: Continuation?) : super(2, completion) {
        type = 9
        quaternary = block
    }

    /**
     * Builds a fresh copy bound to the given receiver and continuation, then starts it with Unit
     * as the first result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit.INSTANCE
        return when (type) {
            // The result of the first step is discarded and COROUTINE_SUSPENDED is returned. After
            // the first step, body 0 only leaves by suspending or by throwing.
            0 -> {
                (create(p2 as Continuation, p1 as CoroutineScope) as SuspendTask).invokeSuspend(unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            7 -> (create(p2 as Continuation, p1 as ProduceStateScope) as SuspendTask).invokeSuspend(unit)
            // `runWithContext` returns only COROUTINE_SUSPENDED or throws, so reporting suspension
            // here matches every normal outcome.
            9 -> {
                (create(p2 as Continuation, p1 as FlowCollector) as SuspendTask).invokeSuspend(unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            in 1..10 -> (create(p2 as Continuation, p1 as CoroutineScope) as SuspendTask).invokeSuspend(unit)
            else -> (create(p2 as Continuation, p1 as ScrollScope) as SuspendTask).invokeSuspend(unit)
        }
    }

    /**
     * Copies the captured fields into a new instance with the new completion, so one captured
     * lambda can be started more than once without sharing label or field state.
     */
    override fun create(completion: Continuation?, receiver: Any?): Continuation =
        when (type) {
            0 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 0).also {
                it.receiver = receiver
            }
            1 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 1).also {
                it.receiver = receiver
            }
            // The three-argument constructor leaves `primary` null. Body 2 fills it only while it
            // waits for the decks fetch.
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
            // The collector is stored in `tertiary`, not `receiver`, because `runWithContext`
            // keeps its own running state in `receiver`.
            9 -> SuspendTask(quaternary as Function0, completion).also {
                it.tertiary = receiver
            }
            10 -> SuspendTask(primary, secondary, tertiary, quaternary, completion, 10).also {
                it.receiver = receiver
            }
            else -> SuspendTask(secondary, tertiary, quaternary, completion, 11).also {
                it.receiver = receiver
            }
        }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit.INSTANCE
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (type) {
            // The session is published to the holder before input starts, and it is cleared on
            // every way out.
            0 -> {
                val holder = tertiary as TextInputSessionHolder
                val host = primary as TextInputHost
                val failure: Throwable = if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Once the input method has started, this body never ends normally. A resume
                    // carries either a failure or an unexpected value, so this path always
                    // rethrows.
                    try {
                        Results.throwOnFailure(result)
                        throw UnreachableException(0)
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver as CoroutineScope
                    val tracker = InputTracker(host.view)
                    val session = TextInputSession(
                        host.view,
                        TextInputRequestAdapter(quaternary as TextInputRequest?),
                        tracker
                    )
                    // The tracker coroutine is launched in the caller's scope, so it shares that
                    // scope's cancellation.
                    if (FeatureFlags.enabled) {
                        Builders.launch(scope, null, CoroutineBlock(holder, tracker, null, 2), 3)
                    }
                    // The optional callback sees the session before it becomes
                    // `holder.currentSession`.
                    val onSession = secondary as Function1?
                    if (onSession != null) {
                        onSession.invoke(session)
                    }
                    holder.currentSession = session
                    try {
                        label = 1
                        // The label is set first so that a resume after suspension takes the
                        // failure path above.
                        host.startInputMethod(session, this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                }
                // The holder is cleared before the failure is rethrown, so it never keeps a
                // session whose input method has ended.
                holder.currentSession = null
                throw failure
            }
            // Creates a deck. Any exception from the request, or from the resume, becomes a null
            // response, and a null response is shown as a connection error.
            1 -> {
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
                        ResultFailure(e)
                    }
                } else {
                    Results.throwOnFailure(result)
                    val title = secondary as String?
                    val items = tertiary as ArrayList<*>?
                    val slug = quaternary as String?
                    try {
                        val api = viewModel.api
                        // The scope is released before suspending because no later step reads it.
                        receiver = null
                        label = 1
                        val response = api.createDeck(title, items, slug, this)
                        if (response === suspended) {
                            return suspended
                        }
                        response as ApiResponse?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                }
                // A ResultFailure stands for a thrown call. From here on it is handled the same
                // way as a null response.
                val response = (if (outcome is ResultFailure) null else outcome) as ApiResponse?
                val uiState = viewModel.uiState
                val request = viewModel.createRequest
                val dialog = (uiState.value as UiState).createDeck
                val step = CreateDeckStep.Result
                if (response == null) {
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0, null,
                            null, null, null, null, null, null, false, null, null, 0, null, null, null, null,
                            CreateDeckState.copy(
                                dialog, step, null, null, null, null, null, null,
                                "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438", true, 0, false, 1662
                            ),
                            null, 100663295
                        )
                    )
                } else {
                    val status = response.code
                    // 401 is passed to `onUnauthorized`, and the dialog state is left unchanged.
                    if (status == 401) {
                        viewModel.onUnauthorized()
                    } else if (response.isSuccessful()) {
                        // Both pending request fields are cleared only once the create has
                        // succeeded or the server reports `idempotency_conflict`. Any other
                        // failure keeps them for a retry.
                        request.idempotencyKey = null
                        request.pendingPayload = null
                        val body = response.body
                        val deckId: Long? = if (body != null) {
                            val deck = body.optJSONObject("deck")
                            if (deck != null) {
                                // `optLong` gives 0 when `deck.id` is absent, and any id of 0 or
                                // below counts as no id. With no id the whole deck list is
                                // refreshed instead of opening one deck.
                                val id = deck.optLong("id")
                                if (id <= 0L) null else id
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        // On success the dialog is replaced by a fresh `CreateDeckState`, which
                        // closes it.
                        uiState.updateState(
                            null,
                            UiState.copy(
                                uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0,
                                null, null, null, null, null, null, null, false, null, null, 0, null, null,
                                null, null, CreateDeckState(), null, 100663295
                            )
                        )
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
                        // After an idempotency conflict the stored key and payload are dropped, so
                        // the next attempt does not resend them.
                        if (CommonUtils.areEqual(response.errorCode(), "idempotency_conflict")) {
                            request.idempotencyKey = null
                            request.pendingPayload = null
                        }
                        val current = uiState.value as UiState
                        val message = ApiErrors.message(response.errorCode(), status)
                        // The field-level message is set only for `slug_taken` and
                        // `invalid_title`. Every error still sets the general message and hint.
                        uiState.updateState(
                            null,
                            UiState.copy(
                                current, null, null, null, false, null, null, null, 0, 0, 0, null, null,
                                null, null, null, null, null, false, null, null, 0, null, null, null, null,
                                CreateDeckState.copy(
                                    dialog, step, null, null, null, null, null,
                                    if (!CommonUtils.areEqual(response.errorCode(), "slug_taken") &&
                                        !CommonUtils.areEqual(response.errorCode(), "invalid_title")
                                    ) null else ApiErrors.message(response.errorCode(), status),
                                    message, ApiErrors.hint(response.errorCode(), status), 0, false, 1598
                                ),
                                null, 100663295
                            )
                        )
                    }
                }
                return unit
            }
            2 -> {
                // Loads the viewer and then their decks. The labels are: 0 start, 1 viewer
                // fetched, 2 after the signed-out reset, 3 decks fetched, 4 after the reset that
                // follows a 401 on the decks fetch.
                val target = quaternary as Screen?
                val viewModel = secondary as MainViewModel
                val store = viewModel.selectionStore
                val api = viewModel.api
                val uiState = viewModel.uiState
                val scope = receiver as CoroutineScope?
                val accountScreen = Screen.Account
                val noSelection = EmptySelection.INSTANCE
                val user: UserProfile
                val decksOutcome: Any?
                when (label) {
                    // Labels 0 and 1 share the code that handles the viewer response. Label 0
                    // first shows the loading screen and starts the fetch.
                    0, 1 -> {
                        val viewerOutcome: Any? = if (label == 0) {
                            Results.throwOnFailure(result)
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
                                // The scope is saved before suspending, so the fields still hold
                                // it on resume.
                                receiver = scope
                                label = 1
                                val response = ApiClient.fetch(api, "/api/viewer", null, null, this, 14)
                                if (response === suspended) {
                                    return suspended
                                }
                                response as ApiResponse?
                            } catch (e: Throwable) {
                                ResultFailure(e)
                            }
                        } else {
                            try {
                                Results.throwOnFailure(result)
                                result as ApiResponse?
                            } catch (e: Throwable) {
                                ResultFailure(e)
                            }
                        }
                        val viewer = (if (viewerOutcome is ResultFailure) null else viewerOutcome) as ApiResponse?
                        val body = viewer?.body
                        // A failed, unsuccessful or body-less viewer response stops here without
                        // fetching decks. It still navigates to the target screen.
                        if (viewer == null || !viewer.isSuccessful() || body == null) {
                            val account = AccountPanelState.copy(
                                (uiState.value as UiState).account, false, null, null, null, false, null,
                                null,
                                if (target == accountScreen)
                                    "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430."
                                else (uiState.value as UiState).account.errorMessage,
                                126
                            )
                            val current = uiState.value as UiState
                            val currentUser = current.user
                            val currentDecks = current.decks
                            // Existing decks are kept only for a signed-in user whose list is not
                            // empty. Otherwise a single placeholder deck is shown.
                            val decks = if (!currentUser.signedIn || currentDecks.isEmpty()) {
                                Extensions.listOf(MainViewModel.placeholderDeck(viewModel))
                            } else {
                                currentDecks
                            }
                            // The previous selection survives only for a signed-in user.
                            val failed = UiState.copy(
                                current, quaternary as Screen?, null, decks, false,
                                if (current.user.signedIn) current.selection else null,
                                null, null, 0, 0, 0, null, null,
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u0432\u044f\u0437\u0430\u0442\u044c\u0441\u044f \u0441 Vocabix. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442.",
                                null, null, null, null, false, null, null, 0, null, null, account, null,
                                null, null, 125825002
                            )
                            uiState.updateState(null, failed)
                            return unit
                        }
                        user = ApiParsers.parseUser(body)
                        // A signed-out viewer clears the stored selections and auth before the
                        // state shows the placeholder deck. The reset that follows may suspend,
                        // which is label 2.
                        if (!user.signedIn) {
                            store.clear()
                            api.clearAuth()
                            uiState.updateState(
                                null,
                                UiState.copy(
                                    uiState.value as UiState, quaternary as Screen?, user,
                                    Extensions.listOf(MainViewModel.placeholderDeck(viewModel)), true, null, null,
                                    null, 0, 0, 0, null, null, null, null, null, null, null, false, null,
                                    FilterState.copy(
                                        (uiState.value as UiState).filters, null, null, 0, 0, false, false,
                                        false, false, null, noSelection, null, false, false, null, null, null,
                                        64767
                                    ),
                                    0, null, null, AccountPanelState(null, 255), null, null, null, 125303744
                                )
                            )
                            receiver = null
                            primary = null
                            label = 2
                            if (MainViewModel.resetSession(viewModel, this) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // The user is kept in `primary` so that label 3 can rebuild it after the
                        // suspension.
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
                            ResultFailure(e)
                        }
                    }
                    // The reset steps leave nothing else to do after resuming.
                    2, 4 -> {
                        Results.throwOnFailure(result)
                        return unit
                    }
                    3 -> {
                        user = primary as UserProfile
                        decksOutcome = try {
                            Results.throwOnFailure(result)
                            result as ApiResponse?
                        } catch (e: Throwable) {
                            ResultFailure(e)
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Any outcome except a 401 goes on. A failed or malformed decks response gives an
                // empty list with `loaded` false and a load error message, not a sign-out.
                val decksResponse = (if (decksOutcome is ResultFailure) null else decksOutcome) as ApiResponse?
                if (decksResponse == null || decksResponse.code != 401) {
                    val body = decksResponse?.body
                    // The list is counted as loaded only when the response succeeded and contains
                    // a `decks` array.
                    val loaded = decksResponse != null && decksResponse.isSuccessful() &&
                        body?.optJSONArray("decks") != null
                    var decks: List<*> = if (loaded) {
                        ApiParsers.parseDecks(body)
                    } else {
                        EmptyList.INSTANCE
                    }
                    // Users who are not premium always get the sample deck added after the loaded
                    // decks, even when loading failed.
                    if (!user.premium) {
                        decks = CollectionUtils.plus(decks, MainViewModel.sampleDeck())
                    }
                    val key = MainViewModel.selectionKey(user)
                    val resolved = SelectionResolver.resolve(user, decks, store.read(key), loaded)
                    // The resolved selection is written to the store only when resolution changed
                    // it.
                    if (resolved.changed) {
                        store.write(key, resolved.selection)
                    }
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, quaternary as Screen?, user, decks, loaded,
                            resolved.selection, null, null, 0, 0, 0, null, null,
                            if (loaded) null
                            else "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043a\u043e\u043b\u043e\u0434\u044b.",
                            null, null, null, null, false, null, null, 0, null, null,
                            AccountPanelState.copy(
                                (uiState.value as UiState).account, false, null, null, null, false, null, null,
                                null, 254
                            ),
                            null, null, null, 125824992
                        )
                    )
                    // The sync for this user's selection key runs in the view-model scope, so it
                    // outlives this coroutine.
                    Builders.launch(Extensions.viewModelScope(viewModel), null, SyncBlock(viewModel, key, null, 1), 3)
                    viewModel.onUserLoaded(user)
                    // The account data is loaded only when the target is the account screen and
                    // the state now holds a signed-in user.
                    if (target == accountScreen && (uiState.value as UiState).user.signedIn) {
                        Builders.launch(Extensions.viewModelScope(viewModel), null, AccountBlock(viewModel, null, 1), 3)
                    }
                    MainViewModel.onDecksLoaded(viewModel)
                    return unit
                }
                // The session is no longer valid: reset to the signed-out state
                store.clear()
                // This mirrors the signed-out branch above and also shows a session-expired
                // message.
                api.clearAuth()
                val current = uiState.value as UiState
                val signedOut = UserProfile()
                val decks = Extensions.listOf(MainViewModel.placeholderDeck(viewModel))
                val filters = FilterState.copy(
                    (uiState.value as UiState).filters, null, null, 0, 0, false, false, false, false, null,
                    noSelection, null, false, false, null, null, null, 64767
                )
                val account = AccountPanelState(null, 127)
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
                // Both parked fields are released before the final suspension because nothing
                // after it reads them.
                receiver = null
                primary = null
                label = 4
                if (MainViewModel.resetSession(viewModel, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Sends a feedback message. The first state update marks the send as in progress
            // before the request.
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
                        ResultFailure(e)
                    }
                } else {
                    Results.throwOnFailure(result)
                    val uiState = viewModel.uiState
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
                        // Surrounding whitespace is removed from the message text before it is
                        // sent.
                        val trimmed = Strings.trim(text).toString()
                        receiver = null
                        label = 1
                        val response = api.sendMessage(subject, trimmed, email, this)
                        if (response === suspended) {
                            return suspended
                        }
                        response as ApiResponse?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                }
                // The state depends on the outcome. Success shows no message. A 429 shows its own
                // rate-limit message. Any other failure, including an exception, shows the
                // connection message.
                val response = (if (outcome is ResultFailure) null else outcome) as ApiResponse?
                val feedback = if (response != null && response.isSuccessful()) {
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
            // Verifies an OAuth one-time code. Label 0 sends the verify request, label 1 handles
            // its response, and label 2 is the return from `completeOauth`.
            4 -> {
                val handoff = tertiary as String?
                val session = secondary as OauthSession
                var provider = session.provider
                val viewModel = primary as MainViewModel
                val outcome: Any?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val uiState = viewModel.uiState
                        uiState.updateState(
                            null,
                            UiState.copy(
                                uiState.value as UiState, null, null, null, false, null, null, null, 0,
                                0, 0, null, null, null, null, null, VerificationStatus.VerifyingCode, null, false,
                                null, null, 0, null, null, null, null, null, null, 134180863
                            )
                        )
                        val code = quaternary as String?
                        outcome = try {
                            val api = viewModel.api
                            val verifier = session.verifier
                            receiver = null
                            label = 1
                            // The request body pairs the handoff and the app verifier of this
                            // session with the entered code.
                            val body = JSONObject().put("handoff", handoff)
                                .put("app_verifier", verifier).put("code", code)
                            // The request runs on the IO dispatcher, and this coroutine resumes
                            // with the response.
                            val response = Builders.withContext(
                                IoDispatcher.INSTANCE,
                                ApiRequestBlock("/auth/oauth/app/code/verify", api, true, "POST", body, null),
                                this
                            )
                            if (response === suspended) {
                                return suspended
                            }
                            response as ApiResponse?
                        } catch (e: Throwable) {
                            ResultFailure(e)
                        }
                    }
                    1 -> {
                        outcome = try {
                            Results.throwOnFailure(result)
                            result as ApiResponse?
                        } catch (e: Throwable) {
                            ResultFailure(e)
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
                // An exception or a null response resets verification to idle and shows a
                // connection error.
                val response = (if (outcome is ResultFailure) null else outcome) as ApiResponse?
                if (response == null) {
                    val uiState = viewModel.uiState
                    uiState.updateState(
                        null,
                        UiState.copy(
                            uiState.value as UiState, null, null, null, false, null, null, null, 0, 0, 0,
                            null, null,
                            "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c.",
                            null, null, VerificationStatus.Idle, null, false, null, null, 0, null, null, null, null,
                            null, null, 134180863
                        )
                    )
                    return unit
                }
                // Each failure is mapped to an error action. Stay keeps the code screen, Retry is
                // used for expired or exhausted codes, and Abandon is used for conflicts, a
                // disabled feature and server errors. Example: 503 with `feature_off` gives
                // Abandon, a bare 503 also gives Abandon, and a bare 400 gives Stay.
                if (!response.isSuccessful()) {
                    val status = response.code
                    val errorCode = response.errorCode()
                    val stay = OauthErrorAction.Stay
                    val error: OauthError
                    if (status == 401 && CommonUtils.areEqual(errorCode, "invalid_code")) {
                        error = OauthError(
                            "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043a\u043e\u0434. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043f\u0438\u0441\u044c\u043c\u043e \u0438 \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                            stay
                        )
                    } else if (status == 429) {
                        error = OauthError(
                            "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u043c\u043d\u043e\u0433\u043e \u043f\u043e\u043f\u044b\u0442\u043e\u043a. \u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435 \u043c\u0438\u043d\u0443\u0442\u0443",
                            stay
                        )
                    } else {
                        val retry = OauthErrorAction.Retry
                        // Only 400 together with one of these two error codes leads to Retry. Any
                        // other 400 falls through to Stay.
                        if (status == 400 && CommonUtils.areEqual(errorCode, "oauth_link_expired")) {
                            error = OauthError(
                                "\u0412\u0440\u0435\u043c\u044f \u043d\u0430 \u0432\u0445\u043e\u0434 \u0432\u044b\u0448\u043b\u043e. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                                retry
                            )
                        } else if (status == 400 && CommonUtils.areEqual(errorCode, "oauth_code_exhausted")) {
                            error = OauthError(
                                "\u041a\u043e\u0434 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442",
                                retry
                            )
                        } else {
                            val abandon = OauthErrorAction.Abandon
                            // The conflict and `feature_off` messages differ only by provider. Any
                            // value other than "vk" gets the second text.
                            error = if (status == 409 && CommonUtils.areEqual(errorCode, "oauth_link_conflict")) {
                                OauthError(
                                    if (provider == "vk")
                                        "\u042d\u0442\u043e\u0442 VK ID \u0443\u0436\u0435 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043d \u043a \u0434\u0440\u0443\u0433\u043e\u043c\u0443 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0443. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                                    else "\u042d\u0442\u043e\u0442 \u042f\u043d\u0434\u0435\u043a\u0441 ID \u0443\u0436\u0435 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u043d \u043a \u0434\u0440\u0443\u0433\u043e\u043c\u0443 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0443. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430",
                                    abandon
                                )
                            } else if (status == 503 && CommonUtils.areEqual(errorCode, "feature_off")) {
                                OauthError(
                                    if (CommonUtils.areEqual(provider, "vk"))
                                        "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 VK ID \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430"
                                    else "\u0412\u0445\u043e\u0434 \u0447\u0435\u0440\u0435\u0437 \u042f\u043d\u0434\u0435\u043a\u0441 \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0438 \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d. \u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u043a\u043e\u0434\u0443 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430",
                                    abandon
                                )
                            } else if (status >= 500) {
                                // The same text is used for server errors and for other client
                                // errors. Only the action differs.
                                OauthError(
                                    "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                                    abandon
                                )
                            } else {
                                OauthError(
                                    "\u0412\u0445\u043e\u0434 \u043d\u0435 \u0443\u0434\u0430\u043b\u0441\u044f, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437",
                                    stay
                                )
                            }
                        }
                    }
                    viewModel.showOauthError(error, provider)
                    return unit
                }
                // The server may report a different supported provider than the one requested
                val body = response.body
                if (body != null) {
                    var returned: String? = body.optString("provider")
                    if (returned != null) {
                        // A provider value that is not in `OauthProviders.SUPPORTED` is ignored,
                        // and the requested provider is kept.
                        if (!OauthProviders.SUPPORTED.contains(returned)) {
                            returned = null
                        }
                        if (returned != null) {
                            provider = returned
                        }
                    }
                }
                // The scope is dropped before the last suspension. Label 2 only checks the result.
                receiver = null
                label = 2
                if (viewModel.completeOauth(handoff, provider, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Runs the input session while collecting a snapshot flow. `endInputSession` is called
            // whether the collection ends normally or by exception.
            5 -> {
                val state = receiver as LegacyTextFieldState?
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
                        val holder = primary as StateHolder?
                        val flow = SnapshotFlows.snapshotFlow(StateReadBlock(holder, 2))
                        val collector = InputSessionCollector(
                            state, secondary as InputService?, tertiary as InputConfig?,
                            quaternary as InputCallbacks?, 1
                        )
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                        null
                    } catch (e: Throwable) {
                        e
                    }
                }
                // The session ends before any failure is rethrown, so no exception leaves it open.
                CommonUtils.endInputSession(state)
                if (failure != null) {
                    throw failure
                }
                return unit
            }
            // Scrolls so that the selection end becomes visible. It suspends at most once, and
            // label 1 only checks the resume result.
            6 -> {
                var outcome: Any? = unit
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
                    // The label is set before the size calculation, so a resume after
                    // `bringIntoView` goes straight to the result check.
                    label = 1
                    // Bring the end of the selection into view, falling back to a default-size caret
                    var offset = offsetMapping.originalToTransformed(TextRange.end(value.selection))
                    val bounds: Rect
                    // The selection end is mapped into transformed-text offsets before it is
                    // compared with the laid-out text. An end at or past the last character uses
                    // the box of the character before it. Example: for "abc" with an identity
                    // mapping and the cursor at 3, the box of index 2 is used.
                    if (offset < layout.layoutInput.text.text.length) {
                        bounds = layout.getBoundingBox(offset)
                    } else if (offset != 0) {
                        offset--
                        bounds = layout.getBoundingBox(offset)
                    } else {
                        // Empty text has no character box, so a rectangle 1 pixel wide with the
                        // height of the default text is used.
                        val size = TextMeasures.computeSizeForDefaultText(
                            textDelegate.style, textDelegate.density, textDelegate.fontFamilyResolver
                        )
                        // The height is taken from the low 32 bits of the packed size value.
                        bounds = Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val scrolled = requester.bringIntoView(bounds, this)
                    if (scrolled === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            7 ->
                return repeatOnLifecycle(result)
            8 ->
                return runWithDisposal(result)
            9 ->
                return runWithContext(result)
            10 ->
                return recomposeLoop(result)
            else -> {
                // Drag scrolling. The first step scrolls by the initial delta. Each later event is
                // recorded by the velocity trackers, merged with a delta still waiting in the
                // channel, and then scrolled. The loop ends when an event is final.
                val logic = tertiary as ScrollingLogic
                val ref = quaternary as ObjectRef
                val node = secondary as DragScrollNode
                val scope: ScrollScope
                var target: ObjectRef
                var next: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The ref and scroll scope were parked in `primary` and `receiver` before the
                    // suspension, and they are restored here.
                    target = primary as ObjectRef
                    scope = receiver as ScrollScope
                    Results.throwOnFailure(result)
                    next = result
                } else {
                    Results.throwOnFailure(result)
                    scope = receiver as ScrollScope
                    // The delta is reversed and converted for the scroll axis before `scrollBy`.
                    // The amount actually consumed is passed back to `onScrolled`.
                    val delta = logic.reverseDelta(logic.toFloat((ref.element as DragDelta).offset))
                    val scrollLogic = node.scrollLogic as ScrollingLogic
                    scrollLogic.onScrolled(
                        scrollLogic.toFloat(scope.scrollBy(1, scrollLogic.reverseOffset(scrollLogic.toOffset(delta))))
                    )
                    // A final first event ends the drag without waiting for more events.
                    if ((ref.element as DragDelta).isFinal) {
                        return unit
                    }
                    val channel = node.channel
                    receiver = scope
                    primary = ref
                    label = 1
                    // The suspending call's value becomes the next drag event, which the loop
                    // stores in the ref.
                    next = Scopes.coroutineScope(CoroutineBlock(channel, null, 19), this)
                    if (next === suspended) {
                        return suspended
                    }
                    target = ref
                }
                // Feed each drag event to the velocity trackers and scroll by its delta until the final one
                while (true) {
                    target.element = next
                    val event = ref.element as DragDelta
                    val tracker = node.velocityTracker as InputTracker
                    val time = event.time
                    // The offset packs x as float bits in the high 32 bits and y in the low 32
                    // bits, and each axis tracker gets its own half.
                    val offset = event.offset
                    (tracker.xTracker as AxisVelocityTracker).addPoint(Float.fromBits((offset shr 32).toInt()), time)
                    (tracker.yTracker as AxisVelocityTracker).addPoint(
                        Float.fromBits((offset and 0xffffffffL).toInt()), time
                    )
                    // At most one waiting event is merged, so two queued deltas cause a single
                    // scroll, and the trackers see both points.
                    val pending = DragScrollNode.pollDelta(node.channel)
                    if (pending != null) {
                        val pendingTracker = node.velocityTracker as InputTracker
                        val pendingTime = pending.time
                        val pendingOffset = pending.offset
                        (pendingTracker.xTracker as AxisVelocityTracker).addPoint(
                            Float.fromBits((pendingOffset shr 32).toInt()), pendingTime
                        )
                        (pendingTracker.yTracker as AxisVelocityTracker).addPoint(
                            Float.fromBits((pendingOffset and 0xffffffffL).toInt()), pendingTime
                        )
                        ref.element = (ref.element as DragDelta).merge(pending)
                    }
                    val nextDelta = logic.reverseDelta(logic.toFloat((ref.element as DragDelta).offset))
                    val nextLogic = node.scrollLogic as ScrollingLogic
                    nextLogic.onScrolled(
                        nextLogic.toFloat(scope.scrollBy(1, nextLogic.reverseOffset(nextLogic.toOffset(nextDelta))))
                    )
                    // The `isFinal` check runs on the merged event, so a final flag on the merged
                    // event also ends the drag.
                    if ((ref.element as DragDelta).isFinal) {
                        return unit
                    }
                    val channel = node.channel
                    receiver = scope
                    primary = ref
                    label = 1
                    next = Scopes.coroutineScope(CoroutineBlock(channel, null, 19), this)
                    // On suspension the loop breaks and returns COROUTINE_SUSPENDED. The resume
                    // re-enters through label 1 with the next event.
                    if (next === suspended) {
                        break
                    }
                    target = ref
                }
                return suspended
            }
        }
    }

    /**
     * Collects the flow into the produced state while the lifecycle is at least in the given state.
     */
    private fun repeatOnLifecycle(result: Any?): Any? {
        // The INITIALIZED state is rejected with an illegal-argument error. If the lifecycle is
        // already DESTROYED, this returns at once without running the block.
        val unit = Unit.INSTANCE
        if (label != 0) {
            if (label == 1) {
                Results.throwOnFailure(result)
                return unit
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        Results.throwOnFailure(result)
        val scope = receiver as ProduceStateScope?
        val lifecycle = primary as Lifecycle
        val state = secondary as LifecycleState?
        val block = SuspendBlock(tertiary as CoroutineContext?, quaternary as Flow?, scope, null, 11)
        label = 1
        if (state != LifecycleState.INITIALIZED) {
            // The lifecycle state is read once. A lifecycle destroyed after this read is left to
            // the scoped block.
            val current = lifecycle.state
            val destroyed = LifecycleState.DESTROYED
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            var outcome: Any?
            if (current == destroyed) {
                outcome = unit
            } else {
                outcome = Scopes.coroutineScope(LifecycleBlock(lifecycle, state, block, null, 11), this)
                if (outcome !== suspended) {
                    outcome = unit
                }
            }
            if (outcome === suspended) {
                return suspended
            }
            return unit
        }
        Requirements.illegalArgument("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
        return null
    }

    /**
     * Runs the recomposer block as the recomposer's runner job and releases the runner state afterwards.
     */
    private fun runWithDisposal(result: Any?): Any? {
        // Registers this coroutine's job as the recomposer's runner and installs a global apply
        // observer. It also adds the recomposer to the running set and runs the block. Cleanup
        // undoes each step in both the normal and the failure case.
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val job: Job
        val handle: DisposeAction
        val failure: Throwable?
        when (label) {
            0 -> {
                Results.throwOnFailure(result)
                job = CommonUtils.jobOf((receiver as CoroutineScope).coroutineContext)
                val recomposer = secondary as Recomposer
                // The close cause, the shutdown state and the existing runner are all checked
                // under the same lock that assigns `runnerJob`. Two runners therefore cannot both
                // pass.
                synchronized(recomposer.stateLock) {
                    val cause = recomposer.closeCause
                    if (cause != null) {
                        throw cause
                    }
                    // Any state at or below ShuttingDown is refused, not just ShuttingDown itself.
                    if ((recomposer.stateFlow.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.runnerJob != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.runnerJob = job
                    if (recomposer.deriveStateLocked() != null) {
                        ComposeRuntime.illegalState("called outside of runRecomposeAndApplyChanges")
                    }
                }
                // The global snapshot is advanced before the observer is added to the apply
                // observers under the snapshot lock. The returned handle removes it again in
                // cleanup.
                val observer = ApplyObserverLambda(22, secondary as Recomposer)
                Snapshots.advanceGlobalSnapshot(Snapshots.emptyLambda)
                synchronized(Snapshots.lock) {
                    Snapshots.applyObservers = CollectionUtils.plus(Snapshots.applyObservers, observer)
                }
                handle = DisposeAction(29, observer)
                // Add this recomposer to the set of running recomposers
                val info = (secondary as Recomposer).recomposerInfo
                var current: PersistentOrderedSet
                var updated: PersistentOrderedSet
                // Compare-and-set retry loop on the running set. When the info is already present,
                // no write is made and the loop ends.
                do {
                    val running = Recomposer.runningRecomposers
                    current = running.value as PersistentOrderedSet
                    val endOfChain = Sentinels.END_OF_CHAIN
                    val map = current.hashMap
                    if (map.containsKey(info)) {
                        updated = current
                    } else if (current.isEmpty()) {
                        val entries = map.withEntry(info, Links(endOfChain, endOfChain))
                        updated = PersistentOrderedSet(info, info, entries)
                    } else {
                        // A new element is appended by relinking the old last element's next
                        // pointer to it. Its own links point back to the old last element and
                        // forward to the chain end.
                        val last = current.lastElement
                        val lastLinks = map.get(last) as Links
                        val entries = map.withEntry(last, Links(lastLinks.previous, info))
                            .withEntry(info, Links(last, endOfChain))
                        updated = PersistentOrderedSet(current.firstElement, info, entries)
                    }
                } while (current !== updated && !running.updateState(current, updated))
                // From here on, every failure is caught, so the cleanup below always runs before
                // the failure is rethrown.
                failure = try {
                    val owner = secondary as Recomposer
                    val compositions = synchronized(owner.stateLock) {
                        owner.knownCompositionsLocked()
                    }
                    val size = compositions.size
                    // Invalidate every scope of the known compositions
                    for (i in 0 until size) {
                        // Each slot that is a recompose scope with an owner is invalidated, so all
                        // known compositions recompose under this runner.
                        for (slot in (compositions.get(i) as CompositionImpl).slotTable.slots) {
                            val scope: RecomposeScopeImpl? = if (slot is RecomposeScopeImpl) {
                                slot
                            } else {
                                null
                            }
                            if (scope != null) {
                                val composition = scope.owner
                                if (composition != null) {
                                    composition.invalidate(scope, null)
                                }
                            }
                        }
                    }
                    val block = SuspendBlock(tertiary as RecompositionBlock?, quaternary as MonotonicFrameClock?, null, 14)
                    // The job and the dispose handle are parked before suspending, because cleanup
                    // after a resume needs both.
                    receiver = job
                    primary = handle
                    label = 1
                    if (Scopes.coroutineScope(block, this) === suspended) {
                        return suspended
                    }
                    null
                } catch (e: Throwable) {
                    e
                }
            }
            1 -> {
                handle = primary as DisposeAction
                job = receiver as Job
                failure = try {
                    Results.throwOnFailure(result)
                    null
                } catch (e: Throwable) {
                    e
                }
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The apply observer is removed first, so no new snapshot applies are observed after the
        // runner stops.
        handle.dispose()
        val recomposer = secondary as Recomposer
        synchronized(recomposer.stateLock) {
            // The runner job is cleared only if it is still this job, so a runner registered later
            // is not unset.
            if (recomposer.runnerJob === job) {
                recomposer.runnerJob = null
            }
            if (recomposer.deriveStateLocked() != null) {
                ComposeRuntime.illegalState("called outside of runRecomposeAndApplyChanges")
            }
        }
        // The recomposer leaves the running set even on failure, and only then is the failure
        // rethrown.
        RecomposerInfo.removeRunning((secondary as Recomposer).recomposerInfo)
        if (failure != null) {
            throw failure
        }
        return Unit.INSTANCE
    }

    /**
     * Emits the block's value each time it changes, waiting on the channel between reads.
     */
    private fun runWithContext(result: Any?): Any? {
        // Emits the block's first value, then waits on the channel and emits again only when a
        // newly read value differs from the last one emitted. This function never returns
        // normally; it suspends or throws.
        val block = quaternary as Function0?
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Labels: 1 after the first emit, 2 after a channel receive, and 3 after emitting a
        // changed value.
        val resumeLabel = label
        val collector: FlowCollector
        val reader: FlowHandle
        val channel: Channel
        var last: Any?
        when (resumeLabel) {
            0 -> {
                Results.throwOnFailure(result)
                collector = tertiary as FlowCollector
                reader = FlowHandle(14, false)
                reader.state = ReadObserver()
                // The channel is created here and kept in `secondary` across suspensions.
                channel = ChannelFactory.create(1, 6, null)
                last = null
            }
            // The collector, reader, channel and last value are restored from the fields saved
            // before the suspension.
            1, 2, 3 -> {
                last = receiver
                channel = secondary as Channel
                reader = primary as FlowHandle
                collector = tertiary as FlowCollector
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        try {
            var receiveFirst = true
            when (resumeLabel) {
                0 -> {
                    last = reader.read(channel, block)
                    tertiary = collector
                    primary = reader
                    secondary = channel
                    receiver = last
                    label = 1
                    // Every field is saved before the first emit, so label 1 can restore them.
                    if (collector.emit(last, this) === suspended) {
                        return suspended
                    }
                }
                1, 3 -> Results.throwOnFailure(result)
                else -> {
                    Results.throwOnFailure(result)
                    // Resuming at label 2 means a receive has just completed. The value is re-read
                    // at once, without a second receive.
                    receiveFirst = false
                }
            }
            if (receiveFirst) {
                tertiary = collector
                primary = reader
                secondary = channel
                receiver = last
                label = 2
                if (channel.receive(this) === suspended) {
                    return suspended
                }
            }
            // Each pass re-reads the block. Equal values are skipped, so a signal with no real
            // change emits nothing.
            do {
                val value = reader.read(channel, block)
                if (!CommonUtils.areEqual(value, last)) {
                    tertiary = collector
                    primary = reader
                    secondary = channel
                    receiver = value
                    label = 3
                    if (collector.emit(value, this) === suspended) {
                        return suspended
                    }
                    // After label 3, `last` is not updated here, because the resume restores it
                    // from `receiver`, which held the emitted value.
                    last = value
                }
                tertiary = collector
                primary = reader
                secondary = channel
                receiver = last
                label = 2
            } while (channel.receive(this) !== suspended)
            return suspended
        } catch (e: Throwable) {
            // On any exception, including cancellation, the observer is detached from the channel
            // and disposed. The reader state is then cleared before the exception is rethrown.
            val observer = reader.state as DisposableObserver?
            if (observer != null) {
                observer.detach(channel)
            }
            val current = reader.state as DisposableObserver?
            if (current == null) {
                // A reader state that has already been cleared is reported as a double dispose
                // before the unconditional dispose below.
                RuntimeChecks.illegalState("Called dispose on a manager that has been disposed of")
            }
            current!!.dispose()
            reader.state = null
            throw e
        }
    }

    /**
     * Collects the event flow with a collector bound to the receiver scope.
     */
    private fun recomposeLoop(result: Any?): Any? {
        // A single suspension point: label 1 only checks the result of the collection.
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            Results.throwOnFailure(result)
        } else {
            Results.throwOnFailure(result)
            val scope = receiver as CoroutineScope?
            val source = primary as EventFlow?
            val collector = EventCollector(
                scope, secondary as EventTarget?, tertiary as EventContext?, quaternary as EventOptions?, null
            )
            // The label is set before collecting, so a resume after suspension finishes here.
            label = 1
            val outcome = CommonUtils.collect(source, collector, this)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit.INSTANCE
    }
}
