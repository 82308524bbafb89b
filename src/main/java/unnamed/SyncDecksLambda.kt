/*
 * Refreshes the main UI state from three requests made in sequence: the viewer, then the deck
 * list, then the latest order. label records which request is awaited (1, 2 or 3). viewer, decks
 * and hasDecks are saved on the instance before each request, so a resumed call can restore them
 * and continue from that point. A 401 response, or a viewer that is not authenticated, logs out
 * and stops. A failed viewer request shows the offline state and stops. Failures of the deck and
 * order requests do not stop the sync; the previous decks and order are kept. At the end the
 * method publishes the merged state and hands the viewer to the view model.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Result.Failure
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * viewer, 덱 목록, 최근 주문 정보를 차례로 불러와 UI 상태에 반영하는 코루틴 람다입니다.
 */
class SyncDecksLambda(
    @JvmField val viewModel: MainViewModel,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Assigned before the deck and order requests and read back when the call resumes at label 2
     * or 3.
     */
    lateinit var viewer: ViewerState

    @JvmField
    var decks: Any? = null

    /**
     * 1 only when the deck response succeeded and its body had a "decks" array, otherwise 0.
     */
    @JvmField
    var hasDecks = 0

    /**
     * 0 before the first run, 1 while the viewer request is pending, 2 for the deck request and 3
     * for the order request.
     */
    @JvmField
    var label = 0

    /**
     * The scope passed to create. It is kept across the viewer and deck requests and cleared
     * before the order request.
     */
    @JvmField
    var scopeValue: Any? = null

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        return (create(coroutineScope, completion as Continuation<*>) as SyncDecksLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Each invocation runs on a new instance, so label and the saved fields start fresh.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val instance = SyncDecksLambda(viewModel, completion)
        instance.scopeValue = value
        return instance
    }

    // The library's invokeSuspend hands the raw result to the body below.
    override fun invokeSuspend(result: Result<Any?>): Any? = invokeSuspend(result.value)

    /**
     * 코루틴 실행 단계입니다.
     */
    @JvmName("invokeBody")
    private fun invokeSuspend(result: Any?): Any? {
        val viewModel = this.viewModel
        val prefs = viewModel.localStore
        val api = viewModel.api
        val uiState = viewModel.uiState
        val scope = scopeValue as CoroutineScope?
        val label = this.label
        val unit = kotlin.Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        val hasDecks: Int
        val decks: List<*>?
        val viewer: ViewerState
        val ordersOutcome: Any?

        if (label == 3) {
            // Resuming after the order request: the viewer, decks and hasDecks come back from the
            // fields saved before it.
            hasDecks = this.hasDecks
            decks = this.decks as List<*>?
            viewer = this.viewer
            // A request failure becomes a Failure instead of being thrown, so the sync
            // continues with a null response.
            ordersOutcome = try {
                // Rethrows a failed request result, so the catch below turns it into a Failure
                // like a thrown exception.
                Results.throwOnFailure(result)
                result as ApiResponse?
            } catch (t: Throwable) {
                Failure(t)
            }
        } else {
            val decksOutcome: Any?
            if (label == 2) {
                viewer = this.viewer
                decksOutcome = try {
                    Results.throwOnFailure(result)
                    result as ApiResponse?
                } catch (t: Throwable) {
                    Failure(t)
                }
            } else {
                val viewerOutcome: Any?
                if (label == 1) {
                    viewerOutcome = try {
                        Results.throwOnFailure(result)
                        result as ApiResponse?
                    } catch (t: Throwable) {
                        Failure(t)
                    }
                } else if (label == 0) {
                    // First run: the loading flag is set in the checkout state before any request
                    // goes out.
                    Results.throwOnFailure(result)
                    val value = uiState.value as UiState
                    val loading = UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0,
                        null, null, null, null, null, null, null, false, null, null, 0,
                        null, null,
                        CheckoutState.copy(value.account, true, null, null, null, false, null, null, null,
                            126), null, null, null, 125829119)
                    uiState.updateState(null, loading)
                    viewerOutcome = try {
                        // Fields are saved before the call, because a suspension returns
                        // immediately and the rest continues on resumption.
                        this.scopeValue = scope
                        this.hasDecks = 0
                        this.label = 1
                        val response = ApiClient.fetch(api, "/api/viewer", null, null, this, 14)
                        if (response === suspended) {
                            return suspended
                        }
                        response as ApiResponse?
                    } catch (t: Throwable) {
                        Failure(t)
                    }
                } else {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }

                // A Failure counts as no response, so a network error reaches the offline branch
                // below.
                val viewerResponse = (if (viewerOutcome is Failure) null else viewerOutcome) as ApiResponse?
                if (viewerResponse != null && viewerResponse.code == 401) {
                    // An unauthorized viewer request logs out and ends the sync without touching
                    // the deck or order requests.
                    MainViewModel.logout(viewModel)
                    return unit
                }
                val viewerJson: JSONObject? = if (viewerResponse != null) viewerResponse.body else null
                if (viewerResponse == null || !viewerResponse.isSuccessful() || viewerJson == null) {
                    // 연결 실패 시 마지막 데이터를 유지하고 안내 문구만 표시합니다.
                    val value = uiState.value as UiState
                    val offline = UiState.copy(value, null, null, null, false, null, null, null, 0, 0, 0, null,
                        null, null, null, null, null, null, false, null, null, 0, null, null,
                        CheckoutState.copy(value.account, false, null, null, null, false, null, null,
                            "\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438. \u041f\u043e\u043a\u0430\u0437\u0430\u043d\u044b \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0435.",
                            126), null, null, null, 125829119)
                    uiState.updateState(null, offline)
                    return unit
                }
                // The parsed entitlements decide whether the sync goes on and, further down, the
                // deck ordering, the preference key and the collapsed view mode.
                viewer = JsonParsers.parseEntitlements(viewerJson)
                if (!viewer.authenticated) {
                    MainViewModel.logout(viewModel)
                    return unit
                }
                decksOutcome = try {
                    this.scopeValue = scope
                    this.viewer = viewer
                    this.hasDecks = 0
                    this.label = 2
                    val response = ApiClient.fetch(api, "/api/decks", null, null, this, 14)
                    if (response === suspended) {
                        return suspended
                    }
                    response as ApiResponse?
                } catch (t: Throwable) {
                    Failure(t)
                }
            }

            // Only a 401 stops the sync here. Any other failure goes on with hasDecks 0.
            val decksResponse = (if (decksOutcome is Failure) null else decksOutcome) as ApiResponse?
            if (decksResponse != null && decksResponse.code == 401) {
                MainViewModel.logout(viewModel)
                return unit
            }
            val decksJson: JSONObject? = if (decksResponse != null) decksResponse.body else null
            // For example, a successful response whose body is {"decks":[]} gives 1. A successful
            // body without "decks", a null body or an error response gives 0.
            hasDecks = if (decksResponse != null && decksResponse.isSuccessful() && decksJson?.optJSONArray("decks") != null) 1 else 0
            // When hasDecks is 0 the list is empty. It is only sorted and saved; the published
            // state keeps the previous decks.
            val list: List<*>? = if (hasDecks != 0) JsonParsers.parseDecks(decksJson) else emptyList<Any?>()
            // Deck ordering follows the viewer: unless deckEditEnabled is set, the list is sorted by
            // the default deck order.
            decks = if (!viewer.deckEditEnabled) list!!.sortedWith(DeckRules.defaultDeckOrder()) else list
            ordersOutcome = try {
                // The scope is no longer needed after this point, so it is cleared.
                this.scopeValue = null
                this.viewer = viewer
                this.decks = decks
                this.hasDecks = hasDecks
                this.label = 3
                val response = ApiClient.fetch(api, "/api/billing/orders/latest", null, null, this, 14)
                if (response === suspended) {
                    return suspended
                }
                response as ApiResponse?
            } catch (t: Throwable) {
                Failure(t)
            }
        }

        // A failed request, a null body or an unsuccessful status all give a null order.
        val ordersResponse = (if (ordersOutcome is Failure) null else ordersOutcome) as ApiResponse?
        val order: PaymentOrder?
        if (ordersResponse != null) {
            var ordersJson: JSONObject? = ordersResponse.body
            if (ordersJson != null) {
                if (!ordersResponse.isSuccessful()) {
                    ordersJson = null
                }
                order = if (ordersJson != null) JsonParsers.parseOrder(ordersJson) else null
            } else {
                order = null
            }
        } else {
            order = null
        }

        val value = uiState.value as UiState
        // The key under which the active deck is stored in the local preferences for this viewer.
        val key = MainViewModel.titleOf(viewer)
        val selection: ActiveDeckResolution
        if (hasDecks != 0) {
            // With freshly loaded decks, the stored choice is checked against the new list by
            // DeckRules, which also decides whether the result must be stored.
            selection = DeckRules.resolveActiveDeck(viewer, decks, prefs.getActiveDeck(key), true)
        } else {
            val selected = value.activeDeckId
            // Without new decks, the current selection is kept unless the viewer's mode is
            // "collapsed", in which case no deck is active. Nothing is stored in either case.
            val deckId = if (viewer.deckViewMode == "collapsed") null else selected
            selection = ActiveDeckResolution(deckId, false)
        }
        if (selection.shouldPersist) {
            prefs.setActiveDeck(key, selection.activeDeckId)
        }
        // The deck list and decksLoaded change only when the deck request succeeded; otherwise the
        // previous values stay.
        val list = if (hasDecks == 0) value.decks else decks
        val loaded = if (hasDecks != 0) true else value.decksLoaded
        val deckId = selection.activeDeckId
        val status = value.account
        // The loading flag is cleared, and latestOrder is replaced only when an order was parsed,
        // so a failed order request keeps the previous one.
        val updated = UiState.copy(value, null, viewer, list, loaded, deckId, null, null, 0, 0, 0, null, null, null, null, null, null, null, false,
            null, null, 0, null, null,
            CheckoutState.copy(status, false, null, if (order == null) status.latestOrder else order, null, false, null, null, null, 122), null, null, null,
            125829089)
        uiState.updateState(null, updated)
        // The updated state is published before applyViewer and syncPendingCards run.
        viewModel.applyViewer(viewer)
        viewModel.syncPendingCards(viewer)
        return unit
    }
}
