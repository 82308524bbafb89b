package unnamed

import org.json.JSONObject

class RemovePhraseFromDeck(
    private val repository: DeckRepository,
    private val phraseId: Long,
    private val deckId: Long,
) {
    suspend operator fun invoke() {
        // Any exception from the request becomes null here and is reported below as a connection
        // error instead of propagating.
        val response = runCatching {
            repository.api.request(
                "/api/decks/items/remove",
                "POST",
                JSONObject().put("deck_id", deckId).put("phrase_id", phraseId)
            )
        }.getOrNull()
        val state = repository.state
        val deck = state.value.deck
        if (response == null) {
            state.value = state.value.copy(deck = deck.copy(isUpdating = false, error = "Нет связи"))
            return
        }
        // A missing deck only shows a notice and leaves deck state untouched, including
        // isUpdating.
        if (response.status == 404 || response.errorCode == "deck_not_found") {
            repository.showNotice("Колода больше недоступна")
            return
        }
        if (!response.isSuccess) {
            state.value = state.value.copy(
                deck = deck.copy(isUpdating = false, error = apiErrorText(response.errorCode, response.status))
            )
            return
        }
        val dj = response.body?.optJSONObject("deck")
        // -1 marks an absent count; info then keeps its old phraseCount, while the item is still
        // dropped from the local list.
        val count = dj?.optInt("phrase_count", -1) ?: -1
        state.value = state.value.copy(
            deck = deck.copy(
                info = deck.info?.let { if (count >= 0) it.copy(phraseCount = count) else it },
                items = deck.items.filterNot { it.id == phraseId },
                isUpdating = false
            )
        )
    }
}
