package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Loads the phrases of the deck just opened (SessionActionHandler's openDeckDetail launches it in
 * the view-model scope).
 */
class LoadDeckCoroutine(
    @JvmField val viewModel: MainViewModel,
    @JvmField val deckId: Long,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the deck's phrases are reloaded; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = MainViewModel.loadDeck(viewModel, deckId)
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A thrown request counts as no reply, shown as a connection error.
        val response = try {
            // Kind 0 sends a delete; any other kind is sent as a rename, with [name] as the new
            // title.
            if (kind == 0) {
                viewModel.api.request("/api/decks/delete", "POST", JSONObject().put("deck_id", deckId))
            } else {
                viewModel.api.request("/api/decks/rename", "POST", JSONObject().put("deck_id", deckId).put("title", name))
            }
        } catch (e: Throwable) {
            null
        } as ApiResponse?
        val uiState = viewModel.uiState
        // The 401 check comes before the deck-gone check, so an ended session signs out rather
        // than closing the page.
        if (response != null && response.code == 401) {
            MainViewModel.logout(viewModel)
            return
        }
        // For both kinds, a 404 or the server's deck_not_found code means the deck is gone, so the
        // page is closed instead of showing an error.
        if (response != null && (response.code == 404 || response.errorCode() == "deck_not_found")) {
            viewModel.closeDeck("Колода больше недоступна")
            return
        }
        // Only failures get here. Saving is cleared and the message goes where the action shows
        // it: actionError for delete (which also hides the confirmation), nameError for rename.
        if (response == null || !response.isSuccessful()) {
            val message = if (response == null) "Нет связи" else ApiErrors.message(response.errorCode(), response.code)
            // State is read again after the request, so changes made while it ran are kept.
            val value = uiState.value
            val view = value.deckView
            uiState.value = value.copy(
                deckView = if (kind == 0) {
                    view.copy(saving = false, confirmDelete = false, actionError = message)
                } else {
                    view.copy(saving = false, nameError = message)
                }
            )
            return
        }
        if (kind == 0) {
            // The deck list is loaded again, which also re-resolves the active deck.
            viewModel.closeDeck("Колода удалена")
            return
        }
        val deckJson = response.body?.optJSONObject("deck")
        // The server's title wins. When it is missing or blank the typed name is used, and the
        // title is empty only when both are absent.
        val title = deckJson?.optString("title")?.takeIf { it.isNotBlank() } ?: name ?: ""
        val value = uiState.value
        val view = value.deckView
        // The new title goes into both the deck list entry and the open page, and the rename field
        // is closed and emptied.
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The list load finishes before the lookup below, so the new deck can be found in it.
        MainViewModel.loadDecks(viewModel, null, Screen.Decks)
        val value = viewModel.uiState.value
        // If the reloaded list lacks the new deck, nothing more happens and the list screen stays.
        val deck = value.decks.firstOrNull { it.id == deckId } ?: return
        // The page opens with the deck entry but no phrases; loadDeck then fills them in.
        viewModel.uiState.value = value.copy(screen = Screen.DeckDetail, deckView = DeckViewState(deck))
        MainViewModel.loadDeck(viewModel, deckId)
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MainViewModel.loadWalkPack(viewModel)
}
