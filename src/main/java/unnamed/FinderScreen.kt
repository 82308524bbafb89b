/*
 * Renders the phrase finder as one lazy list: back button, heading, query field with its search
 * button, the deck new phrases go to, status rows, one card per result and a paging control. Every
 * value comes from UiState and its finder field, and every action leaves through the callbacks, so
 * the screen keeps no state of its own. The same onSearch callback is wired to the keyboard's
 * Search key, the search button and "Показать ещё". Result cards find out whether they are
 * playing, being added or carry a message by comparing FinderState's per-phrase fields with their
 * own phrase id.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/** The phrase finder (Screen.Finder): AppScreens.FinderContent draws it. */
object FinderScreen {

    /**
     * The query field and its search button, the deck new phrases go to (a signed-in viewer picks
     * it among the selectable decks), and the phrases found: each can be listened to and added;
     * "Показать ещё" asks for the next page while the server has more.
     */
    @Composable
    fun Content(
        state: UiState,
        onBack: () -> Unit,
        onSearch: () -> Unit,
        onQueryChange: (String) -> Unit,
        onPickDeck: (Long) -> Unit,
        onTogglePreview: (PhraseSearchResult) -> Unit,
        onSave: (Long) -> Unit,
    ) {
        val finder = state.finder
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item {
                // "← Колоды"
                TextButton(onClick = onBack) { screenContent(7, this) }
            }
            // "Найти фразу" and the hint under it
            item { screenContent(23, this) }
            item {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The keyboard's Search key calls onSearch just as the button does, but only
                    // the button is disabled while finder.searching is true.
                    OutlinedTextField(
                        value = finder.query,
                        onValueChange = onQueryChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Фраза или слово") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
                    )
                    // "Найти фразы"
                    Button(onClick = onSearch, enabled = !finder.searching, modifier = Modifier.fillMaxWidth()) {
                        screenContent(26, this)
                    }
                }
            }
            // The target-deck block always sits above the results, whatever the search state.
            item { TargetDeck(state, onPickDeck) }
            // The error is read once into a local, so the null check below smart-casts it for the
            // item lambda and the empty-result check uses the same value.
            val error = finder.error
            if (error != null) {
                item { Text(error, color = MaterialTheme.colorScheme.error) }
            }
            if (finder.searching) {
                item { screenContent(2, this) }
            }
            // Each card is keyed by phrase id, so a card keeps its lazy-list state with its phrase
            // when more pages are appended. LazyColumn rejects duplicate keys, so results must not
            // repeat an id.
            items(finder.results, key = { it.id }) { phrase ->
                ResultRow(finder, phrase, onTogglePreview, onSave)
            }
            // The empty message needs all four conditions: a search was made, none is running, the
            // list is empty and no error is shown. Before the first search, searched is false, so
            // nothing appears.
            if (finder.searched && !finder.searching && finder.results.isEmpty() && error == null) {
                // "Ничего не нашли. Попробуйте другие слова."
                item { screenContent(24, this) }
            }
            // The paging row appears only once a page has results and hasMore is set. While a page
            // loads it shows the loader row instead of the button, so "Показать ещё" cannot be
            // pressed again for the same page.
            if (finder.hasMore && finder.results.isNotEmpty()) {
                if (finder.loadingMore) {
                    item { screenContent(1, this) }
                } else {
                    item {
                        // The button passes no page of its own and calls the same onSearch as a
                        // fresh search.
                        OutlinedButton(onClick = onSearch, modifier = Modifier.fillMaxWidth()) {
                            Text("Показать ещё")
                        }
                    }
                }
            }
        }
    }

    /** Where "Добавить" puts a phrase; a signed-in viewer can choose another of the selectable decks. */
    @Composable
    private fun TargetDeck(state: UiState, onPickDeck: (Long) -> Unit) {
        // The heading's deck comes from DeckCategories.of, not from the list below, so a guest
        // also sees a target title.
        val target = DeckCategories.of(state.viewer, state.decks, state.activeDeckId)
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Добавлять в «${target.title}»", style = MaterialTheme.typography.titleSmall)
            if (!state.viewer.authenticated) {
                Text(
                    "Без входа фразы сохраняются на этом телефоне.",
                    style = MaterialTheme.typography.bodySmall,
                )
                // Guests see only the on-device note. return@Column leaves the Column's content
                // lambda, so no deck buttons are drawn.
                return@Column
            }
            // Only DeckRules.selectableDecks are offered, and a deck without an id is skipped
            // because onPickDeck needs one.
            for (deck in DeckRules.selectableDecks(state.decks)) {
                val id = deck.id ?: continue
                val active = id == state.activeDeckId
                // The active deck's button is check-marked and disabled, so it cannot be picked
                // again.
                TextButton(onClick = { onPickDeck(id) }, enabled = !active) {
                    Text(if (active) "✓ ${deck.title}" else deck.title)
                }
            }
        }
    }

    /**
     * One result card shows the phrase and its translation, the listen and add buttons, then that
     * phrase's message and audio error. Its playback and adding labels depend only on whether
     * FinderState's ids match this phrase.
     */
    @Composable
    private fun ResultRow(
        finder: FinderState,
        phrase: PhraseSearchResult,
        onTogglePreview: (PhraseSearchResult) -> Unit,
        onSave: (Long) -> Unit,
    ) {
        val current = finder.playingPhraseId == phrase.id
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(phrase.text, style = MaterialTheme.typography.bodyLarge)
                Text(phrase.translation, style = MaterialTheme.typography.bodyMedium)
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Loading outranks playing, so a phrase still fetching audio reads
                    // "Загрузка…". Every card other than the current one reads "Слушать".
                    val listen = when {
                        current && finder.audioLoading -> "Загрузка…"
                        current && finder.audioPlaying -> "Стоп"
                        else -> "Слушать"
                    }
                    // The button is disabled when DeckRules.canVoice rejects the phrase. It passes
                    // the phrase to one callback for both starting and stopping.
                    TextButton(onClick = { onTogglePreview(phrase) }, enabled = DeckRules.canVoice(phrase)) {
                        Text(listen)
                    }
                    val adding = finder.addingPhraseId == phrase.id
                    // While any add is in progress, every card's add button is disabled, not just
                    // this one's; only the card being added shows "Добавляем…".
                    Button(onClick = { onSave(phrase.id) }, enabled = finder.addingPhraseId == null) {
                        Text(if (adding) "Добавляем…" else "Добавить")
                    }
                }
                // Messages are looked up by phrase id; a phrase with no entry shows no line.
                val message = finder.messages[phrase.id]
                if (message != null) {
                    Text(message, style = MaterialTheme.typography.bodySmall)
                }
                // The audio error is a single shared value, shown only under the card whose id
                // equals audioErrorPhraseId, and only when its text is non-null.
                if (finder.audioErrorPhraseId == phrase.id) {
                    val audioError = finder.audioError
                    if (audioError != null) {
                        Text(audioError, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
