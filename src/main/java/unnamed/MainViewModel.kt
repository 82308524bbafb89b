package unnamed

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class MainViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        /** Per-user key: the viewer id, else the email, else empty. */
        fun titleOf(u: ViewerState): String =
            u.id ?: (u.email ?: "")

        fun currentTitle(viewModel: MainViewModel): String =
            titleOf(viewModel.uiState.value.viewer)

        suspend fun loadWalkPack(viewModel: MainViewModel) {
            val store = viewModel.remoteStore
            // The library is read under the store's monitor so a write from another coroutine
            // cannot interleave; every access to remoteStore here locks the same object.
            val revision = synchronized(store) { store.readLibrary() }
            // Once the pack has been imported, the network is skipped and only the guest deck
            // count is refreshed, so the pack is fetched at most once per library.
            if (revision.imported) {
                val value = viewModel.uiState.value
                if (!value.viewer.signedIn) {
                    viewModel.uiState.value = value.copy(decks = listOf(guestDeck(revision.phrases.size)))
                }
                return
            }
            val response = runCatching {
                viewModel.api.request("/api/walk/pack?source=demo&mode=cards")
            }.getOrNull()
            val body = response?.body
            if (response == null || !response.isOk() || body == null) {
                return
            }
            val now = System.currentTimeMillis()
            val phrases = body.optJSONArray("phrases")
            val parsed = if (phrases == null) emptyList() else buildList {
                for (i in 0 until phrases.length()) {
                    val o = phrases.optJSONObject(i) ?: continue
                    val pid = o.optLong("phrase_id")
                    // optLong returns 0 for a missing or non-numeric phrase_id, so such rows are
                    // skipped along with negative ids.
                    if (pid <= 0L) continue
                    val audio = ApiParsers.stringOrNull(o, "en_audio_url")
                    add(
                        LibraryPhrase(
                            id = pid,
                            textRu = o.optString("text_ru"),
                            textEn = o.optString("text_en"),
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
            val events = synchronized(store) {
                val current = store.readLibrary()
                val merged = mergeImported(current, parsed)
                if (merged != current) {
                    store.writeLibrary(merged)
                }
                merged
            }
            val value = viewModel.uiState.value
            if (!value.viewer.signedIn) {
                viewModel.uiState.value = value.copy(decks = listOf(guestDeck(events.phrases.size)))
            }
        }

        suspend fun exchangeOAuthHandoff(viewModel: MainViewModel, l: PendingLogin) {
            val g = viewModel.uiState
            val handoffToken = l.handoff ?: return
            val previous = g.value
            val screen = previous.screen
            // The screen we came from is saved only when it is one that can be returned to, and
            // never the Login screen itself, so finishing or abandoning login does not loop back
            // into Login.
            if (screen != PlaybackMode.Login && isReturnableScreen(screen)) {
                viewModel.previousScreen = previous.screen
                viewModel.returnScreen = viewModel.previousScreen
            }
            g.value = previous.copy(
                screen = PlaybackMode.Loading,
                errorText = null,
                authStage = AuthStage.FinishingProviderLogin,
                authInfo = null,
            )
            val response = runCatching {
                val r = JSONObject()
                    .put("handoff", handoffToken)
                    .put("app_verifier", l.verifier)
                withContext(Dispatchers.IO) {
                    viewModel.api.execute("/auth/oauth/app/exchange", true, "POST", r)
                }
            }.getOrNull()
            if (response == null) {
                viewModel.showEmailLoginError("Нет связи с сервером.", null)
                return
            }
            if (!response.isOk()) {
                val envelopeCode = response.status
                val s2 = response.errorCode()
                val provider = l.provider
                // Only an expired link offers Retry, which also keeps the provider as a
                // suggestion. Rate limiting stays on the current screen, and every other failure
                // drops the pending login.
                val message = when {
                    envelopeCode == 400 && s2 == "oauth_link_expired" ->
                        LoginFailure("Время на вход вышло. Попробуйте ещё раз", FailureAction.Retry)
                    envelopeCode == 429 ->
                        LoginFailure("Слишком много попыток. Подождите минуту", FailureAction.Stay)
                    envelopeCode == 503 && s2 == "feature_off" ->
                        LoginFailure(
                            if (provider == "vk") {
                                "Вход через VK ID в приложении временно недоступен. Войдите по коду из письма"
                            } else {
                                "Вход через Яндекс в приложении временно недоступен. Войдите по коду из письма"
                            },
                            FailureAction.Abandon,
                        )
                    else ->
                        LoginFailure("Вход не удался, попробуйте ещё раз", FailureAction.Abandon)
                }
                viewModel.handleLoginFailure(message, l.provider)
                return
            }
            // Any malformed success body turns into null: a missing body, an unknown provider, a
            // signed_in reply without a user id, or a link_code reply missing kind or
            // email_masked. All of these take the generic Abandon path below.
            val outcome: Any? = run {
                val body = response.body ?: return@run null
                val provider = ApiParsers.stringOrNull(body, "provider")
                    ?.takeIf { it in OAuthContract.providers }
                    ?: return@run null
                when (ApiParsers.stringOrNull(body, "outcome")) {
                    "signed_in" -> {
                        val user = body.optJSONObject("user")
                        if (user != null && ApiParsers.stringOrNull(user, "id") != null) {
                            SignedInOutcome(provider)
                        } else {
                            null
                        }
                    }
                    "link_code" -> {
                        val kind = ApiParsers.stringOrNull(body, "kind")
                            ?.takeIf { it in OAuthContract.kinds }
                        val emailMasked = ApiParsers.stringOrNull(body, "email_masked")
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
                            store.prefs.savePendingLogin(it.toJson())
                        }
                    }
                    viewModel.showProviderCode(
                        pending ?: l.copy(
                            handoff = handoffToken,
                            kind = outcome.kind,
                            emailMasked = outcome.emailMasked,
                        ),
                        outcome.provider,
                    )
                }
                null -> viewModel.handleLoginFailure(
                    LoginFailure("Вход не удался, попробуйте ещё раз", FailureAction.Abandon),
                    l.provider,
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }

        suspend fun loadAccount(viewModel: MainViewModel) {
            val e1 = viewModel.localStore
            val g = viewModel.uiState
            val api = viewModel.api
            val viewerResponse = runCatching { api.request("/api/viewer") }.getOrNull()
            val viewerBody = viewerResponse?.takeIf { it.isOk() }?.body
            // If the viewer request fails, the viewer already in state is kept, so an offline
            // start does not sign the user out.
            val u = if (viewerBody != null) ApiParsers.parseViewer(viewerBody) else g.value.viewer
            val decksResponse = runCatching { api.request("/api/decks") }.getOrNull()
            val decksBody = decksResponse
                ?.takeIf { it.isOk() }
                ?.body
                ?.takeIf { it.optJSONArray("decks") != null }
            // A deck reply without a "decks" array counts as not fetched, so the cached decks and
            // the loaded flag are left as they were.
            val decksFetched = decksBody != null
            val loaded = if (decksBody != null) ApiParsers.parseDecks(decksBody) else emptyList()
            // Non-Pro viewers always get the demo deck appended after the server decks.
            val decks = if (!u.isPro) loaded + demoDeck() else loaded
            val orderResponse = runCatching { api.request("/api/billing/orders/latest") }.getOrNull()
            val orderBody = orderResponse?.takeIf { it.isOk() }?.body
            val latestOrder = if (orderBody != null) ApiParsers.parseLatestOrder(orderBody) else null
            // The stored pending checkout is cleared on every account load, whether or not the
            // order request worked.
            e1.clearCheckout()

            val snapshot = g.value
            val title = titleOf(u)
            val resolution = if (decksFetched) {
                DeckRules.resolveActiveDeck(u, decks, e1.activeDeckFor(title), true)
            } else {
                // Without fresh decks the active deck is not re-resolved. It is kept unless the
                // viewer's deckMode is "collapsed", and changed=false means nothing is saved.
                CacheResult(if (u.deckMode == "collapsed") null else snapshot.activeDeckId, false)
            }
            if (resolution.changed) {
                e1.saveActiveDeck(title, resolution.deckId)
            }
            val account = snapshot.account
            g.value = snapshot.copy(
                viewer = u,
                decks = if (decksFetched) decks else snapshot.decks,
                decksLoaded = if (decksFetched) true else snapshot.decksLoaded,
                activeDeckId = resolution.deckId,
                account = account.copy(
                    checkoutBusy = false,
                    checkoutStage = CheckoutStage.Idle,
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

        fun logout(viewModel: MainViewModel) {
            val g = viewModel.uiState
            // The checkout poller is cancelled before the session is cleared, so it cannot poll
            // with a dead session.
            viewModel.pager?.cancel()
            viewModel.localStore.clearCheckout()
            viewModel.api.clearSession()
            val current = g.value
            // After logout the deck list is only the local guest deck, sized from the stored
            // library.
            val decks = listOf(localDeckOf(viewModel))
            val finder = g.value.finder.copy(results = null, addedIds = emptySet())
            g.value = current.copy(
                screen = PlaybackMode.Login,
                viewer = ViewerState(),
                decks = decks,
                decksLoaded = true,
                activeDeckId = null,
                selectedDeck = null,
                prepareError = null,
                errorText = "Сессия закончилась. Войдите снова.",
                loginMode = LoginMode.Password,
                authStage = AuthStage.Idle,
                finder = finder,
                account = AccountState(),
            )
            // After signing in again, the user lands on Account.
            viewModel.previousScreen = PlaybackMode.Account
            viewModel.returnScreen = viewModel.previousScreen
            viewModel.ensureGuestPack()
            viewModel.viewModelScope.launch { loadWalkPack(viewModel) }
        }

        suspend fun loadDeck(viewModel: MainViewModel, l: Long) {
            val g = viewModel.uiState
            val response = runCatching {
                viewModel.api.request("/api/decks/items?deck_id=" + l)
            }.getOrNull()
            val details = response?.body?.let { e ->
                val deckJson = e.optJSONObject("deck") ?: return@let null
                // optLong gives 0 when the id is missing, so a deck without a positive id is
                // treated as an unparseable reply.
                val deckId = deckJson.optLong("id").takeIf { it > 0L } ?: return@let null
                val items = e.optJSONArray("phrases") ?: JSONArray()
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
                                audioUrl = ApiParsers.stringOrNull(item, "audio_url"),
                                regenUrl = ApiParsers.stringOrNull(item, "regen_url"),
                            )
                        )
                    }
                }
                DeckDetails(
                    deck = Deck(
                        id = deckId,
                        slug = deckJson.optString("slug").takeIf { !it.isBlank() },
                        title = deckJson.optString("title", "Колода"),
                        count = deckJson.optInt("phrase_count", phrases.size).coerceAtLeast(0),
                        isList = deckJson.optBoolean("virtual", false),
                        origin = deckJson.optString("origin").takeIf { !it.isBlank() },
                        quotaRemaining = ApiParsers.parseDeckSettings(deckJson),
                    ),
                    phrases = phrases,
                )
            }
            if (response != null && response.isOk() && details != null) {
                g.value = g.value.copy(
                    deckView = g.value.deckView.copy(
                        deck = details.deck,
                        phrases = details.phrases,
                        actionError = null,
                        loadError = null,
                    )
                )
            } else if (response != null && (response.status == 404 || response.errorCode() == "deck_not_found")) {
                viewModel.closeDeck("Колода больше недоступна")
            } else {
                val value = g.value
                val deckView = g.value.deckView
                val message = if (response != null) {
                    ErrorMessages.describe(response.errorCode(), response.status)
                } else {
                    "Нет связи"
                }
                g.value = value.copy(deckView = deckView.copy(actionError = null, loadError = message))
            }
        }

        fun showError(viewModel: MainViewModel, error: String?) {
            val g = viewModel.uiState
            g.value = g.value.copy(errorText = error)
        }

        fun demoDeck(): Deck = Deck(
            id = null,
            slug = null,
            title = "Демо-прогулка",
            count = 5,
            isDemo = true,
        )

        fun guestDeck(count: Int): Deck = Deck(
            id = null,
            slug = "guest-local",
            title = "Мои фразы",
            count = count,
            isGuest = true,
        )

        fun localDeckOf(viewModel: MainViewModel): Deck {
            val store = viewModel.remoteStore
            val library = synchronized(store) { store.readLibrary() }
            return guestDeck(library.phrases.size)
        }

        fun checkSession(viewModel: MainViewModel) {
            val wasAccount = viewModel.uiState.value.screen == PlaybackMode.Account
            val g = viewModel.uiState
            val e1 = viewModel.localStore
            val s = e1.pendingCheckout() ?: return
            val nowS = System.currentTimeMillis() / 1000L
            val startedAt = s.startedAt
            // A pending checkout older than a day, or dated in the future, is dropped.
            if (nowS - 86399L > startedAt || startedAt > nowS) {
                e1.clearCheckout()
                val s1 = g.value
                g.value = s1.copy(
                    account = s1.account.copy(
                        checkoutStage = CheckoutStage.Idle,
                        pendingCheckout = null,
                        checkoutError = null,
                    )
                )
                return
            }
            if (g.value.viewer.signedIn) {
                val existing = viewModel.pager
                // Only one checkout poller runs at a time; a live pager is left alone so repeated
                // session checks do not stack up polls.
                if (existing == null || !existing.isActive) {
                    viewModel.pager = viewModel.viewModelScope.launch {
                        pollCheckout(viewModel, wasAccount, s)
                    }
                }
            }
        }
    }

    val api = ApiClient(application)
    private val storage = AppStorage(application)
    private val localStore = DeckPrefs(application)
    private val remoteStore = DeckPrefs(application, 1)

    /**
     * localDeckOf reads remoteStore during construction, so remoteStore must be declared above
     * this property; Kotlin runs initializers in declaration order.
     */
    val uiState = MutableStateFlow(
        ScreenState(
            decks = listOf(localDeckOf(this)),
            settings = localStore.loadSettings(),
            account = AccountState(pendingCheckout = localStore.pendingCheckout()),
        )
    )

    val stateHolder: StateFlow<ScreenState> = uiState.asStateFlow()

    var returnScreen = PlaybackMode.Decks
    var previousScreen = returnScreen

    val pendingLoginStore = PendingLoginStore(DeckPrefs(application, 2))

    val playerListener = AudioPlayerListener(this)

    var formJob: Job? = null
    var prepareJob: Job? = null
    var walkJob: Job? = null
    var searchJob: Job? = null
    var audioJob: Job? = null
    var pager: Job? = null
    var cardsJob: Job? = null
    var refreshJob: Job? = null
    var guestImportJob: Job? = null
    var initialLoadJob: Job? = null

    var session: ExoPlayer? = null
    var currentClip: FinderPhrase? = null
    var clipLoading = false

    /** The handoff of the last completed provider sign-in. */
    var completedHandoff: String? = null

    init {
        viewModelScope.launch { loadAccount(this@MainViewModel) }
        val walk = WalkPlayer.state.value
        // While a walk is playing or paused, the initial deck load and checkout check are skipped
        // so the walk screen is not replaced.
        if (!walk.playing && !walk.paused) {
            initialLoadJob = loadScreen(PlaybackMode.Decks, null)
            viewModelScope.launch { checkSession(this@MainViewModel) }
        }
        viewModelScope.launch { loadWalkPack(this@MainViewModel) }
    }

    /**
     * This initializer runs after init, so lastPosition is still null inside anything init calls
     * synchronously.
     */
    private val lastPosition = PendingLoginStore(15)

    fun openLogin() {
        stopAudio()
        val g = uiState
        val screen = g.value.screen
        if (isReturnableScreen(screen)) {
            previousScreen = screen
        }
        returnScreen = previousScreen
        ensureGuestPack()
        val pending = pendingLoginStore.load()
        // A code prompt left half-done is resumed only for a signed-out viewer, and only when the
        // handoff, kind and masked email are all present.
        if (pending != null && pending.handoff != null && pending.kind != null &&
            pending.emailMasked != null && !g.value.viewer.signedIn
        ) {
            showProviderCode(pending, pending.provider)
            return
        }
        g.value = g.value.copy(
            screen = PlaybackMode.Login,
            errorText = null,
            loginMode = LoginMode.Password,
            loginEmail = "",
            authStage = AuthStage.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun showPremiumPaywall(reason: String?) {
        val value = uiState.value
        returnScreen = PlaybackMode.Account
        uiState.value = value.copy(
            screen = returnScreen,
            errorText = null,
            account = value.account.copy(
                signedIn = value.viewer.signedIn,
                notice = reason,
                noticeAction = null,
            ),
        )
    }

    fun playClip(phraseId: Long, url: String) {
        val clip = currentClip
        // playClip does nothing unless the phrase is still the current clip, so a late call for a
        // clip that was switched away from is dropped.
        if (clip != null && clip.id == phraseId) {
            val resolved = runCatching {
                // Relative audio paths are resolved against the service base URL; a malformed
                // result reports an audio error instead of throwing.
                URL(URL("https://kestrel.example/"), url).toString()
            }.getOrNull()
            if (resolved == null) {
                failAudio(phraseId, "Не удалось открыть озвучку.")
                return
            }
            audioJob = null
            updateAudioState(phraseId) { it.copy(audioLoading = true, audioPlaying = false) }
            var player = session
            // One player is built lazily and reused. It ducks or pauses on audio focus loss and
            // when headphones are unplugged, and onCleared releases it.
            if (player == null) {
                val built = ExoPlayer.Builder(getApplication<Application>()).build()
                built.setAudioAttributes(AudioAttributes.DEFAULT, true)
                built.setHandleAudioBecomingNoisy(true)
                built.addListener(playerListener)
                session = built
                player = built
            }
            player.setMediaItem(MediaItem.fromUri(resolved))
            player.prepare()
            player.playWhenReady = true
        }
    }

    fun openAccount() {
        if (!uiState.value.viewer.signedIn) {
            loadScreen(PlaybackMode.Account, null)
            return
        }
        viewModelScope.launch { refreshAccount(this@MainViewModel) }
    }

    fun ensureGuestPack() {
        if (!uiState.value.viewer.signedIn) {
            val job = guestImportJob
            if (job == null || !job.isActive) {
                guestImportJob = viewModelScope.launch { loadWalkPack(this@MainViewModel) }
            }
        }
    }

    fun showEmailLogin(email: String) {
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
        if (value.viewer.signedIn) {
            val decks = DeckRules.selectableDecks(value.decks)
            for (deck in decks) {
                // Only ids that appear in the selectable decks are accepted; an unknown id or a
                // signed-out viewer changes nothing.
                if (deck.id != deckId) continue
                val key = titleOf(value.viewer)
                localStore.saveActiveDeck(key, deckId)
                uiState.value = value.copy(
                    activeDeckId = deckId,
                    finder = value.finder.copy(addedIds = emptySet(), error = null),
                )
                return
            }
        }
    }

    fun changeLoginEmail(value: String) {
        val current = uiState.value
        uiState.value = current.copy(
            screen = PlaybackMode.Login,
            errorText = null,
            loginMode = LoginMode.Email,
            loginEmail = value.trim(),
            authStage = AuthStage.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun openDecks() {
        stopAudio()
        uiState.value = uiState.value.copy(screen = PlaybackMode.Decks, errorText = null)
    }

    fun openNewPhraseEditor() {
        uiState.value = uiState.value.copy(editor = EditorState())
    }

    fun openFinder() {
        val value = uiState.value
        val key = titleOf(value.viewer)
        val activeDeckId = value.activeDeckId
        val resolution = DeckRules.resolveActiveDeck(
            value.viewer,
            value.decks,
            activeDeckId ?: localStore.activeDeckFor(key),
            value.decksLoaded,
        )
        if (resolution.changed) {
            localStore.saveActiveDeck(key, resolution.deckId)
        }
        val finder = value.finder.copy(error = null)
        uiState.value = value.copy(
            screen = PlaybackMode.Finder,
            activeDeckId = resolution.deckId,
            errorText = null,
            finder = finder,
        )
    }

    fun showProviderCode(login: PendingLogin, provider: String) {
        val value = uiState.value
        val screen = value.screen
        if (screen != PlaybackMode.Login && isReturnableScreen(screen)) {
            previousScreen = value.screen
        }
        returnScreen = previousScreen
        val providerLogin = value.providerLogin.copy(
            provider = provider,
            kind = login.kind,
            emailMasked = login.emailMasked,
            suggestedProvider = null,
        )
        uiState.value = value.copy(
            screen = PlaybackMode.Login,
            errorText = null,
            loginMode = LoginMode.ProviderCode,
            authStage = AuthStage.Idle,
            authInfo = null,
            authBusy = false,
            providerLogin = providerLogin,
        )
    }

    fun showEmailLoginError(message: String?, provider: String?) {
        val value = uiState.value
        val screen = value.screen
        if (screen != PlaybackMode.Login && isReturnableScreen(screen)) {
            previousScreen = value.screen
        }
        returnScreen = previousScreen
        val providerLogin = value.providerLogin.copy(
            provider = null,
            kind = null,
            emailMasked = null,
            suggestedProvider = if (provider != null && provider in OAuthContract.providers) provider else null,
        )
        uiState.value = value.copy(
            screen = PlaybackMode.Login,
            errorText = message,
            loginMode = LoginMode.Email,
            authStage = AuthStage.Idle,
            authInfo = null,
            authBusy = false,
            providerLogin = providerLogin,
        )
        ensureGuestPack()
    }

    fun changeLoginPassword(value: String) {
        val current = uiState.value
        uiState.value = current.copy(
            screen = PlaybackMode.Login,
            errorText = null,
            loginMode = LoginMode.Password,
            loginEmail = value.trim(),
            authStage = AuthStage.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun changeRegisterPassword(email: String) {
        stopAudio()
        val screen = uiState.value.screen
        if (isReturnableScreen(screen)) {
            previousScreen = screen
            returnScreen = screen
            ensureGuestPack()
        }
        val n = uiState.value
        uiState.value = n.copy(
            screen = PlaybackMode.Login,
            errorText = null,
            loginMode = LoginMode.Register,
            loginEmail = email.trim(),
            authStage = AuthStage.Idle,
            authInfo = null,
            authBusy = false,
        )
    }

    fun startWalk(deck: Deck) {
        val g = uiState
        val isDemo = deck.isDemo
        val count = deck.count
        stopAudio()
        val isGuest = deck.isGuest
        val phrases = if (isGuest) {
            val store = remoteStore
            val library = synchronized(store) { store.readLibrary() }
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
        if (!isDemo && !isGuest && !g.value.viewer.isPro) {
            showPremiumPaywall("Прогулки по своим колодам доступны в Pro. Демо-прогулка остаётся бесплатной.")
            return
        }
        prepareJob?.cancel()
        g.value = g.value.copy(
            screen = PlaybackMode.Preparing,
            selectedDeck = deck,
            prepareDone = 0,
            prepareTotal = if (isGuest) phrases.size else count,
            prepareFailed = 0,
            prepareError = null,
            errorText = null,
        )
        prepareJob = viewModelScope.launch { prepareWalk(this@MainViewModel, deck, phrases) }
    }

    fun regenerateAudio(phrase: FinderPhrase) {
        val regenUrl = phrase.regenUrl
        val phraseId = phrase.id
        if (regenUrl != null && !regenUrl.isBlank()) {
            clipLoading = true
            session?.stop()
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
        val player = session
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

    fun togglePhraseAudio(phrase: FinderPhrase) {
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
            val player = session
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
        pager?.cancel()
        audioJob?.cancel()
        // The listener is removed before release so no callbacks reach this model after it is
        // cleared.
        session?.removeListener(playerListener)
        session?.release()
        session = null
    }

    fun handleLoginFailure(failure: LoginFailure, provider: String?) {
        val message = failure.message
        when (failure.action) {
            FailureAction.Stay -> {
                val value = uiState.value
                if (value.screen == PlaybackMode.Login && value.loginMode == LoginMode.ProviderCode) {
                    uiState.value = value.copy(errorText = message, authStage = AuthStage.Idle)
                    return
                }
                showEmailLoginError(message, null)
            }
            FailureAction.Retry -> {
                pendingLoginStore.prefs.savePendingLogin(null)
                showEmailLoginError(message, provider)
            }
            FailureAction.Abandon -> {
                pendingLoginStore.prefs.savePendingLogin(null)
                showEmailLoginError(message, null)
            }
        }
    }

    fun onFormBack() {
        val form = uiState.value.form
        // The branch follows the FormStage declaration order, so reordering that enum changes what
        // Back does.
        when (form.stage.ordinal) {
            0 -> closeForm()
            1 -> {
                formJob?.cancel()
                formJob = null
                uiState.value = uiState.value.copy(
                    form = form.copy(stage = FormStage.Form, error = null)
                )
            }
            2 -> uiState.value = uiState.value.copy(form = form.copy(confirmClose = true))
            3 -> return
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun stopWalk() {
        walkJob?.cancel()
        WalkPlayer.stop()
        val value = uiState.value
        uiState.value = value.copy(
            screen = PlaybackMode.Decks,
            walk = WalkState(),
            prepareError = null,
            errorText = null,
        )
        loadScreen(PlaybackMode.Decks, null)
    }

    fun cancelPreparing() {
        prepareJob?.cancel()
        uiState.value = uiState.value.copy(
            screen = PlaybackMode.Decks,
            prepareFailed = 0,
            prepareError = null,
            errorText = null,
        )
    }

    fun dismissCheckoutError() {
        val value = uiState.value
        uiState.value = value.copy(account = value.account.copy(checkoutError = null))
    }

    fun closeForm() {
        formJob?.cancel()
        formJob = null
        val value = uiState.value
        uiState.value = value.copy(screen = PlaybackMode.Decks, form = FormState())
    }

    fun closeDeck(notice: String?) {
        val value = uiState.value
        uiState.value = value.copy(
            screen = PlaybackMode.Decks,
            notice = notice,
            deckView = DeckViewState(),
        )
        loadScreen(PlaybackMode.Decks, notice)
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
            session?.stop()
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
        pendingLoginStore.prefs.savePendingLogin(null)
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
        val account = if (notice != null && previousScreen == PlaybackMode.Account) {
            value.account.copy(notice = notice)
        } else {
            value.account
        }
        uiState.value = value.copy(
            errorText = null,
            authStage = AuthStage.Idle,
            authInfo = null,
            account = account,
            providerLogin = ProviderLoginState(),
        )
        loadScreen(previousScreen, notice)
    }

    fun loadScreen(screen: PlaybackMode, notice: String?): Job {
        // Loading any screen cancels walk preparation.
        prepareJob?.cancel()
        return viewModelScope.launch { loadDecks(this@MainViewModel, notice, screen) }
    }

    fun syncPendingCards(p: ViewerState) {
        if (p.signedIn) {
            val job = cardsJob
            if (job == null || !job.isActive) {
                val store = remoteStore
                val library = synchronized(store) { store.readLibrary() }
                val allCards = library.phrases
                // Phrases not yet marked learning are treated as unsynced and uploaded together
                // with the full list; the job is skipped if one is still active.
                val pending = allCards.filter { !it.learning }
                if (pending.isNotEmpty()) {
                    val title = titleOf(p)
                    cardsJob = viewModelScope.launch {
                        uploadPendingPhrases(pending, this@MainViewModel, allCards, title)
                    }
                }
            }
        }
    }
}
