package unnamed

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class RemovePhraseFromDeck(
    private val viewModel: MainViewModel,
    private val phraseId: Long,
    private val deckId: Long,
) {
    suspend operator fun invoke() {
        // Any exception from the request becomes null here and is reported below as a connection
        // error instead of propagating.
        val response = runCatching {
            viewModel.api.request(
                "/api/decks/items/remove",
                "POST",
                JSONObject().put("deck_id", deckId).put("phrase_id", phraseId)
            )
        }.getOrNull()
        val state = viewModel.uiState
        val deck = state.value.deckView
        if (response == null) {
            state.value = state.value.copy(deckView = deck.copy(removingPhraseId = null, actionError = "Нет связи"))
            return
        }
        // A missing deck only shows a notice and leaves deck state untouched, except
        // removingPhraseId.
        if (response.status == 404 || response.errorCode == "deck_not_found") {
            state.value = state.value.copy(deckView = deck.copy(removingPhraseId = null))
            viewModel.showNotice("Колода больше недоступна")
            return
        }
        if (!response.isSuccessful) {
            state.value = state.value.copy(
                deckView = deck.copy(removingPhraseId = null, actionError = ApiErrors.message(response.errorCode(), response.code))
            )
            return
        }
        val deckJson = response.body?.optJSONObject("deck")
        // -1 marks an absent count; deck then keeps its old phraseCount, while the item is still
        // dropped from the local list.
        val count = deckJson?.optInt("phrase_count", -1) ?: -1
        state.value = state.value.copy(
            deckView = deck.copy(
                deck = deck.deck?.let { if (count >= 0) it.copy(phraseCount = count) else it },
                phrases = deck.phrases.filterNot { it.phraseId == phraseId },
                removingPhraseId = null
            )
        )
    }

    companion object {
        /** The removal as a block for the view-model scope (SessionActionHandler's removeDeckPhrase). */
        @JvmStatic
        fun block(viewModel: MainViewModel, phraseId: Long, deckId: Long): suspend CoroutineScope.() -> Unit =
            { RemovePhraseFromDeck(viewModel, phraseId, deckId)() }
    }
}
