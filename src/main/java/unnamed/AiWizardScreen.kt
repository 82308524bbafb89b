@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

/**
 * The AI deck wizard screen that ScreenRouter shows for Screen.AiWizard. DeckCreationScreenKt
 * draws it; the small composables below are the pieces its lambda classes (LevelChipsContent,
 * ContentLambda, CreateLabelContent, IconContent) and [Interaction] put in.
 */
object AiWizardScreen {

    /**
     * Hands the state and the view-model callbacks on to DeckCreationScreenKt.DeckCreationScreen,
     * whose parameters stand in the same order: the back button asks to leave, the situation
     * field, the level chips and the submit button come first, then the plan's group, phrase and
     * preview toggles, the deck name, create, the subscription, and the leave dialog's two answers.
     */
    @JvmStatic
    @Composable
    fun DeckGenerationScreen(
        state: UiState,
        askLeave: () -> Unit,
        updateQuery: (String) -> Unit,
        updateLevel: (String) -> Unit,
        submitPlan: () -> Unit,
        toggleGroup: (Int) -> Unit,
        togglePhrase: (Long) -> Unit,
        togglePreview: (Phrase) -> Unit,
        updateTitle: (String) -> Unit,
        createDeck: () -> Unit,
        showSubscription: () -> Unit,
        close: () -> Unit,
        dismissLeave: () -> Unit,
    ) {
        // currentComposer and 0 fill the two trailing parameters of the plain signature being
        // called; a changed mask of 0 marks no argument as known unchanged, so none of them lets
        // the call be skipped.
        DeckCreationScreenKt.DeckCreationScreen(
            state, askLeave, updateQuery, updateLevel, submitPlan, toggleGroup, togglePhrase, togglePreview,
            updateTitle, createDeck, showSubscription, close, dismissLeave, currentComposer, 0,
        )
    }

    /** One chip per CEFR level (DeckUtils.LEVEL_CODES); the chosen one is marked, a tap picks another. */
    @JvmStatic
    @Composable
    fun LevelChips(level: String, onPick: (String) -> Unit) {
        // Each entry of LEVEL_CODES is cast to String, so an entry of any other type throws
        // ClassCastException while the chips are drawn.
        for (code in DeckUtils.LEVEL_CODES) {
            val name = code as String
            // Chips match by string equality; a level that is none of the codes leaves every chip
            // unmarked.
            FilterChip(selected = name == level, onClick = { onPick(name) }, label = { Text(name) })
        }
    }

    /** The submit button's label: a retry after a failure that may pass the next time. */
    @JvmStatic
    @Composable
    fun SubmitLabel(draft: AiWizardState) {
        // Only canRetry picks the label, so the retry wording stays until the state sets it back
        // to false.
        Text(if (draft.canRetry) "Попробовать снова" else "Подобрать фразы")
    }

    /** The create button's label, which says so while the deck is being created. */
    @JvmStatic
    @Composable
    fun CreateLabel(saving: Boolean) {
        Text(if (saving) "Собираем колоду…" else "Создать колоду")
    }

    /** The back button's icon. */
    @JvmStatic
    @Composable
    fun BackIcon() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
    }

    /**
     * The plan's list: for each group a header whose box selects or clears the whole group, then
     * its phrases, each with its own box and, when it has audio, a listen button. Nothing can be
     * changed while the deck is being created.
     */
    @JvmStatic
    fun planItems(
        scope: LazyListScope,
        plan: AiPlan,
        draft: AiWizardState,
        onToggleGroup: (Int) -> Unit,
        saving: Boolean,
        ui: UiState,
        onPreview: (Phrase) -> Unit,
        onTogglePhrase: (Long) -> Unit,
    ) {
        val selected = draft.selectedIds
        // The playing id is read once per build of the list; a change to it reaches the buttons
        // only when Interaction is rebuilt with the new state.
        val playing = ui.finder.playingPhraseId
        // Keys must be unique within a LazyColumn, which throws on a repeated key. Group keys use
        // the group's position, so reordering the groups changes them. Phrase keys carry that
        // position too, so one id may appear in two groups, but not twice in one group.
        plan.groups.forEachIndexed { index, group ->
            scope.item(key = "group-$index") {
                // Any value other than All or Partial, that is None, draws an empty box.
                val state = when (DeckUtils.selectionState(selected, group)) {
                    SelectionState.All -> ToggleableState.On
                    SelectionState.Partial -> ToggleableState.Indeterminate
                    else -> ToggleableState.Off
                }
                Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The callback gets the group's position in plan.groups, not its title, so the
                    // caller must read the same plan.
                    TriStateCheckbox(state = state, onClick = { onToggleGroup(index) }, enabled = !saving)
                    Text(group.title, style = MaterialTheme.typography.titleSmall)
                }
            }
            for (phrase in group.phrases) {
                scope.item(key = "phrase-$index-${phrase.id}") {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = phrase.id in selected,
                            onCheckedChange = { onTogglePhrase(phrase.id) },
                            enabled = !saving,
                        )
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                            Text(phrase.textEn, style = MaterialTheme.typography.bodyLarge)
                            Text(
                                if (phrase.cefr != null) "${phrase.textRu} · ${phrase.cefr}" else phrase.textRu,
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                        // The listen button shows when either URL is non-blank; both null or blank
                        // means no button at all.
                        if (!phrase.audioUrl.isNullOrBlank() || !phrase.regenUrl.isNullOrBlank()) {
                            TextButton(onClick = { onPreview(phrase) }) {
                                // playingPhraseId holds one id, so at most one phrase id reads
                                // "Стоп" at a time.
                                Text(if (playing == phrase.id) "Стоп" else "Слушать")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The composable lambdas DeckCreationScreenKt reads as constants (its ComposableSingletons): the
 * field's placeholder and label, the two subscription buttons' labels (ScreenContent 11 and 10),
 * the back icon, and the leave dialog's title and text.
 */
object DeckCreationParts {
    @JvmField
    val situationPlaceholder: @Composable () -> Unit = { Text("Например: заселяюсь в отель и прошу поздний выезд") }

    @JvmField
    val nameLabel: @Composable () -> Unit = { Text("Название колоды") }

    @JvmField
    val planButtonContent: ComposableLambda = composableLambdaInstance(-1395123201, false, ScreenContent(11))

    @JvmField
    val proButtonContent: ComposableLambda = composableLambdaInstance(-1395123202, false, ScreenContent(10))

    @JvmField
    val backIconContent: IconContent = IconContent()

    @JvmField
    val exitDialogTitle: @Composable () -> Unit = { Text("Выйти из подбора?") }

    @JvmField
    val exitDialogText: @Composable () -> Unit = { Text("Подобранные фразы не сохранятся.") }
}

/**
 * The content of the plan's LazyColumn (DeckCreationScreenKt.ResultsStep rebuilds it when the
 * selection, the state or a callback changes); [AiWizardScreen.planItems] lays it out.
 */
class Interaction(
    private val plan: AiPlan,
    private val draft: AiWizardState,
    private val onToggleGroup: (Int) -> Unit,
    private val saving: Boolean,
    private val ui: UiState,
    private val onPreview: (Phrase) -> Unit,
    private val onTogglePhrase: (Long) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // planItems is not composable; it only adds items to the scope while the list content is
        // built, and each item's body composes later.
        AiWizardScreen.planItems(scope, plan, draft, onToggleGroup, saving, ui, onPreview, onTogglePhrase)
    }
}

/**
 * The situation step's submit: the keyboard is hidden and the field let go before the plan is
 * asked for, so the progress view is not covered. [kind] is the lambda group's id (0).
 */
class SubmitLambda(
    private val keyboard: SoftwareKeyboardController?,
    private val focus: FocusManager,
    private val onSubmit: () -> Unit,
    @JvmField val kind: Int,
) : () -> Unit {
    /**
     * The order matters: the keyboard goes and the field is let go before onSubmit, so the
     * progress view that follows is not covered. A null keyboard controller skips only the first
     * step.
     */
    override fun invoke() {
        keyboard?.hide()
        // With force false, focus is not taken from a node that holds on to it.
        focus.clearFocus(false)
        onSubmit()
    }
}
