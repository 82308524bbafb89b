@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import org.json.JSONObject

/**
 * Loads the phrases of the deck just opened (SessionActionHandler's openDeckDetail launches it in
 * the view-model scope). Label 0 starts MainViewModel.loadDeck, label 1 is its resume.
 */
class LoadDeckCoroutine(
    @JvmField val viewModel: MainViewModel,
    @JvmField val deckId: Long,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as LoadDeckCoroutine).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadDeckCoroutine(viewModel, deckId, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                val outcome = suspend { MainViewModel.loadDeck(viewModel, deckId) }.startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

/**
 * Changes an open deck on the server: kind 0 deletes it, kind 1 renames it to [name]. The deck page
 * already shows the request as saving; the reply updates it, or closes the page when the deck is
 * gone. A 401 signs out.
 */
class DeckTask(
    @JvmField val viewModel: MainViewModel,
    @JvmField val name: String?,
    @JvmField val deckId: Long,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as DeckTask).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DeckTask(viewModel, name, deckId, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any? = when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                // A thrown request counts as no reply, shown as a connection error.
                val started = try {
                    suspend {
                        if (kind == 0) {
                            viewModel.api.request("/api/decks/delete", "POST", JSONObject().put("deck_id", deckId))
                        } else {
                            viewModel.api.request(
                                "/api/decks/rename", "POST", JSONObject().put("deck_id", deckId).put("title", name),
                            )
                        }
                    }.startCoroutineUninterceptedOrReturn(this)
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
                if (started === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                started
            }
            1 -> try {
                result.throwOnFailure()
                result.getOrThrow()
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        val response = (if (outcome is Result.Failure) null else outcome) as ApiResponse?
        val uiState = viewModel.uiState
        if (response != null && response.code == 401) {
            MainViewModel.logout(viewModel)
            return Unit
        }
        if (response != null && (response.code == 404 || response.errorCode() == "deck_not_found")) {
            viewModel.closeDeck("Колода больше недоступна")
            return Unit
        }
        if (response == null || !response.isSuccessful()) {
            val message = if (response == null) "Нет связи" else ApiErrors.message(response.errorCode(), response.code)
            val value = uiState.value
            val view = value.deckView
            uiState.value = value.copy(
                deckView = if (kind == 0) {
                    view.copy(saving = false, confirmDelete = false, actionError = message)
                } else {
                    view.copy(saving = false, nameError = message)
                }
            )
            return Unit
        }
        if (kind == 0) {
            // The deck list is loaded again, which also re-resolves the active deck.
            viewModel.closeDeck("Колода удалена")
            return Unit
        }
        val deckJson = response.body?.optJSONObject("deck")
        val title = deckJson?.optString("title")?.takeIf { it.isNotBlank() } ?: name ?: ""
        val value = uiState.value
        val view = value.deckView
        uiState.value = value.copy(
            decks = value.decks.map { if (it.id == deckId) it.copy(title = title) else it },
            deckView = view.copy(
                deck = view.deck?.copy(title = title),
                saving = false,
                renaming = false,
                name = "",
                nameError = null,
                actionError = null,
            ),
        )
        return Unit
    }
}

/**
 * Opens a deck that was just created: the deck list is loaded again, and the new deck's page is
 * shown when the list has it (else the list stays on screen).
 */
class DeckBlock(
    @JvmField val viewModel: MainViewModel,
    @JvmField val deckId: Long,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as DeckBlock).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DeckBlock(viewModel, deckId, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                val outcome = suspend { MainViewModel.loadDecks(viewModel, null, Screen.Decks) }
                    .startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            2 -> {
                result.throwOnFailure()
                return Unit
            }
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        val value = viewModel.uiState.value
        val deck = value.decks.firstOrNull { it.id == deckId } ?: return Unit
        viewModel.uiState.value = value.copy(screen = Screen.DeckDetail, deckView = DeckViewState(deck))
        label = 2
        val outcome = suspend { MainViewModel.loadDeck(viewModel, deckId) }.startCoroutineUninterceptedOrReturn(this)
        if (outcome === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }
}

/**
 * The start's background load (run on the IO dispatcher by PlaybackStateCoroutine): the guest's
 * demo pack is imported into the local library once, and the guest deck's count refreshed.
 */
class InitialLoadAction(
    @JvmField val viewModel: MainViewModel,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as InitialLoadAction).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        InitialLoadAction(viewModel, completion as Continuation<Any?>, kind) as Continuation<Unit>

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                val outcome = suspend { MainViewModel.loadWalkPack(viewModel) }.startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> result.throwOnFailure()
            else -> kotlin.error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
