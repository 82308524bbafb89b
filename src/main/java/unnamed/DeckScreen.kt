/*
 * Renders the open deck held in UiState.deckView as one lazy list. Its rows are a back button, the
 * title with its phrase count, a rename form or a rename/delete row, an error line, a loading,
 * empty or error placeholder, and a card per phrase. The composables only read state and pass
 * every tap up through the callbacks. Progress flags set by the view model (saving,
 * removingPhraseId) disable buttons while a request runs. Button labels come from screenContent,
 * which hands a numeric id and the enclosing scope to ScreenContent.
 */
@file:JvmName("DeckScreen")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// One deck's page (Screen.DeckDetail) and the content pieces it shares with the finder, as static
// functions of the class DeckScreen. ScreenRouter passes DeckDetailContent's ten values with one
// changed-flags int; a member of an object would take two (its receiver counts as an eleventh).

/**
 * The open deck: its title and phrases, "Убрать" on each phrase the viewer may remove, and the
 * rename field and delete confirmation when the deck allows them. The callbacks are
 * ScreenRouter's, in its order.
 */
@Composable
fun DeckDetailContent(
    state: UiState,
    onBack: () -> Unit,
    onRemovePhrase: (Long) -> Unit,
    onShowRename: () -> Unit,
    onRenameTextChange: (String) -> Unit,
    onConfirmRename: () -> Unit,
    onDismissRename: () -> Unit,
    onShowDeleteConfirm: () -> Unit,
    onConfirmDelete: () -> Unit,
    onDismissDeleteConfirm: () -> Unit,
) {
    val view = state.deckView
    val deck = view.deck
    // A null deck gets an all-false DeckPermissions, so no rename, delete or remove controls
    // appear until a deck is set.
    val permissions = deck?.permissions ?: DeckPermissions()
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // "← Колоды"
            TextButton(onClick = onBack) { screenContent(12, this) }
        }
        item {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(deck?.title ?: "Колода", style = MaterialTheme.typography.headlineSmall)
                if (deck != null) {
                    Text(AppScreens.phraseCount(deck.phraseCount), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
        item {
            // Only the renaming flag is checked here, so the form replaces the action row whenever
            // that flag is set, whatever the permissions say.
            if (view.renaming) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The field is locked while saving so the name cannot change under a rename in
                    // flight. isError follows nameError, which also carries the server's message
                    // when DeckTask's rename fails.
                    OutlinedTextField(
                        value = view.name,
                        onValueChange = onRenameTextChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Название колоды") },
                        singleLine = true,
                        isError = view.nameError != null,
                        enabled = !view.saving,
                    )
                    val nameError = view.nameError
                    if (nameError != null) {
                        Text(nameError, color = MaterialTheme.colorScheme.error)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // "Сохранить", "Отмена"
                        Button(onClick = onConfirmRename, enabled = !view.saving) { screenContent(15, this) }
                        TextButton(onClick = onDismissRename, enabled = !view.saving) { screenContent(16, this) }
                    }
                }
            } else if (permissions.rename || permissions.delete) {
                // This row appears only when at least one of the two permissions is true, so a
                // deck with neither permission shows no row at all.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // "Переименовать", "Удалить колоду"
                    if (permissions.rename) {
                        TextButton(onClick = onShowRename, enabled = !view.saving) { screenContent(13, this) }
                    }
                    if (permissions.delete) {
                        TextButton(onClick = onShowDeleteConfirm, enabled = !view.saving) { screenContent(14, this) }
                    }
                }
            }
        }
        // A deck action error takes precedence over the app-wide errorText; at most one of the two
        // is shown.
        val message = view.actionError ?: state.errorText
        if (message != null) {
            item { Text(message, color = MaterialTheme.colorScheme.error) }
        }
        val loadError = view.loadError
        // The branches are tried in order, so a load error hides both the spinner and the empty
        // text. For example, with phraseCount 5 and no phrases yet, the spinner shows. With
        // phraseCount 0 or no deck, the empty line shows instead. Once phrases exist, none of the
        // branches match.
        when {
            loadError != null -> item { Text(loadError, color = MaterialTheme.colorScheme.error) }
            view.phrases.isEmpty() && deck != null && deck.phraseCount > 0 -> item {
                CircularProgressIndicator(Modifier.size(32.dp))
            }
            view.phrases.isEmpty() -> item { Text("В колоде пока нет фраз.") }
        }
        // Rows are keyed by phraseId so each row keeps its identity when a phrase is removed.
        // LazyColumn requires keys to be unique, so duplicate ids in phrases would fail.
        items(view.phrases, key = { it.phraseId }) { phrase ->
            DeckPhraseRow(
                phrase,
                canRemove = permissions.removeItems,
                removing = view.removingPhraseId == phrase.phraseId,
                busy = view.removingPhraseId != null,
                onRemove = onRemovePhrase,
            )
        }
    }
    // The dialog is drawn outside the list, over it, and needs the deck for its text. Its buttons
    // lock while saving, but onDismissRequest (back or an outside tap) still calls
    // onDismissDeleteConfirm.
    if (view.confirmDelete && deck != null) {
        AlertDialog(
            onDismissRequest = onDismissDeleteConfirm,
            title = { Text("Удалить колоду?") },
            text = { Text("«${deck.title}» и её список фраз будут удалены. Сами фразы останутся в поиске.") },
            // "Удалить", "Отмена"
            confirmButton = { TextButton(onClick = onConfirmDelete, enabled = !view.saving) { screenContent(17, this) } },
            dismissButton = { TextButton(onClick = onDismissDeleteConfirm, enabled = !view.saving) { screenContent(18, this) } },
        )
    }
}

/**
 * For the phrase being removed, a spinner replaces the button. With canRemove false, the row shows
 * neither. A non-null removingPhraseId (busy) disables every other row's button, so only one
 * removal runs at a time.
 */
@Composable
private fun DeckPhraseRow(phrase: DeckPhrase, canRemove: Boolean, removing: Boolean, busy: Boolean, onRemove: (Long) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(phrase.ru, style = MaterialTheme.typography.bodyLarge)
                Text(phrase.en, style = MaterialTheme.typography.bodyMedium)
            }
            if (removing) {
                CircularProgressIndicator(Modifier.size(20.dp))
            } else if (canRemove) {
                // "Убрать"
                TextButton(onClick = { onRemove(phrase.phraseId) }, enabled = !busy) { screenContent(19, this) }
            }
        }
    }
}

/**
 * Draws one of the app's shared content pieces (ScreenContent: button labels, the finder's
 * header, empty line and progress rows) in [scope], the RowScope or LazyItemScope it expects.
 */
@Composable
fun screenContent(id: Int, scope: Any) {
    // The 0 passed here is the changed-flags int, so ScreenContent is not told that any argument
    // is unchanged.
    ScreenContent(id).invoke(scope, currentComposer, 0)
}
