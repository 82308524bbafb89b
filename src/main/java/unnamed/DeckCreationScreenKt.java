/*
 * Draws the AI deck-building flow as composable functions. DeckCreationScreen lays out a back
 * button and a heading, then picks one step from draft.phase, and shows an exit dialog when
 * draft.confirmClose is set. DescribeSituationStep edits the situation text and level. ResultsStep
 * lists the proposed plan and offers a save or upgrade action chosen from the viewer's
 * permissions. Apart from a remembered stage counter and remembered callbacks, no state is kept
 * here: every edit goes out through the passed callbacks and comes back as a new UiState. Each
 * function folds per-argument change flags into a bitmask, skips its body when nothing changed,
 * and registers a restart block that calls it again with the same arguments.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.Arrangement.Vertical;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.ui.Alignment.Horizontal;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier.Companion;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.TextStyle;

import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Holds only static composables and one constant list, so it is never instantiated; all screen
 * state arrives through the UiState and AiWizardState arguments.
 */
public abstract class DeckCreationScreenKt {

    /**
     * Progress captions indexed by the remembered stage counter in DeckCreationScreen's loading
     * branch, so that counter must stay within 0..2 or get() throws IndexOutOfBoundsException.
     */
    public static final List<String> stageLabels = CollectionsKt.listOf(new String[]{"Разбираем ситуацию", "Ищем фразы", "Собираем"});

    /**
     * Renders the situation input: a hint, the text field with a code-point counter, level chips,
     * an optional error, a retry hint, and a submit button enabled only when the trimmed text is
     * non-empty.
     */
    public static final void DescribeSituationStep(
            final AiWizardState draft,
            final Function1 onTextChange,
            final Function1 onSubmit,
            final Function0 onBack,
            Composer $composer,
            final int $changed) {
        // The fixed group key ties this call's slots to the same place in the composition on every
        // recomposition; endRestartGroup at the bottom must pair with it.
        $composer.startRestartGroup(1951992670);
        // Each parameter gets a 3-bit slot in $dirty: 4 in the slot means the composer saw a new
        // value, 2 means the same value. A slot the caller already filled in $changed is copied
        // rather than checked again.
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(draft) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(onTextChange) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changed(onSubmit) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changed(onBack) ? 2048 : 1024;
        }
        // Mask 0x493 keeps bit 0 and the low "unchanged" bit of the four slots; 1170 (0x492) is
        // the result when all four report unchanged and bit 0 is clear. Example: if only onSubmit
        // changed, its slot holds 256, so the masked value is 0x412 and the body runs; otherwise
        // it is skipped.
        if ($composer.shouldExecute(($dirty & 0x493) != 1170, $dirty & 1)) {
            // Both platform services are read from composition locals here because the remembered
            // submit callback needs them and is rebuilt when either instance changes.
            SoftwareKeyboardController keyboard = (SoftwareKeyboardController) $composer.consume(Locals.keyboardController);
            FocusManager focusManager = (FocusManager) $composer.consume(Locals.focusManager);
            Modifier fillWidth = SizeModifiers.fillWidth;
            // The column scrolls vertically over the full width, so a long error or the level
            // chips cannot push the button off screen; the padding adds 12 at the top only.
            Modifier columnModifier = Padding.padding(ScrollKt.verticalScroll(fillWidth, ScrollKt.rememberScrollState(0, $composer, 0, 1), true, null, false), 0.0F, 12.0F, 0.0F, 5);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(LayoutKeys.top, LayoutKeys.start, $composer, 0);
            int compoundKeyHash = $composer.getCompoundKeyHash();
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, columnModifier);
            // A reusable node is created on first insertion and reused afterwards. The four
            // setters then attach the measure policy, the local map, the key hash and the
            // modifier; this order has to match the endNode call at the bottom.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(NodeFactories.constructor);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set(LayoutKeys.setMeasurePolicy, $composer, measurePolicy);
            NodeUpdater.set(LayoutKeys.setLocalMap, $composer, localMap);
            Integer keyHash = compoundKeyHash;
            NodeUpdater.set(LayoutKeys.setCompositeKeyHash, $composer, keyHash);
            NodeUpdater.set(LayoutKeys.setModifier, $composer, materialized);
            TextStyle bodyStyle = Theme.typography($composer).body;
            Texts.text(
                    "Опишите ситуацию — обычными словами или голосом с клавиатуры.",
                    null,
                    Theme.colors($composer).subtleColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    bodyStyle,
                    $composer,
                    6,
                    0,
                    131066);
            // The field shows draft.query, and edits go to onTextChange; the draft is not
            // changed here.
            String text = draft.query;
            OutlinedTextFieldKt.OutlinedTextField(
                    text,
                    onTextChange,
                    Padding.padding(fillWidth, 0.0F, 8.0F, 0.0F, 13),
                    false,
                    false,
                    null,
                    null,
                    DeckCreationParts.situationPlaceholder,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    5,
                    3,
                    null,
                    null,
                    null,
                    $composer,
                    $dirty & 0x70 | 0xc00180,
                    905969664,
                    0,
                    7602040);
            List entries = DeckUtils.LEVEL_CODES;
            // Counts Unicode code points rather than chars, so a surrogate-pair emoji counts once:
            // "ab" plus one emoji has length 4 but shows "3 / 300". The counter only displays the
            // figure; nothing in this method cuts the text at 300.
            String counter = text.codePointCount(0, text.length()) + " / 300";
            TextStyle captionStyle = Theme.typography($composer).caption;
            Texts.text(
                    counter,
                    null,
                    Theme.colors($composer).subtleColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    captionStyle,
                    $composer,
                    0,
                    0,
                    131066);
            // The shared Modifier.Companion is the base for the small padded modifiers below; each
            // padding call adds 12 on top only.
            Companion companion = Modifier.Companion;
            Texts.text(
                    "Уровень",
                    Padding.padding(companion, 0.0F, 12.0F, 0.0F, 13),
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    Theme.typography($composer).label,
                    $composer,
                    54,
                    0,
                    131068);
            // The level chips get the draft and onSubmit, which stores the level picked.
            FlowLayoutKt.FlowRow(null, Arrangements.spacedBy(8.0F), null, null, 0, 0,
                    ComposableLambdas.lambda(-1985693703, new LevelChipsContent(1, draft, onSubmit), $composer), $composer,
                    1572912, 61);
            // The two replace groups use distinct keys for the with-error and without-error cases,
            // so switching between them swaps one group for the other instead of misaligning later
            // slots.
            String errorMessage = draft.error;
            if (errorMessage == null) {
                $composer.startReplaceGroup(463494288);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(463494289);
                long errorColor = Theme.colors($composer).errorColor;
                Texts.text(
                        errorMessage,
                        Padding.padding(companion, 0.0F, 12.0F, 0.0F, 13),
                        errorColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        $composer,
                        48,
                        0,
                        262136);
                $composer.endReplaceGroup();
            }
            // The quota hint appears from the second retry on: retryCount 2 or 3 shows it, 0 or 1
            // shows an empty group.
            if (draft.retryCount >= 2) {
                $composer.startReplaceGroup(463888113);
                TextStyle hintStyle = Theme.typography($composer).caption;
                Texts.text(
                        "Каждая попытка расходует дневной лимит подборов",
                        null,
                        Theme.colors($composer).subtleColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        hintStyle,
                        $composer,
                        6,
                        0,
                        131066);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(464110414);
                $composer.endReplaceGroup();
            }
            // Trimming means whitespace-only input such as "   " keeps the button disabled, while
            // "  hi " enables it.
            boolean hasText = StringsKt.trim(text).toString().length() > 0;
            Modifier buttonModifier = Padding.padding(fillWidth, 0.0F, 16.0F, 0.0F, 13);
            // The remembered submit callback is rebuilt when the keyboard or focusManager changes, or
            // when onBack's slot reads as changed (bits 0x1c00 equal to 2048).
            boolean invalid = $composer.changed(keyboard) | $composer.changedInstance(focusManager) | ($dirty & 0x1c00) == 2048;
            // Markers.EMPTY marks a slot with nothing remembered yet, so the lambda is built on
            // first composition and reused on later passes unless one of its inputs changed.
            Object submit = $composer.rememberedValue();
            if (invalid || submit == Markers.EMPTY) {
                // The button's click handler is this remembered object, built from keyboard,
                // focusManager and onBack; the level chips above are the only place onSubmit is
                // passed.
                submit = new SubmitLambda(keyboard, focusManager, onBack, 0);
                $composer.updateRememberedValue(submit);
            }
            ButtonKt.Button(
                    (Function0) submit,
                    buttonModifier,
                    hasText,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdas.lambda(-1484368828, new ContentLambda(0, draft), $composer),
                    $composer,
                    805306416,
                    504);
            // Closes the column node opened above; endNode marks the end of a node group.
            $composer.endNode();
        } else {
            // Taken when no argument changed: the composer keeps the previous output of this group
            // unchanged.
            $composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when the group read observable state; the block
        // stored in it calls this function again with the same arguments and original $changed
        // when that state is invalidated.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableBlock(draft, onTextChange, onSubmit, onBack, $changed, 0));
        }
    }

    /**
     * Renders the results list for draft.plan, the deck-name field, selection count, errors, and
     * one bottom action chosen from viewer permissions. $changed comes first, unlike the other
     * functions, so every caller must keep this argument order.
     */
    public static final void ResultsStep(
            int $changed,
            final UiState ui,
            final Function0 onSave,
            final Function0 onEditAnswer,
            final Function1 onTagsToggle,
            final Function1 onExclude,
            final Function1 onInclude,
            final Function1 onNameChange,
            Composer $composer) {
        $composer.startRestartGroup(-349183783);
        // The ui slot is always checked against the composer, even if the caller already filled it
        // in $changed; the other six slots are checked only when unset.
        int $dirty = ($composer.changed(ui) ? 4 : 2) | $changed;
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(onTagsToggle) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changed(onExclude) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changed(onInclude) ? 2048 : 1024;
        }
        if (($changed & 0x6000) == 0) {
            $dirty |= $composer.changed(onNameChange) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= $composer.changed(onSave) ? 131072 : 65536;
        }
        if ((0x180000 & $changed) == 0) {
            $dirty |= $composer.changed(onEditAnswer) ? 1048576 : 524288;
        }
        // Mask 0x92493 covers bit 0 plus seven slots, and 599186 (0x92492) means all seven are
        // unchanged; any changed callback or ui changes the masked value and runs the body.
        if ($composer.shouldExecute((0x92493 & $dirty) != 599186, $dirty & 1)) {
            final AiWizardState draft = ui.aiWizard;
            final AiPlan selected = draft.plan;
            final Set selectedIds = draft.selectedIds;
            final String nameError = draft.titleError;
            // With no plan there is nothing to show: the restart group is closed early and the
            // restart block registered, so a later UiState that carries a plan recomposes this
            // step. No node has been opened yet, so returning here leaves the groups balanced.
            if (selected == null) {
                ScopeUpdateScope scopeUpdate = $composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope(new ResultsBlock(ui, onTagsToggle, onExclude, onInclude, onNameChange, onSave, onEditAnswer, $changed, 0));
                    return;
                }
                return;
            }
            // saving is true only in the Creating phase; it disables the save button and goes to
            // the list content and the create label.
            final boolean saving = draft.phase == AiWizardPhase.Creating;
            ViewerState viewer = ui.viewer;
            List entries = DeckUtils.LEVEL_CODES;
            // Decides which action is offered below the results
            GateReason gate = !viewer.canUseAiBuilder ? GateReason.UpsellPlan : viewer.canCreateAiDeck ? GateReason.Create : GateReason.UpsellQuota;
            Modifier fillSize = SizeModifiers.fillSize;
            Vertical top = LayoutKeys.top;
            Horizontal start = LayoutKeys.start;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(top, start, $composer, 0);
            int compoundKeyHash = $composer.getCompoundKeyHash();
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, fillSize);
            // Outer column filling the whole size; it is closed by the endNode after the gate
            // switch, so every branch below renders inside it.
            $composer.startReusableNode();
            boolean inserting = $composer.getInserting();
            Function0 nodeFactory = NodeFactories.constructor;
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = LayoutKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, $composer, measurePolicy);
            Function2 setLocalMap = LayoutKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, $composer, localMap);
            Integer keyHash = compoundKeyHash;
            Function2 setCompositeKeyHash = LayoutKeys.setCompositeKeyHash;
            NodeUpdater.set(setCompositeKeyHash, $composer, keyHash);
            Function2 setModifier = LayoutKeys.setModifier;
            NodeUpdater.set(setModifier, $composer, materialized);
            // Each degraded flag adds one caption line above the name field; when both are set,
            // both lines show, first the one for selected.degradedLlm.
            if (selected.degradedLlm) {
                $composer.startReplaceGroup(354428730);
                Texts.text(
                        "Подобрано без ИИ-разбивки",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((TypeScale) $composer.consume(Typefaces.local)).caption,
                        $composer,
                        6,
                        0,
                        131070);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(354525791);
                $composer.endReplaceGroup();
            }
            if (selected.degradedSearch) {
                $composer.startReplaceGroup(354562526);
                Texts.text(
                        "Поиск сейчас неполный",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((TypeScale) $composer.consume(Typefaces.local)).caption,
                        $composer,
                        6,
                        0,
                        131070);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(354655743);
                $composer.endReplaceGroup();
            }
            String title = draft.deckTitle;
            boolean hasNameError = nameError != null;
            Modifier fillWidth = SizeModifiers.fillWidth;
            // The name field marks itself as an error whenever titleError is non-null. The flag
            // expression moves onNameChange's slot (bits 13-15) into the field's second slot (bits
            // 4-6) via >> 9 & 0x70.
            OutlinedTextFieldKt.OutlinedTextField(title, onNameChange, Padding.padding(fillWidth, 0.0F, 8.0F, 0.0F, 13), false, false, null, DeckCreationParts.nameLabel, null, null, null, null, null, null, hasNameError, null, null, null, true, 0, 0, null, null, null, $composer, $dirty >> 9 & 0x70 | 0x180180, 12582912, 0, 8249272);
            if (nameError == null) {
                $composer.startReplaceGroup(354996277);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(354996278);
                Texts.text(
                        nameError,
                        null,
                        ((SchemeColors) $composer.consume(Palettes.local)).errorColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((TypeScale) $composer.consume(Typefaces.local)).caption,
                        $composer,
                        0,
                        0,
                        131066);
                $composer.endReplaceGroup();
            }
            // The selection label is built from the number of selected ids and fixed text with the
            // constant 15; nothing here limits the set to that number.
            String selectedCount = Strings.wrap(selectedIds.size(), "Выбрано ", " из 15");
            Companion companion = Modifier.Companion;
            Modifier countModifier = Padding.padding(companion, 0.0F, 8.0F, 0.0F, 13);
            CompositionLocal typeScaleKey = Typefaces.local;
            Texts.text(
                    selectedCount,
                    countModifier,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    ((TypeScale) $composer.consume(typeScaleKey)).label,
                    $composer,
                    48,
                    0,
                    131068);
            String errorMessage = draft.error;
            if (errorMessage == null) {
                $composer.startReplaceGroup(355342392);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(355342393);
                long errorColor = ((SchemeColors) $composer.consume(Palettes.local)).errorColor;
                Texts.text(
                        errorMessage,
                        Padding.padding(companion, 0.0F, 4.0F, 0.0F, 13),
                        errorColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        $composer,
                        48,
                        0,
                        262136);
                $composer.endReplaceGroup();
            }
            // Weight 1 with fill=true lets the list take all height left over in the column, so
            // the action area below stays visible however many items there are.
            LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
            PaddingValues spacing = Padding.listSpacing(1);
            Arrangement.HorizontalOrVertical itemSpacing = Arrangements.spacedBy(8.0F);
            // The remembered list builder is rebuilt when the plan, draft, saving flag or ui
            // change, or when the slots of onTagsToggle (0x70 == 32), onExclude (0x380 == 256) or
            // onInclude (0x1c00 == 2048) read as changed.
            boolean invalid = $composer.changed(selected) | $composer.changed(draft) | ($dirty & 0x70) == 32
                    | $composer.changed(saving) | ($dirty & 0x380) == 256 | $composer.changed(ui)
                    | ($dirty & 0x1c00) == 2048;
            Object content = $composer.rememberedValue();
            if (invalid || content == Markers.EMPTY) {
                // Interaction receives every input the list rows read, including both include and
                // exclude callbacks, so a stale builder would show old selection state.
                Interaction interaction = new Interaction(selected, draft, onTagsToggle, saving, ui, onInclude, onExclude);
                $composer.updateRememberedValue(interaction);
                content = interaction;
            }
            LazyDslKt.LazyColumn(weight,
                    null,
                    spacing,
                    false,
                    itemSpacing,
                    null,
                    null,
                    false,
                    null,
                    (Function1) content,
                    $composer,
                    24960,
                    490);
            // Ordinal 0 shows the save button, ordinal 1 the quota note with a button, ordinal 2
            // the plan button; any other ordinal closes an empty group and throws
            // NoWhenBranchMatchedException.
            int ordinal = gate.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        $composer.startReplaceGroup(-819667674);
                        $composer.endReplaceGroup();
                        throw new NoWhenBranchMatchedException();
                    }
                    $composer.startReplaceGroup(-819620843);
                    // The plan upsell button (enabled: mask 508 leaves it at its default) receives
                    // onEditAnswer shifted down from bits 18 and up.
                    ButtonKt.Button(onEditAnswer,
                            Padding.paddingXY(
                                    fillWidth,
                                    0.0F,
                                    12.0F,
                                    1),
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            (Function3) DeckCreationParts.planButtonContent,
                            $composer,
                            $dirty >> 18 & 0xe | 0x30000030,
                            508);
                    $composer.endReplaceGroup();
                } else {
                    $composer.startReplaceGroup(-819642141);
                    // The quota branch opens its own nested column node so the note and button
                    // stack together; its endNode below closes only this inner node.
                    MeasurePolicy quotaPolicy = ColumnKt.columnMeasurePolicy(top, start, $composer, 0);
                    int quotaKeyHash = $composer.getCompoundKeyHash();
                    CompositionLocalMap quotaLocalMap = $composer.getCurrentCompositionLocalMap();
                    Modifier quotaModifier = ComposedModifierKt.materializeModifier($composer, companion);
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, quotaPolicy);
                    NodeUpdater.set(setLocalMap, $composer, quotaLocalMap);
                    Helpers.setCompositeHash(quotaKeyHash, $composer, setCompositeKeyHash, $composer);
                    NodeUpdater.set(setModifier, $composer, quotaModifier);
                    TextStyle textStyle = ((TypeScale) $composer.consume(typeScaleKey)).caption;
                    long subtleColor = ((SchemeColors) $composer.consume(Palettes.local)).subtleColor;
                    Texts.text(
                            "Одна ИИ-колода уже собрана. Удалите её через «Колоды → Состав → Удалить колоду», чтобы собрать другую, или откройте Pro.",
                            Padding.padding(companion, 0.0F, 8.0F, 0.0F, 13),
                            subtleColor,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            textStyle,
                            $composer,
                            48,
                            0,
                            131064);
                    // Same wiring as the plan button: onEditAnswer's slot, bits 19-21, is moved by
                    // >> 18 & 0xe into the button's first slot.
                    ButtonKt.Button(onEditAnswer,
                            Padding.paddingXY(
                                    fillWidth,
                                    0.0F,
                                    12.0F,
                                    1),
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            (Function3) DeckCreationParts.proButtonContent,
                            $composer,
                            $dirty >> 18 & 0xe | 0x30000030,
                            508);
                    $composer.endNode();
                    $composer.endReplaceGroup();
                }
            } else {
                $composer.startReplaceGroup(360117199);
                boolean canSave;
                // Example: not saving, two ids selected and a name that DeckUtils.isValidName
                // accepts gives canSave true; an empty selection, a rejected name, or saving in
                // progress each give false.
                if (!saving) {
                    String name = draft.deckTitle;
                    if (!selectedIds.isEmpty() && DeckUtils.isValidName(name)) {
                        canSave = true;
                    } else {
                        canSave = false;
                    }
                } else {
                    canSave = false;
                }
                ButtonKt.Button(onSave,
                        Padding.paddingXY(
                                fillWidth,
                                0.0F,
                                12.0F,
                                1),
                        canSave,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ComposableLambdas.lambda(-322456765, new CreateLabelContent(0, saving), $composer),
                        $composer,
                        $dirty >> 15 & 0xe | 0x30000030,
                        504);
                $composer.endReplaceGroup();
            }
            // Closes the outer full-size column opened before the degraded captions.
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // The final argument differs from the one used in the early-return path above (1 here,
            // 0 there); both blocks carry the same arguments and $changed.
            scope.updateScope(new ResultsBlock(ui, onTagsToggle, onExclude, onInclude, onNameChange, onSave, onEditAnswer, $changed, 1));
        }
    }

    /**
     * Root of the flow. It branches on draft.phase: situation input, a progress view, or results
     * for the last two states, and it draws the exit dialog over all of them.
     */
    public static final void DeckCreationScreen(
            final UiState ui,
            final Function0 onStart,
            final Function1 onSituationChange,
            final Function1 onSubmitSituation,
            final Function0 onBackToSituation,
            final Function1 onTagsToggle,
            final Function1 onExclude,
            final Function1 onInclude,
            final Function1 onNameChange,
            final Function0 onSave,
            final Function0 onEditAnswer,
            final Function0 onDone,
            final Function0 onExit,
            Composer $composer,
            final int $changed) {
        // Entry point: it renders the header, one of three phase views, and the optional exit
        // dialog inside a column padded by window insets.
        $composer.startRestartGroup(1256626526);
        // Unlike the step functions, every slot here is checked against the composer regardless of
        // $changed; the thirteen callbacks spill into a second mask, $dirty1, for the last three.
        int dirtyUi = $changed | ($composer.changed(ui) ? 4 : 2);
        int dirtyStart = dirtyUi | ($composer.changed(onStart) ? 32 : 16);
        int $dirty = dirtyStart | ($composer.changed(onSituationChange) ? 256 : 128) | ($composer.changed(onSubmitSituation) ? 2048 : 1024) | ($composer.changed(onBackToSituation) ? 16384 : 8192)
                | ($composer.changed(onTagsToggle) ? 131072 : 65536) | ($composer.changed(onExclude) ? 1048576 : 524288) | ($composer.changed(onInclude) ? 8388608 : 4194304)
                | ($composer.changed(onNameChange) ? 67108864 : 33554432) | ($composer.changed(onSave) ? 536870912 : 268435456);
        int $dirty1 = (!$composer.changed(onEditAnswer) ? 2 : 4) | ($composer.changed(onDone) ? 32 : 16) | ($composer.changed(onExit) ? 256 : 128);
        // 0x12492493 keeps bit 0 and ten slots of $dirty, matched against 306783378 (0x12492492)
        // for all unchanged; 0x93 against 146 does the same for the three slots in $dirty1. A
        // single changed callback in either mask runs the body.
        if ($composer.shouldExecute((0x12492493 & $dirty) != 306783378 || ($dirty1 & 0x93) != 146, $dirty & 1)) {
            final AiWizardState draft = ui.aiWizard;
            Modifier fillSize = SizeModifiers.fillSize;
            // Insets padding goes on first, then 16 horizontal padding, so the content sits 16
            // inside whatever area the insets leave.
            Modifier columnModifier = Padding.paddingXY(WindowInsetsPaddingKt.windowInsetsPadding(fillSize, Sizes.defaultInsets), 16.0F, 0.0F, 2);
            Vertical top = LayoutKeys.top;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(top, LayoutKeys.start, $composer, 0);
            int compoundKeyHash = $composer.getCompoundKeyHash();
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, columnModifier);
            $composer.startReusableNode();
            boolean inserting = $composer.getInserting();
            Function0 nodeFactory = NodeFactories.constructor;
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            Function2 setMeasurePolicy = LayoutKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, $composer, measurePolicy);
            Function2 setLocalMap = LayoutKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, $composer, localMap);
            Integer keyHash = compoundKeyHash;
            Function2 setCompositeKeyHash = LayoutKeys.setCompositeKeyHash;
            NodeUpdater.set(setCompositeKeyHash, $composer, keyHash);
            Function2 setModifier = LayoutKeys.setModifier;
            NodeUpdater.set(setModifier, $composer, materialized);
            IconContent backIcon = DeckCreationParts.backIconContent;
            // Shifting by 3 moves onStart's slot (bits 4-6) to bits 1-3 for the TextButton, and
            // places the three situation callbacks at bits 4-12 for DescribeSituationStep.
            int $dirtyShifted = $dirty >> 3;
            ButtonKt.TextButton(onStart, null, false, null, null, null, null, null, null, backIcon, $composer, $dirtyShifted & 0xe | 0x30000000, 510);
            TextStyle headline = ((TypeScale) $composer.consume(Typefaces.local)).headline;
            Texts.text(
                    "Собрать колоду с ИИ",
                    null,
                    0L,
                    0L,
                    FontWeights.strong,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    headline,
                    $composer,
                    1572870,
                    0,
                    131006);
            // Phase ordinal 0 shows the situation input, 1 a progress view, 2 and 3 share the
            // results step; any other value throws after closing an empty group.
            int ordinal = draft.phase.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2 && ordinal != 3) {
                        $composer.startReplaceGroup(-451116530);
                        $composer.endReplaceGroup();
                        throw new NoWhenBranchMatchedException();
                    }
                    $composer.startReplaceGroup(-451076860);
                    int shifted = $dirty >> 12;
                    // Remaps slots to ResultsStep's order: ui stays at bits 1-3, the five
                    // callbacks from onTagsToggle to onSave drop by 12 bits into 4-18, and
                    // onEditAnswer moves from $dirty1 bits 1-3 up to bits 19-21.
                    ResultsStep($dirty & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00 | 0xe000 & shifted | shifted & 0x70000 | $dirty1 << 18 & 0x380000,
                            ui, onSave, onEditAnswer, onTagsToggle, onExclude, onInclude, onNameChange, $composer);
                    $composer.endReplaceGroup();
                } else {
                    $composer.startReplaceGroup(-451108082);
                    // A centered box fills the remaining area so the spinner and caption sit in
                    // its middle.
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(LayoutKeys.center, false);
                    int boxKeyHash = $composer.getCompoundKeyHash();
                    CompositionLocalMap boxLocalMap = $composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier($composer, fillSize);
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, boxPolicy);
                    NodeUpdater.set(setLocalMap, $composer, boxLocalMap);
                    Helpers.setCompositeHash(boxKeyHash, $composer, setCompositeKeyHash, $composer);
                    NodeUpdater.set(setModifier, $composer, boxModifier);
                    // The stage counter starts at 0 and lives in this group's slots, so it
                    // survives recomposition but restarts at 0 each time the progress branch is
                    // entered again.
                    Object rememberedCounter = $composer.rememberedValue();
                    Object empty = Markers.EMPTY;
                    if (rememberedCounter == empty) {
                        rememberedCounter = new SnapshotMutableIntStateImpl(0);
                        $composer.updateRememberedValue(rememberedCounter);
                    }
                    MutableIntState stage = (MutableIntState) rememberedCounter;
                    // The ticker is remembered once with the counter it drives; keying
                    // LaunchedEffect on Unit starts it when this branch enters composition and
                    // cancels it when the phase leaves it.
                    Object rememberedTicker = $composer.rememberedValue();
                    if (rememberedTicker == empty) {
                        rememberedTicker = new StageTicker(stage, null, 0);
                        $composer.updateRememberedValue(rememberedTicker);
                    }
                    EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) rememberedTicker, $composer, 6);
                    MeasurePolicy progressPolicy = ColumnKt.columnMeasurePolicy(top, LayoutKeys.centerHorizontally, $composer, 48);
                    int progressKeyHash = $composer.getCompoundKeyHash();
                    CompositionLocalMap progressLocalMap = $composer.getCurrentCompositionLocalMap();
                    Companion companion = Modifier.Companion;
                    Modifier progressModifier = ComposedModifierKt.materializeModifier($composer, companion);
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, progressPolicy);
                    NodeUpdater.set(setLocalMap, $composer, progressLocalMap);
                    Helpers.setCompositeHash(progressKeyHash, $composer, setCompositeKeyHash, $composer);
                    NodeUpdater.set(setModifier, $composer, progressModifier);
                    ProgressIndicatorKt.circular(null, 0L, 0.0F, 0L, 0, 0.0F, $composer, 0, 63);
                    // The caption index comes straight from the counter, so whatever StageTicker
                    // writes must stay within 0..2 to match stageLabels.
                    Texts.text(
                            stageLabels.get(stage.getIntValue()),
                            Padding.padding(companion, 0.0F, 12.0F, 0.0F, 13),
                            ((SchemeColors) $composer.consume(Palettes.local)).subtleColor,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            $composer,
                            48,
                            0,
                            262136);
                    // Two endNode calls close the progress column and then the box, in the reverse
                    // order they were opened.
                    $composer.endNode();
                    $composer.endNode();
                    $composer.endReplaceGroup();
                }
            } else {
                $composer.startReplaceGroup(-451116153);
                // Masking with 0x1ff0 passes only the three callback slots; the draft slot is left
                // 0, so DescribeSituationStep checks draft against the composer itself.
                DescribeSituationStep(draft, onSituationChange, onSubmitSituation, onBackToSituation, $composer, $dirtyShifted & 0x1ff0);
                $composer.endReplaceGroup();
            }
            // The root column is closed before the dialog, so the dialog is not a child of the
            // column layout.
            $composer.endNode();
            // The dialog is dismissed through onExit; its two button lambdas wrap onDone and
            // onExit respectively, and >> 6 & 0xe moves onExit's slot from $dirty1 bits 7-9 into
            // the dialog's first slot.
            if (draft.confirmClose) {
                $composer.startReplaceGroup(1228328358);
                UiHelpers.alertDialog(onExit, ComposableLambdas.lambda(2012450475, new DialogButtonContent(onDone, 0), $composer), null,
                        ComposableLambdas.lambda(-429007315, new DialogButtonContent(onExit, 1), $composer), DeckCreationParts.exitDialogTitle,
                        DeckCreationParts.exitDialogText, null, 0L, 0L, 0L, 0L, null, $composer, $dirty1 >> 6 & 0xe | 0x36c30, 0, 4036);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(1228695460);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Unlike the step functions, this block takes all thirteen callbacks and the original
            // $changed, so a restart recomposes the whole screen with the same inputs.
            scope.updateScope(new CreationScreenRestart(ui, onStart, onSituationChange, onSubmitSituation, onBackToSituation, onTagsToggle, onExclude, onInclude, onNameChange, onSave, onEditAnswer, onDone, onExit, $changed));
        }
    }
}
