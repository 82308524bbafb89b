package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import ru.galnorex.app.playback.WalkPlaybackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class MainViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        /** Per-user key: the viewer id, else the email, else empty. */
        @JvmStatic
        fun titleOf(viewer: ViewerState): String =
            viewer.userId ?: (viewer.email ?: "")

        @JvmStatic
        fun currentTitle(viewModel: MainViewModel): String =
            titleOf(viewModel.uiState.value.viewer)

        @JvmStatic
        suspend fun loadWalkPack(viewModel: MainViewModel) {
            val store = viewModel.guestLibraryStore
            // The library is read under the store's monitor so a write from another coroutine
            // cannot interleave; every access to guestLibraryStore here locks the same object.
            val library = synchronized(store) { store.loadState() }
            // Once the pack has been imported, the network is skipped and only the guest deck
            // count is refreshed, so the pack is fetched at most once per library.
            if (library.imported) {
                val value = viewModel.uiState.value
                if (!value.viewer.authenticated) {
                    viewModel.uiState.value = value.copy(decks = listOf(guestDeck(library.phrases.size)))
                }
                return
            }
            val response = runCatching {
                viewModel.api.request("/api/walk/pack?source=demo&mode=cards")
            }.getOrNull()
            val body = response?.body
            if (response == null || !response.isSuccessful() || body == null) {
                return
            }
            val now = System.currentTimeMillis()
            val phrases = body.optJSONArray("phrases")
            val parsed = if (phrases == null) emptyList() else buildList {
                for (i in 0 until phrases.length()) {
                    val row = phrases.optJSONObject(i) ?: continue
                    val phraseId = row.optLong("phrase_id")
                    // optLong returns 0 for a missing or non-numeric phrase_id, so such rows are
                    // skipped along with negative ids.
                    if (phraseId <= 0L) continue
                    val audio = JsonParsers.optTrimmedString(row, "en_audio_url")
                    add(
                        LibraryPhrase(
                            id = phraseId,
                            textRu = row.optString("text_ru"),
                            textEn = row.optString("text_en"),
                            hasAudio = audio != null,
                            audioUrl = audio,
                            addedAt = now + i,
                            learning = true,
                        )
                    )
                }
            }
            // An empty or all-invalid pack writes nothing, so a later call can try again.
            if (parsed.isEmpty()) {
                return
            }
            // The library is read again under the lock rather than reusing the first read, because
            // another import or upload may have written in between; it is written back only if the
            // merge changed something.
            val updated = synchronized(store) {
                val current = store.loadState()
                val merged = mergeImported(current, parsed)
                if (merged != current) {
                    store.saveState(merged)
                }
                merged
            }
            val value = viewModel.uiState.value
            if (!value.viewer.authenticated) {
                viewModel.uiState.value = value.copy(decks = listOf(guestDeck(updated.phrases.size)))
            }
        }

        @JvmStatic
        suspend fun exchangeOAuthHandoff(viewModel: MainViewModel, login: PendingLogin) {
            val state = viewModel.uiState
            val handoffToken = login.handoff ?: return
            val previous = state.value
            val screen = previous.screen
            // The screen we came from is saved only when it is one that can be returned to, and
            // never the Login screen itself, so finishing or abandoning login does not loop back
            // into Login.
            if (screen != Screen.Login && isReturnableScreen(screen)) {
                viewModel.previousScreen = previous.screen
                viewModel.returnScreen = viewModel.previousScreen
            }
            state.value = previous.copy(
                screen = Screen.Loading,
                errorText = null,
                authStep = AuthStep.FinishingProviderLogin,
                authInfo = null,
            )
            val response = runCatching {
                val payload = JSONObject()
                    .put("handoff", handoffToken)
                    .put("app_verifier", login.verifier)
                withContext(Dispatchers.IO) {
                    viewModel.api.execute("/auth/oauth/app/exchange", true, "POST", payload)
                }
            }.getOrNull()
            if (response == null) {
                viewModel.showEmailLoginError("Нет связи с сервером.", null)
                return
            }
            if (!response.isSuccessful()) {
                val envelopeCode = response.code
                val errorCode = response.errorCode()
                val provider = login.provider
                // Only an expired link offers Retry, which also keeps the provider as a
                // suggestion. Rate limiting stays on the current screen, and every other failure
                // drops the pending login.
                val message = when {
                    envelopeCode == 400 && errorCode == "oauth_link_expired" ->
                        AuthMessage("Время на вход вышло. Попробуйте ещё раз", AuthMessageAction.Retry)
                    envelopeCode == 429 ->
                        AuthMessage("Слишком много попыток. Подождите минуту", AuthMessageAction.Stay)
                    envelopeCode == 503 && errorCode == "feature_off" ->
                        AuthMessage(
                            if (provider == "vk") {
                                "Вход через VK ID в приложении временно недоступен. Войдите по коду из письма"
                            } else {
                                "Вход через Яндекс в приложении временно недоступен. Войдите по коду из письма"
                            },
                            AuthMessageAction.Abandon,
                        )
                    else ->
                        AuthMessage("Вход не удался, попробуйте ещё раз", AuthMessageAction.Abandon)
                }
                viewModel.handleLoginFailure(message, login.provider)
                return
            }
            // Any malformed success body turns into null: a missing body, an unknown provider, a
            // signed_in reply without a user id, or a link_code reply missing kind or
            // email_masked. All of these take the generic Abandon path below.
            val outcome: Any? = run {
                val body = response.body ?: return@run null
                val provider = JsonParsers.optTrimmedString(body, "provider")
                    ?.takeIf { it in AuthLinks.PROVIDERS }
                    ?: return@run null
                when (JsonParsers.optTrimmedString(body, "outcome")) {
                    "signed_in" -> {
                        val user = body.optJSONObject("user")
                        if (user != null && JsonParsers.optTrimmedString(user, "id") != null) {
                            SignedInOutcome(provider)
                        } else {
                            null
                        }
                    }
                    "link_code" -> {
                        val kind = JsonParsers.optTrimmedString(body, "kind")
                            ?.takeIf { it in AuthLinks.KINDS }
                        val emailMasked = JsonParsers.optTrimmedString(body, "email_masked")
                        if (kind != null && emailMasked != null) {
                            LinkCodeOutcome(provider, kind, emailMasked)
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
            when (outcome) {
                is SignedInOutcome -> viewModel.completeProviderLogin(handoffToken, null)
                is LinkCodeOutcome -> {
                    // The same handoff stays pending, now carrying the code prompt.
                    val store = viewModel.pendingLoginStore
                    // If a pending login is stored, it is updated in place and re-stamped with the
                    // store clock, so other fields set earlier survive. Without a stored record,
                    // the in-memory login is used and nothing is persisted.
                    val pending = store.load()?.let { current ->
                        current.copy(
                            handoff = handoffToken,
                            kind = outcome.kind,
                            emailMasked = outcome.emailMasked,
                        ).copy(updatedAt = store.clock()).also {
                            store.prefs.setLogin(it.toJson())
                        }
                    }
                    viewModel.showProviderCode(
                        pending ?: login.copy(
                            handoff = handoffToken,
                            kind = outcome.kind,
                            emailMasked = outcome.emailMasked,
                        ),
                        outcome.provider,
                    )
                }
                null -> viewModel.handleLoginFailure(
                    AuthMessage("Вход не удался, попробуйте ещё раз", AuthMessageAction.Abandon),
                    login.provider,
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        suspend fun loadAccount(viewModel: MainViewModel) {
            val e1 = viewModel.localStore
            val g = viewModel.uiState
            val api = viewModel.api
            val viewerResponse = runCatching { api.request("/api/viewer") }.getOrNull()
            val viewerBody = viewerResponse?.takeIf { it.isSuccessful() }?.body
            // If the viewer request fails, the viewer already in state is kept, so an offline
            // start does not sign the user out.
            val u = if (viewerBody != null) JsonParsers.parseEntitlements(viewerBody) else g.value.viewer
            val decksResponse = runCatching { api.request("/api/decks") }.getOrNull()
            val decksBody = decksResponse
                ?.takeIf { it.isSuccessful() }
                ?.body
                ?.takeIf { it.optJSONArray("decks") != null }
            // A deck reply without a "decks" array counts as not fetched, so the cached decks and
            // the loaded flag are left as they were.
            val decksFetched = decksBody != null
            @Suppress("UNCHECKED_CAST")
            val loaded = if (decksBody != null) JsonParsers.parseDecks(decksBody) as List<Deck> else emptyList()

            // Non-Pro viewers always get the demo deck appended after the server decks.
            val decks = if (!u.canUseWalk) loaded + demoDeck() else loaded
            val orderResponse = runCatching { api.request("/api/billing/orders/latest") }.getOrNull()
            val orderBody = orderResponse?.takeIf { it.isSuccessful() }?.body
            val latestOrder = if (orderBody != null) JsonParsers.parseOrder(orderBody) else null
            // The stored pending checkout is cleared on every account load, whether or not the
            // order request worked.
            e1.clearCheckout()

            val snapshot = g.value
            val title = titleOf(u)
            val resolution = if (decksFetched) {
                DeckRules.resolveActiveDeck(u, decks, e1.getActiveDeck(title), true)
            } else {
                // Without fresh decks the active deck is not re-resolved. It is kept unless the
                // viewer's deckMode is "collapsed", and changed=false means nothing is saved.
                ActiveDeckResolution(if (u.deckViewMode == "collapsed") null else snapshot.activeDeckId, false)
            }
            if (resolution.shouldPersist) {
                e1.setActiveDeck(title, resolution.activeDeckId)
            }
            val account = snapshot.account
            g.value = snapshot.copy(
                viewer = u,
                decks = if (decksFetched) decks else snapshot.decks,
                decksLoaded = if (decksFetched) true else snapshot.decksLoaded,
                activeDeckId = resolution.activeDeckId,
                account = account.copy(
                    checkoutBusy = false,
                    status = CheckoutStatus.Idle,
                    latestOrder = latestOrder ?: account.latestOrder,
                    pendingCheckout = null,
                    checkoutError = null,
                    notice = "Подписка активна — теперь у вас Kestrel Pro.",
                    noticeAction = null,
                ),
            )
            viewModel.viewModelScope.launch { loadViewerExtras(viewModel, u) }
            // Cards are synced with the freshly parsed viewer, so a session that just became
            // signed-in uploads right away.
            viewModel.syncPendingCards(u)
        }

        @JvmStatic
        fun logout(viewModel: MainViewModel) {
            val state = viewModel.uiState
            // The checkout poller is cancelled before the session is cleared, so it cannot poll
            // with a dead session.
            viewModel.checkoutPoller?.cancel()
            viewModel.localStore.clearCheckout()
            viewModel.api.clearSession()
            val current = state.value
            // After logout the deck list is only the local guest deck, sized from the stored
            // library.
            val decks = listOf(localDeckOf(viewModel))
            val finder = state.value.finder.copy(addingPhraseId = null, messages = emptyMap())
            state.value = current.copy(
                screen = Screen.Login,
                viewer = ViewerState(),
                decks = decks,
                decksLoaded = true,
                activeDeckId = null,
                selectedDeck = null,
                prepareError = null,
                errorText = "Сессия закончилась. Войдите снова.",
                loginMode = LoginMode.Password,
                authStep = AuthStep.Idle,
                finder = finder,
                account = CheckoutState(),
            )
            // After signing in again, the user lands on Account.
            viewModel.previousScreen = Screen.Account
            viewModel.returnScreen = viewModel.previousScreen
            viewModel.ensureGuestPack()
            viewModel.viewModelScope.launch { loadWalkPack(viewModel) }
        }

        @JvmStatic
        suspend fun loadDeck(viewModel: MainViewModel, requestedId: Long) {
            val state = viewModel.uiState
            val response = runCatching {
                viewModel.api.request("/api/decks/items?deck_id=" + requestedId)
            }.getOrNull()
            val details = response?.body?.let { body ->
                val deckJson = body.optJSONObject("deck") ?: return@let null
                // optLong gives 0 when the id is missing, so a deck without a positive id is
                // treated as an unparseable reply.
                val deckId = deckJson.optLong("id").takeIf { it > 0L } ?: return@let null
                val items = body.optJSONArray("phrases") ?: JSONArray()
                val phrases = buildList {
                    for (i in 0 until items.length()) {
                        val item = items.optJSONObject(i) ?: continue
                        val id = item.optLong("phrase_id")
                        if (id <= 0L) continue
                        add(
                            DeckPhrase(
                                phraseId = id,
                                ru = item.optString("text_ru"),
                                en = item.optString("text_en"),
                                audioUrl = JsonParsers.optTrimmedString(item, "audio_url"),
                                regenUrl = JsonParsers.optTrimmedString(item, "regen_url"),
                            )
                        )
                    }
                }
                DeckDetails(
                    deck = Deck(
                        id = deckId,
                        slug = deckJson.optString("slug").takeIf { !it.isBlank() },
                        title = deckJson.optString("title", "Колода"),
                        phraseCount = deckJson.optInt("phrase_count", phrases.size).coerceAtLeast(0),
                        isList = deckJson.optBoolean("virtual", false),
                        origin = deckJson.optString("origin").takeIf { !it.isBlank() },
                        permissions = JsonParsers.parsePermissions(deckJson),
                    ),
                    phrases = phrases,
                )
            }
            if (response != null && response.isSuccessful() && details != null) {
                state.value = state.value.copy(
                    deckView = state.value.deckView.copy(
                        deck = details.deck,
                        phrases = details.phrases,
                        actionError = null,
                        loadError = null,
                    )
                )
            } else if (response != null && (response.code == 404 || response.errorCode() == "deck_not_found")) {
                viewModel.closeDeck("Колода больше недоступна")
            } else {
                val value = state.value
                val deckView = state.value.deckView
                val message = if (response != null) {
                    ApiErrors.message(response.errorCode(), response.code)
                } else {
                    "Нет связи"
                }
                state.value = value.copy(deckView = deckView.copy(actionError = null, loadError = message))
            }
        }

        @JvmStatic
        fun showError(viewModel: MainViewModel, error: String?) {
            val state = viewModel.uiState
            state.value = state.value.copy(errorText = error)
        }

        @JvmStatic
        fun demoDeck(): Deck = Deck(
            id = null,
            slug = null,
            title = "Демо-прогулка",
            phraseCount = 5,
            isDemo = true,
        )

        @JvmStatic
        fun guestDeck(count: Int): Deck = Deck(
            id = null,
            slug = "guest-local",
            title = "Мои фразы",
            phraseCount = count,

            isGuest = true,
        )

        @JvmStatic
        fun localDeckOf(viewModel: MainViewModel): Deck {
            val store = viewModel.guestLibraryStore
            val library = synchronized(store) { store.loadState() }
            return guestDeck(library.phrases.size)
        }

        /**
         * Opens the account screen of a signed-in viewer and asks the server again for the
         * viewer, the decks and the latest order (SyncDecksLambda).
         */
        @JvmStatic
        suspend fun refreshAccount(viewModel: MainViewModel) {
            viewModel.returnScreen = Screen.Account
            val value = viewModel.uiState.value
            viewModel.uiState.value = value.copy(screen = Screen.Account, errorText = null)
            @Suppress("UNCHECKED_CAST")
            coroutineScope(SyncDecksLambda(viewModel, null) as suspend CoroutineScope.() -> Unit)
        }

        /**
         * The account screen's "Проверить снова": asks `/api/billing/status` again whether the
         * stored pending checkout was paid (PaymentStatusPoller); one poller at a time.
         */
        @JvmStatic
        fun verifyCheckout(viewModel: MainViewModel) {
            val pending = viewModel.localStore.getCheckout() ?: return
            val existing = viewModel.checkoutPoller
            if (existing == null || !existing.isActive) {
                viewModel.checkoutPoller = viewModel.viewModelScope.launch {
                    PaymentStatusPoller(viewModel, true, pending).poll()
                }
            }
        }

        @JvmStatic
        fun checkSession(viewModel: MainViewModel) {
            val wasAccount = viewModel.uiState.value.screen == Screen.Account
            val g = viewModel.uiState
            val e1 = viewModel.localStore
            // The session part: a signed-in viewer is asked for again on every resume, so a
            // session the server has ended signs the app out (recheckSession). One check runs at
            // a time.
            if (g.value.viewer.authenticated) {
                val running = viewModel.sessionJob
                if (running == null || !running.isActive) {
                    viewModel.sessionJob = viewModel.viewModelScope.launch { recheckSession(viewModel) }
                }
            }
            val s = e1.getCheckout() ?: return
            val nowS = System.currentTimeMillis() / 1000L
            val startedAt = s.startedAt
            // A pending checkout older than a day, or dated in the future, is dropped.
            if (nowS - 86399L > startedAt || startedAt > nowS) {
                e1.clearCheckout()
                val s1 = g.value
                g.value = s1.copy(
                    account = s1.account.copy(
                        status = CheckoutStatus.Idle,
                        pendingCheckout = null,
                        checkoutError = null,
                    )
                )
                return
            }
            if (g.value.viewer.authenticated) {
                val existing = viewModel.checkoutPoller
                // Only one checkout poller runs at a time; a live poller is left alone so repeated
                // session checks do not stack up polls.
                if (existing == null || !existing.isActive) {
                    viewModel.checkoutPoller = viewModel.viewModelScope.launch {
                        pollCheckout(viewModel, wasAccount, s)
                    }
                }
            }
        }

        /**
         * Asks the server for the viewer: an ended session (401, or a viewer that is no longer
         * authenticated) logs out while the app still shows a signed-in viewer; a live one
         * refreshes the viewer. Without an answer (no connection) nothing changes.
         */
        @JvmStatic
        suspend fun recheckSession(viewModel: MainViewModel) {
            val response = runCatching { viewModel.api.request("/api/viewer") }.getOrNull() ?: return
            val body = response.body
            val viewer = if (response.isSuccessful() && body != null) JsonParsers.parseEntitlements(body) else null
            if (response.code == 401 || (viewer != null && !viewer.authenticated)) {
                if (viewModel.uiState.value.viewer.authenticated) {
                    logout(viewModel)
                }
                return
            }
            if (viewer != null) {
                viewModel.uiState.value = viewModel.uiState.value.copy(viewer = viewer)
            }
        }

        /**
         * Screens that sign-in (and other detours) return to: the deck list, the finder, the
         * account screen and an open deck. Loading, sign-in itself and the walk screens are not.
         */
        @JvmStatic
        fun isReturnableScreen(screen: Screen): Boolean =
            screen == Screen.Decks || screen == Screen.Finder || screen == Screen.Account ||
                screen == Screen.DeckDetail

        /**
         * The library with the imported pack merged in: phrases already present keep their entry,
         * new ones are added after them, the result is cut to the library's 200 phrases, and the
         * library is marked imported.
         */
        @JvmStatic
        fun mergeImported(library: LibraryState, imported: List<LibraryPhrase>): LibraryState {
            val known = library.phrases.mapTo(HashSet()) { it.id }
            val added = imported.filter { known.add(it.id) }
            return LibraryState((library.phrases + added).take(200), true)
        }

        /**
         * Loads the viewer and the deck list, then shows [screen] with [notice] (SuspendTask body
         * 2).
         */
        @JvmStatic
        suspend fun loadDecks(viewModel: MainViewModel, notice: String?, screen: Screen) {
            @Suppress("UNCHECKED_CAST")
            val body = SuspendTask(viewModel, notice, screen, null, 2) as suspend CoroutineScope.() -> Unit
            coroutineScope(body)
        }

        /** After the account is loaded: the sign-in providers the viewer may still link. */
        @JvmStatic
        suspend fun loadViewerExtras(viewModel: MainViewModel, viewer: ViewerState) {
            AccountRefreshJob(viewModel).fetchProviders()
        }

        /**
         * Saves the guest's phrases that the server does not have yet ([pending], out of the whole
         * library [allCards]) into the signed-in viewer's "my-phrases", one by one, while the same
         * viewer ([title]) stays signed in. Each saved phrase is then marked learning in the local
         * library, so it is uploaded once; a failed or refused save leaves the rest for the next sync.
         */
        @JvmStatic
        suspend fun uploadPendingPhrases(
            pending: List<LibraryPhrase>,
            viewModel: MainViewModel,
            allCards: List<LibraryPhrase>,
            title: String,
        ) {
            val saved = HashSet<Long>()
            for (phrase in pending) {
                if (titleOf(viewModel.uiState.value.viewer) != title) {
                    break
                }
                val response = runCatching { viewModel.api.savePhrase(phrase.id, null) as ApiResponse }.getOrNull()
                if (response == null || !response.isSuccessful()) {
                    break
                }
                val status = response.body?.optString("status")
                if (status == "added" || status == "already_present") {
                    saved.add(phrase.id)
                }
            }
            if (saved.isEmpty()) {
                return
            }
            val store = viewModel.guestLibraryStore
            synchronized(store) {
                val current = store.loadState()
                store.saveState(
                    current.copy(phrases = current.phrases.map { if (it.id in saved) it.copy(learning = true) else it })
                )
            }
        }

        // SuspendTask's forms of the view-model calls.
        /** After the decks are loaded: [ensureGuestPack]. */
        @JvmStatic
        fun onDecksLoaded(viewModel: MainViewModel) {
            viewModel.ensureGuestPack()
        }

        // In the form CoroutineBody kind 6 calls it: exchangeOAuthHandoff with the continuation
        // passed by hand.
        @JvmStatic
        fun finishLogin(viewModel: MainViewModel, login: PendingLogin, continuation: Continuation<Any?>): Any? =
            suspend { exchangeOAuthHandoff(viewModel, login) }.startCoroutineUninterceptedOrReturn(continuation)

        // The view-model calls in the form that PlaybackStateCoroutine and SuspendTask use.
        /** [loadWalkPack] started on the caller's [continuation]. */
        @JvmStatic
        @JvmName("loadWalkPackWith")
        fun loadWalkPack(viewModel: MainViewModel, continuation: Continuation<Any?>): Any? =
            suspend { loadWalkPack(viewModel) }.startCoroutineUninterceptedOrReturn(continuation)

        // Bodies that the view model's own methods below launch.
        /** Polls the [checkout]'s payment status ([PaymentStatusPoller]). */
        @JvmStatic
        suspend fun pollCheckout(viewModel: MainViewModel, wasAccount: Boolean, checkout: PendingCheckout) {
            PaymentStatusPoller(viewModel, wasAccount, checkout).poll()
        }

        /** Prepares the walk of [deck] with [phrases] in this scope (the walk body with index 2). */
        suspend fun CoroutineScope.prepareWalk(viewModel: MainViewModel, deck: Deck, phrases: List<*>) {
            (MergedSuspendLambda(viewModel, deck, phrases, null, 2) as suspend CoroutineScope.() -> Unit).invoke(this)
        }

        /** Regenerates the [phrase]'s voiceover from [url] in this scope ([VoiceoverRetryCoroutine]). */
        suspend fun CoroutineScope.regenerateClip(viewModel: MainViewModel, phrase: PhraseSearchResult, url: String) {
            VoiceoverRetryCoroutine(viewModel, phrase, url).run { invoke() }
        }
    }


    @JvmField
    val api = ApiClient(application)

    /** Texts loaded through [api]; only TitleLengthCoroutine (which nothing constructs) uses it, and nothing sets it. */
    lateinit var textRepository: TextRepository
    private val storage = AppStorage(application)

    /** Checkout, walk settings and the active deck per viewer ("galnorex_playback"). */
    @JvmField
    val localStore = DeckPrefs(application)

    /** The guest's local phrase library ("galnorex_guest_deck"). */
    @JvmField
    val guestLibraryStore = DeckPrefs(application, 1)

    /**
     * localDeckOf reads guestLibraryStore during construction, so guestLibraryStore must be declared above
     * this property; Kotlin runs initializers in declaration order.
     */
    @JvmField
    val uiState = StateFlowHolder<UiState>(
        UiState(
            decks = listOf(localDeckOf(this)),
            walkSettings = localStore.getWalkSettings(),
            account = CheckoutState(pendingCheckout = localStore.getCheckout()),
        )
    )

    val stateHolder: StateFlow<UiState> = uiState.asStateFlow()

    @JvmField
    var returnScreen = Screen.Decks
    var previousScreen = returnScreen

    /** The pending provider login ("galnorex_oauth_app"). */
    @JvmField
    val pendingLoginStore = PendingLoginStore(DeckPrefs(application, 2))

    val playerListener = AudioPlayerListener(this)

    var formJob: Job? = null
    var prepareJob: Job? = null
    var walkJob: Job? = null

    @JvmField
    var searchJob: Job? = null

    /** The running sign-in request (password, code, provider code). */
    @JvmField
    var pendingJob: Job? = null

    /** The session check of the last resume (checkSession). */
    @JvmField
    var sessionJob: Job? = null

    /** The coroutine handling the last auth return link MainActivity received. */
    @JvmField
    var externalIntentJob: Job? = null

    @JvmField
    var wizardJob: Job? = null

    /** The client_request_id of AI deck creation, kept while the title and selection stay the same. */
    @JvmField
    val requestKeys = RequestKeyCache { java.util.UUID.randomUUID().toString() }

    @JvmField
    var checkoutJob: Job? = null

    @JvmField
    var accountJob: Job? = null

    var audioJob: Job? = null
    var checkoutPoller: Job? = null
    var cardsJob: Job? = null
    var refreshJob: Job? = null
    var guestImportJob: Job? = null
    var initialLoadJob: Job? = null

    var previewPlayer: ExoPlayer? = null
    var currentClip: PhraseSearchResult? = null
    var clipLoading = false

    /** The handoff of the last completed provider sign-in. */
    var completedHandoff: String? = null

    init {
        // The viewer and the decks are loaded by loadScreen below; loadAccount is the account
        // reload after a confirmed payment (it clears the stored checkout), not a start step.
        val walk = WalkStateStore.state.value

        // While a walk is playing or paused, the initial deck load and checkout check are skipped
        // so the walk screen is not replaced.
        if (!walk.active) {
            initialLoadJob = loadScreen(Screen.Decks, null)
            viewModelScope.launch { checkSession(this@MainViewModel) }
        }
        viewModelScope.launch { loadWalkPack(this@MainViewModel) }
        followWalk()
    }

    fun openLogin() {
        stopAudio()
        val state = uiState
        val screen = state.value.screen
        if (isReturnableScreen(screen)) {
            previousScreen = screen
        }
        returnScreen = previousScreen
        ensureGuestPack()
        // The sign-in screen offers the providers the server names now.
        viewModelScope.launch { AccountRefreshJob(this@MainViewModel).fetchProviders() }
        val pending = pendingLoginStore.load()
        // A code prompt left half-done is resumed only for a signed-out viewer, and only when the
        // handoff, kind and masked email are all present.
        if (pending != null && pending.handoff != null && pending.kind != null &&
            pending.emailMasked != null && !state.value.viewer.authenticated
        ) {
            showProviderCode(pending, pending.provider)
            return
        }
        state.value = state.value.copy(
            screen = Screen.Login,
            errorText = null,
            loginMode = LoginMode.Password,
            loginEmail = "",
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun showPremiumPaywall(reason: String?) {
        val value = uiState.value
        returnScreen = Screen.Account
        uiState.value = value.copy(
            screen = returnScreen,
            errorText = null,
            account = value.account.copy(
                showPlans = value.viewer.authenticated,
                notice = reason,
                noticeAction = null,
            ),
        )
    }

    /**
     * The account screen's "Обновить" (and restore): asks the server again for the viewer, the
     * decks and the latest order (SyncDecksLambda). A refresh still running is replaced.
     */
    fun refreshAccount() {
        accountJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        accountJob = viewModelScope.launch(block = SyncDecksLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Stops what the other screens left running (walk preparation, a phrase search, the finder's
     * audio) before the account screen or sign-out takes over.
     */
    fun cancelPendingWork() {
        prepareJob?.cancel()
        searchJob?.cancel()
        stopAudio()
    }

    /** The walk settings (autoplay, keeping the screen on) are on the account screen. */
    fun showSettings() {
        openAccount()
    }

    /** The account screen of a signed-out viewer: the local decks are loaded with it. */
    fun showSignedOutAccount() {
        loadScreen(Screen.Account, null)
    }

    /** The account screen's "Написать нам": opens an empty feedback form. */
    fun showFeedback() {
        val value = uiState.value
        uiState.value = value.copy(feedback = FeedbackState(open = true))
    }

    /** Closes the feedback form, or the note that the last message was sent. */
    fun closeFeedback() {
        val value = uiState.value
        uiState.value = value.copy(feedback = FeedbackState())
    }

    /**
     * Sends the feedback form (`POST /api/feedback`, SuspendTask body 3): [kind] is the subject
     * the user picked, [replyEmail] an optional address to answer to. One message at a time.
     */
    fun sendFeedback(kind: String, text: String, replyEmail: String?) {
        if (uiState.value.feedback.sending) return
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = SuspendTask(this, kind, text, replyEmail, null, 3) as suspend CoroutineScope.() -> Unit)
    }

    fun playClip(phraseId: Long, url: String) {
        val clip = currentClip
        // playClip does nothing unless the phrase is still the current clip, so a late call for a
        // clip that was switched away from is dropped.
        if (clip != null && clip.id == phraseId) {
            val resolved = runCatching {
                // Relative audio paths are resolved against the service base URL; a malformed
                // result reports an audio error instead of throwing.
                URL(URL(System.getProperty("galnorex.api.base", "https://app.example/")), url).toString()
            }.getOrNull()
            if (resolved == null) {
                failAudio(phraseId, "Не удалось открыть озвучку.")
                return
            }
            audioJob = null
            updateAudioState(phraseId) { it.copy(audioLoading = true, audioPlaying = false) }
            var player = previewPlayer
            // One player is built lazily and reused. It ducks or pauses on audio focus loss and
            // when headphones are unplugged, and onCleared releases it.
            if (player == null) {
                val built = ExoPlayer.Builder(getApplication<Application>()).build()
                built.setAudioAttributes(AudioAttributes.DEFAULT, true)
                built.setHandleAudioBecomingNoisy(true)
                built.addListener(playerListener)
                previewPlayer = built
                player = built
            }
            player.setMediaItem(MediaItem.fromUri(resolved))
            player.prepare()
            player.playWhenReady = true
        }
    }

    fun openAccount() {
        if (!uiState.value.viewer.authenticated) {
            loadScreen(Screen.Account, null)
            return
        }
        viewModelScope.launch { refreshAccount(this@MainViewModel) }
    }

    fun ensureGuestPack() {
        if (!uiState.value.viewer.authenticated) {
            val job = guestImportJob
            if (job == null || !job.isActive) {
                guestImportJob = viewModelScope.launch { loadWalkPack(this@MainViewModel) }
            }
        }
    }

    fun requestLoginCode(email: String) {
        val clean = email.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(clean).matches()) {
            uiState.value = uiState.value.copy(errorText = "Проверьте адрес почты.")
            return
        }
        viewModelScope.launch { requestEmailCode(this@MainViewModel, clean) }
    }

    fun search(loadMore: Boolean) {
        if (!loadMore) {
            stopAudio()
        }
        val finder = uiState.value.finder
        // Queries are trimmed and need at least 2 characters.
        val query = finder.query.trim().takeIf { it.length >= 2 }
        if (query == null) {
            uiState.value = uiState.value.copy(
                finder = finder.copy(error = "Введите хотя бы два символа.")
            )
            return
        }
        // Loading more happens only when the server reported more results, and never while a
        // search or a page load is in flight; a fresh search restarts at offset 0.
        if (!finder.searching && !finder.loadingMore && (!loadMore || finder.hasMore)) {
            val offset = if (loadMore) finder.offset else 0
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                searchPhrases(this@MainViewModel, query, loadMore, offset)
            }
        }
    }

    fun onPickActiveDeck(deckId: Long) {
        val value = uiState.value
        if (value.viewer.authenticated) {
            val decks = DeckRules.selectableDecks(value.decks)
            for (deck in decks) {
                // Only ids that appear in the selectable decks are accepted; an unknown id or a
                // signed-out viewer changes nothing.
                if (deck.id != deckId) continue
                val key = titleOf(value.viewer)
                localStore.setActiveDeck(key, deckId)
                uiState.value = value.copy(
                    activeDeckId = deckId,
                    finder = value.finder.copy(messages = emptyMap(), error = null),
                )
                return
            }
        }
    }

    fun showCodeLogin(value: String) {
        val current = uiState.value
        uiState.value = current.copy(
            screen = Screen.Login,
            errorText = null,
            loginMode = LoginMode.Email,
            loginEmail = value.trim(),
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun openDecks() {
        stopAudio()
        uiState.value = uiState.value.copy(screen = Screen.Decks, errorText = null)
    }

    fun openNewPhraseEditor() {
        uiState.value = uiState.value.copy(deckView = DeckViewState())
    }

    fun openFinder() {
        val value = uiState.value
        val key = titleOf(value.viewer)
        val activeDeckId = value.activeDeckId
        val resolution = DeckRules.resolveActiveDeck(
            value.viewer,
            value.decks,
            activeDeckId ?: localStore.getActiveDeck(key),
            value.decksLoaded,
        )
        if (resolution.shouldPersist) {
            localStore.setActiveDeck(key, resolution.activeDeckId)
        }
        val finder = value.finder.copy(error = null)
        uiState.value = value.copy(
            screen = Screen.Finder,
            activeDeckId = resolution.activeDeckId,
            errorText = null,
            finder = finder,
        )
    }

    fun showProviderCode(login: PendingLogin, provider: String) {
        val value = uiState.value
        val screen = value.screen
        if (screen != Screen.Login && isReturnableScreen(screen)) {
            previousScreen = value.screen
        }
        returnScreen = previousScreen
        // The provider list is kept; the code prompt replaces the rest.
        val auth = value.auth.copy(
            provider = provider,
            kind = login.kind,
            emailMasked = login.emailMasked,
            retryProvider = null,
        )
        uiState.value = value.copy(
            screen = Screen.Login,
            errorText = null,
            loginMode = LoginMode.ProviderCode,
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
            auth = auth,
        )
    }

    fun showEmailLoginError(message: String?, provider: String?) {
        val value = uiState.value
        val screen = value.screen
        if (screen != Screen.Login && isReturnableScreen(screen)) {
            previousScreen = value.screen
        }
        returnScreen = previousScreen
        val auth = value.auth.copy(
            provider = null,
            kind = null,
            emailMasked = null,
            retryProvider = if (provider != null && provider in AuthLinks.PROVIDERS) provider else null,
        )
        uiState.value = value.copy(
            screen = Screen.Login,
            errorText = message,
            loginMode = LoginMode.Email,
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
            auth = auth,
        )
        ensureGuestPack()
    }

    fun showPasswordLogin(value: String) {
        val current = uiState.value
        uiState.value = current.copy(
            screen = Screen.Login,
            errorText = null,
            loginMode = LoginMode.Password,
            loginEmail = value.trim(),
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun showRegistration(email: String) {
        stopAudio()
        val screen = uiState.value.screen
        if (isReturnableScreen(screen)) {
            previousScreen = screen
            returnScreen = screen
            ensureGuestPack()
        }
        val current = uiState.value
        uiState.value = current.copy(
            screen = Screen.Login,
            errorText = null,
            loginMode = LoginMode.Register,
            loginEmail = email.trim(),
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    /** Leaves the sign-in screen for the screen it was opened from. */
    fun closeSecondaryScreen() {
        val value = uiState.value
        uiState.value = value.copy(
            screen = returnScreen,
            errorText = null,
            authStep = AuthStep.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    /** Signs in with email and password (AuthCoroutine 0); one sign-in request runs at a time. */
    fun loginWithPassword(email: String, password: String) {
        val job = pendingJob
        if (job != null && job.isActive) return
        val clean = email.trim()
        if (clean.isEmpty() || password.isEmpty()) {
            uiState.value = uiState.value.copy(errorText = "Введите почту и пароль.", loginEmail = clean)
            return
        }
        @Suppress("UNCHECKED_CAST")
        pendingJob = viewModelScope.launch(block = AuthCoroutine(this, clean, password, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Registers the email with the password (AuthCoroutine 1) once the address looks like one and
     * both passwords match; the server judges the password itself.
     */
    fun registerAccount(email: String, password: String, repeated: String) {
        val job = pendingJob
        if (job != null && job.isActive) return
        val clean = email.trim()
        val message = when {
            !Patterns.EMAIL_ADDRESS.matcher(clean).matches() -> "Проверьте адрес почты."
            password != repeated -> "Пароли не совпадают."
            else -> null
        }
        if (message != null) {
            uiState.value = uiState.value.copy(errorText = message, authInfo = null, loginEmail = clean)
            return
        }
        @Suppress("UNCHECKED_CAST")
        pendingJob = viewModelScope.launch(block = AuthCoroutine(this, clean, password, null, 1) as suspend CoroutineScope.() -> Unit)
    }

    /** Sends the confirmation mail again to the email of the last sign-in or registration. */
    fun resendVerificationEmail() {
        val email = uiState.value.loginEmail.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            uiState.value = uiState.value.copy(errorText = "Проверьте адрес почты.")
            return
        }
        viewModelScope.launch { resendVerification(email) }
    }

    /** Mails a new sign-in code to the address the last one went to. */
    fun resendLoginCode() {
        val email = uiState.value.loginEmail
        viewModelScope.launch { requestEmailCode(this@MainViewModel, email) }
    }

    /** Leaves code entry for the email form, keeping the address typed before. */
    fun changeLoginEmail() {
        uiState.value = uiState.value.copy(
            errorText = null,
            loginMode = LoginMode.Email,
            authStep = AuthStep.Idle,
            authInfo = null,
        )
    }

    /**
     * Starts a VK ID / Yandex ID sign-in: a fresh app verifier is stored as the pending login, and
     * the page of the provider, given the verifier's hash, is returned for the browser
     * (ViewModelContextCallbackFactory opens it). The page sends the browser back to the app's return
     * link, which MainActivity.handleIntent hands to CoroutineBody 6. Null for an unknown
     * provider or while a sign-in request runs.
     */
    fun startProviderLogin(provider: String): String? {
        val job = pendingJob
        if (provider !in AuthLinks.PROVIDERS || (job != null && job.isActive)) return null
        val now = pendingLoginStore.clock()
        val login = PendingLogin(provider, AuthLinks.newVerifier(), createdAt = now, updatedAt = now)
        pendingLoginStore.save(login)
        val value = uiState.value
        if (value.screen != Screen.Login && isReturnableScreen(value.screen)) {
            previousScreen = value.screen
        }
        returnScreen = previousScreen
        uiState.value = value.copy(
            errorText = null,
            authInfo = null,
            auth = OAuthUiState.copy(value.auth, null, null, null, null, null, 1),
        )
        return AuthLinks.startUrl(provider, login.verifier)
    }

    fun startWalk(deck: Deck) {
        val g = uiState
        val isDemo = deck.isDemo
        val count = deck.phraseCount
        stopAudio()
        val isGuest = deck.isGuest
        val phrases = if (isGuest) {
            val store = guestLibraryStore
            val library = synchronized(store) { store.loadState() }
            val indexed = library.phrases.withIndex().toList()
            // Unsynced phrases come first, newest first; synced ones follow.
            val fresh = indexed.filter { !it.value.learning }.sortedByDescending { it.value.addedAt }
            val synced = indexed.filter { it.value.learning }
            (fresh + synced).asSequence()
                .map { it.value }
                .filter { it.hasAudio }
                .take(20)
                .toList()
        } else {
            emptyList()
        }
        // A guest library with no playable phrases opens search instead of a walk.
        if (isGuest && phrases.isEmpty()) {
            openFinder()
            return
        }
        if (count <= 0) {
            g.value = g.value.copy(errorText = "В этой колоде пока нет фраз.")
            return
        }
        if (!isDemo && !isGuest) {
            val id = deck.id
            if (id != null && !deck.isList) {
                onPickActiveDeck(id)
            }
        }
        // The active deck is saved before the Pro check, so a non-Pro user still switches decks
        // even though the walk itself is refused.
        if (!isDemo && !isGuest && !g.value.viewer.canUseWalk) {
            showPremiumPaywall("Прогулки по своим колодам доступны в Pro. Демо-прогулка остаётся бесплатной.")
            return
        }
        prepareJob?.cancel()
        g.value = g.value.copy(
            screen = Screen.Preparing,
            selectedDeck = deck,
            prepareDone = 0,
            prepareTotal = if (isGuest) phrases.size else count,
            prepareFailed = 0,
            prepareError = null,
            errorText = null,
        )
        followWalk()
        prepareJob = viewModelScope.launch { prepareWalk(this@MainViewModel, deck, phrases) }
    }

    fun regenerateAudio(phrase: PhraseSearchResult) {
        val regenUrl = phrase.regenUrl
        val phraseId = phrase.id
        if (regenUrl != null && !regenUrl.isBlank()) {
            clipLoading = true
            previewPlayer?.stop()
            updateAudioState(phraseId) { it.copy(audioLoading = true) }
            audioJob?.cancel()
            audioJob = viewModelScope.launch { regenerateClip(this@MainViewModel, phrase, regenUrl) }
            return
        }
        failAudio(phraseId, "Для этой фразы пока нет озвучки.")
    }

    fun stopAudio() {
        audioJob?.cancel()
        audioJob = null
        currentClip = null
        clipLoading = false
        val player = previewPlayer
        if (player != null) {
            player.stop()
            player.clearMediaItems()
        }
        val value = uiState.value
        uiState.value = value.copy(
            finder = value.finder.copy(
                playingPhraseId = null,
                audioLoading = false,
                audioPlaying = false,
                audioErrorPhraseId = null,
                audioError = null,
            )
        )
    }

    fun togglePhraseAudio(phrase: PhraseSearchResult) {
        val phraseId = phrase.id
        val current = currentClip
        // Tapping the current clip while it loads or plays stops it; if it is ready but paused, it
        // resumes without refetching.
        if (current != null && current.id == phraseId) {
            val finder = uiState.value.finder
            if (finder.audioLoading || finder.audioPlaying) {
                stopAudio()
                return
            }
            val player = previewPlayer
            if (player != null && player.playbackState == Player.STATE_READY) {
                player.playWhenReady = true
                updateAudioState(phraseId) { it.copy(audioLoading = false, audioPlaying = true) }
                return
            }
        }
        stopAudio()
        if (!DeckRules.canVoice(phrase)) {
            return
        }
        currentClip = phrase
        clipLoading = false
        val value = uiState.value
        uiState.value = value.copy(
            finder = value.finder.copy(
                playingPhraseId = phraseId,
                audioLoading = true,
                audioPlaying = false,
                audioErrorPhraseId = null,
                audioError = null,
            )
        )
        val audioUrl = phrase.audioUrl
        // Phrases without an audio URL go to regeneration, and regeneration fails with a message
        // when there is no regen URL.
        if (audioUrl != null && !audioUrl.isBlank()) {
            playClip(phraseId, audioUrl)
            return
        }
        regenerateAudio(phrase)
    }

    fun updateAudioState(phraseId: Long, update: (FinderState) -> FinderState) {
        val value = uiState.value
        val playing = value.finder.playingPhraseId
        // Audio updates for a phrase that is no longer playing are ignored, so a stale callback
        // cannot touch the current clip's state.
        if (playing == null || playing != phraseId) {
            return
        }
        uiState.value = value.copy(finder = update(value.finder))
    }

    override fun onCleared() {
        checkoutPoller?.cancel()
        audioJob?.cancel()
        // The listener is removed before release so no callbacks reach this model after it is
        // cleared.
        previewPlayer?.removeListener(playerListener)
        previewPlayer?.release()
        previewPlayer = null
    }

    fun handleLoginFailure(failure: AuthMessage, provider: String?) {
        val message = failure.message
        when (failure.action) {
            AuthMessageAction.Stay -> {
                val value = uiState.value
                if (value.screen == Screen.Login && value.loginMode == LoginMode.ProviderCode) {
                    uiState.value = value.copy(errorText = message, authStep = AuthStep.Idle)
                    return
                }
                showEmailLoginError(message, null)
            }
            AuthMessageAction.Retry -> {
                pendingLoginStore.prefs.setLogin(null)
                showEmailLoginError(message, provider)
            }
            AuthMessageAction.Abandon -> {
                pendingLoginStore.prefs.setLogin(null)
                showEmailLoginError(message, null)
            }
        }
    }

    fun onFormBack() {
        val form = uiState.value.aiWizard
        // The branch follows the AiWizardPhase declaration order, so reordering that enum changes what
        // Back does.
        when (form.phase.ordinal) {
            0 -> closeForm()
            1 -> {
                wizardJob?.cancel()
                wizardJob = null
                uiState.value = uiState.value.copy(
                    aiWizard = form.copy(phase = AiWizardPhase.Form, error = null)
                )
            }
            2 -> uiState.value = uiState.value.copy(aiWizard = form.copy(confirmClose = true))
            3 -> return
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun stopWalk() {
        walkJob?.cancel()
        WalkStateStore.stop()
        // The store is cleared first, so the service's onDestroy sees no running walk and does
        // not publish the stopped message.
        getApplication<Application>().stopService(Intent(getApplication(), WalkPlaybackService::class.java))
        val value = uiState.value
        uiState.value = value.copy(
            screen = Screen.Decks,
            walk = WalkProgress(),
            prepareError = null,
            errorText = null,
        )
        loadScreen(Screen.Decks, null)
    }

    fun cancelPreparing() {
        prepareJob?.cancel()
        uiState.value = uiState.value.copy(
            screen = Screen.Decks,
            prepareFailed = 0,
            prepareError = null,
            errorText = null,
        )
    }

    /**
     * Mirrors the walk that WalkPlaybackService publishes into the screen state (walkJob): a
     * running walk shows on the walk screen, a finished one moves the walk screen to the summary,
     * and a walk whose service died leaves the walk screen for the decks with the stopped message.
     */
    private fun followWalk() {
        if (walkJob?.isActive == true) return
        walkJob = viewModelScope.launch {
            WalkStateStore.state.collect { walk ->
                val value = uiState.value
                uiState.value = when {
                    walk.active && value.screen == Screen.Loading -> value.copy(screen = Screen.Walk, walk = walk)
                    walk.finished && value.screen == Screen.Walk ->
                        value.copy(screen = Screen.Summary, walk = walk, learnedCount = walk.passCount)
                    !walk.active && walk.error != null && value.screen == Screen.Walk ->
                        value.copy(screen = Screen.Decks, walk = walk, errorText = walk.error)
                    else -> value.copy(walk = walk)
                }
            }
        }
    }

    /** Walk screen: play the English answer of the current phrase again. */
    fun repeatEnglish(): ComponentName? {
        val context = getApplication<Application>()
        return context.startService(Intents.of(context, WalkPlaybackService.ACTION_REPEAT_ENGLISH))
    }

    /** Walk screen: go to the next phrase (the last one finishes the walk). */
    fun next(): ComponentName? {
        val context = getApplication<Application>()
        return context.startService(Intents.of(context, WalkPlaybackService.ACTION_NEXT))
    }

    /** Walk screen: pause or resume. */
    fun toggleWalkPlayback(): ComponentName? {
        val context = getApplication<Application>()
        return context.startService(Intents.of(context, WalkPlaybackService.ACTION_TOGGLE_PLAYBACK))
    }

    /** Walk screen: end the walk now and show its summary. */
    fun finishWalk(): ComponentName? {
        val context = getApplication<Application>()
        return context.startService(Intents.of(context, WalkPlaybackService.ACTION_FINISH))
    }

    /** Summary: walk the same deck again. */
    fun repeatWalk() {
        val deck = uiState.value.selectedDeck ?: return
        startWalk(deck)
    }

    /** Summary: back to the deck list; the finished walk is dropped. */
    fun backToDecks() {
        WalkStateStore.stop()
        uiState.value = uiState.value.copy(screen = Screen.Decks, walk = WalkProgress(), errorText = null)
        loadScreen(Screen.Decks, null)
    }

    fun dismissCheckoutError() {
        val value = uiState.value
        uiState.value = value.copy(account = value.account.copy(checkoutError = null))
    }

    fun closeForm() {
        wizardJob?.cancel()
        wizardJob = null
        val value = uiState.value
        uiState.value = value.copy(screen = Screen.Decks, aiWizard = AiWizardState())
    }

    /**
     * Signed-out viewers go to login. Otherwise the cached request key is dropped, so the new
     * wizard never reuses the last one, and the wizard opens on a fresh state.
     */
    fun openAiWizard() {
        val value = uiState.value
        if (!value.viewer.authenticated) {
            openLogin()
            return
        }
        requestKeys.key = null
        requestKeys.value = null
        uiState.value = value.copy(screen = Screen.AiWizard, aiWizard = AiWizardState())
    }

    fun closeDeck(notice: String?) {
        val value = uiState.value
        uiState.value = value.copy(
            screen = Screen.Decks,
            notice = notice,
            deckView = DeckViewState(),
        )
        loadScreen(Screen.Decks, notice)
    }

    /** Closes the open deck's rename field without saving. */
    fun dismissRenameDeck() {
        val value = uiState.value
        if (value.deckView.saving) {
            return
        }
        uiState.value = value.copy(
            deckView = value.deckView.copy(renaming = false, name = "", nameError = null),
        )
    }

    /** Asks to confirm deleting the open deck. */
    fun showDeleteDeckConfirm() {
        val value = uiState.value
        uiState.value = value.copy(deckView = value.deckView.copy(confirmDelete = true, actionError = null))
    }

    fun dismissDeleteDeckConfirm() {
        val value = uiState.value
        if (value.deckView.saving) {
            return
        }
        uiState.value = value.copy(deckView = value.deckView.copy(confirmDelete = false))
    }

    /** Deletes the open deck on the server (DeckTask kind 0); one request at a time. */
    fun confirmDeleteDeck() {
        val value = uiState.value
        val view = value.deckView
        val deckId = view.deck?.id ?: return
        if (view.saving) {
            return
        }
        uiState.value = value.copy(deckView = view.copy(saving = true, actionError = null))
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = DeckTask(this, null, deckId, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    fun closeFinder() {
        searchJob?.cancel()
        stopAudio()
        uiState.value = uiState.value.copy(screen = returnScreen, errorText = null)
    }

    fun failAudio(phraseId: Long, message: String?) {
        val clip = currentClip
        if (clip != null && clip.id == phraseId) {
            currentClip = null
            clipLoading = false
            audioJob = null
            previewPlayer?.stop()
            val value = uiState.value
            uiState.value = value.copy(
                finder = value.finder.copy(
                    playingPhraseId = null,
                    audioLoading = false,
                    audioPlaying = false,
                    audioErrorPhraseId = phraseId,
                    audioError = message,
                )
            )
        }
    }

    suspend fun completeProviderLogin(handoff: String?, linkedProvider: String?) {
        // The pending login is cleared before the delay, so cancelling during the pause cannot
        // leave a stale handoff to resume.
        pendingLoginStore.prefs.setLogin(null)
        completedHandoff = handoff
        delay(600L)
        val notice = if (linkedProvider != null) {
            if (linkedProvider == "vk") "VK ID привязан" else "Яндекс ID привязан"
        } else {
            null
        }
        val value = uiState.value
        // The link notice is written into account state only when returning to Account; it is
        // passed to loadScreen either way.
        val account = if (notice != null && previousScreen == Screen.Account) {
            value.account.copy(notice = notice)
        } else {
            value.account
        }
        uiState.value = value.copy(
            errorText = null,
            authStep = AuthStep.Idle,
            authInfo = null,
            account = account,
            auth = OAuthUiState(),
        )
        loadScreen(previousScreen, notice)
    }

    fun loadScreen(screen: Screen, notice: String?): Job {
        // Loading any screen cancels walk preparation.
        prepareJob?.cancel()
        return viewModelScope.launch { loadDecks(this@MainViewModel, notice, screen) }
    }

    fun syncPendingCards(viewer: ViewerState) {
        if (viewer.authenticated) {
            val job = cardsJob
            if (job == null || !job.isActive) {
                val store = guestLibraryStore
                val library = synchronized(store) { store.loadState() }
                val allCards = library.phrases
                // Phrases not yet marked learning are treated as unsynced and uploaded together
                // with the full list; the job is skipped if one is still active.
                val pending = allCards.filter { !it.learning }
                if (pending.isNotEmpty()) {
                    val title = titleOf(viewer)
                    cardsJob = viewModelScope.launch {
                        uploadPendingPhrases(pending, this@MainViewModel, allCards, title)
                    }
                }
            }
        }
    }

    /** The application context under the name that WalkCoroutine's state machine reads. */
    val appContext: Application
        get() = getApplication()

    // SuspendTask's forms of the view-model calls.
    /** [completeProviderLogin] started on the caller's [continuation]. */
    fun completeOauth(handoff: String?, provider: String?, continuation: Continuation<Any?>): Any? =
        suspend { completeProviderLogin(handoff, provider) }.startCoroutineUninterceptedOrReturn(continuation)

    /** A refused OAuth code, as SuspendTask body 4 reports it: [handleLoginFailure]. */
    fun showOauthError(error: AuthMessage, provider: String?) {
        handleLoginFailure(error, provider)
    }

    /** The deck list reloaded, as SuspendTask body 1 asks for it: [loadScreen] of the decks screen. */
    fun refreshDecks() {
        loadScreen(Screen.Decks, null)
    }

    // The view-model calls in the form that SyncDecksLambda, BillingCheckoutContinuation,
    // AiPlanCoroutine and RemovePhraseFromDeck use.
    /** Loads the [viewer]'s extras in the view model's scope. */
    fun applyViewer(viewer: ViewerState) {
        viewModelScope.launch { loadViewerExtras(this@MainViewModel, viewer) }
    }

    /** A 401: signs out ([logout]). */
    fun handleUnauthorized() {
        logout(this)
    }

    /** A 401, as AiPlanCoroutine reports it: [handleUnauthorized]. */
    fun onUnauthorized() {
        handleUnauthorized()
    }

    /** A notice for the screen, as RemovePhraseFromDeck shows it: [showError]. */
    fun showNotice(message: String?) {
        showError(this, message)
    }
}
