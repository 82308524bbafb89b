package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Screens of the AI deck-creation flow, written as composer-driven functions where each call site
 * keeps its own group and remembered slots, so the order of group starts and ends must stay the
 * same on every pass.
 */
public abstract class DeckCreationScreenKt {

    /**
     * Labels cycled on the progress screen; the index comes from a remembered counter, so it must
     * stay below the size of this list, which is three.
     */
    public static final List<String> stageLabels = UiHelpers.listOf(new String[]{"Разбираем ситуацию", "Ищем фразы", "Собираем"});

    /**
     * Situation step: scrollable column with the description field, a length counter, level
     * choices, an optional error, a limit hint and the submit button.
     */
    public static final void DescribeSituationStep(
            final DeckDraft draft,
            final Callback1 onTextChange,
            final Callback1 onSubmit,
            final Callback0 onBack,
            UiComposer $composer,
            final int $changed) {
        $composer.startRestartGroup(1951992670);
        int $dirty;
        // Each parameter has a 3-bit slot in $changed and $dirty. When the caller gives no verdict
        // for a slot, the composer is asked and 4 (changed) or 2 (same) is written, for example
        // bits 4 or 2 for the draft and 32 or 16 for onTextChange.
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
        // 0x493 masks the "same" bits of all four slots; a result of 1170 means every argument is
        // known unchanged, so the body may be skipped unless bit 0 forces execution.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            Navigator nav = (Navigator) $composer.consume(Locals.localNavigator);
            HostState host = (HostState) $composer.consume(Locals.localHostState);
            FillModifier fillWidth = Modifiers.fillWidth;
            // Vertical scroll is applied before padding, so the 12 top padding sits inside the
            // scrolled content.
            ModifierBase columnModifier = Padding.padding(HomeIcons.verticalScroll(fillWidth, HomeIcons.rememberScroll($composer)), 0.0F, 12.0F, 0.0F, 5);
            Measurer measurePolicy = Measure.column(DeckScreen.top, LayoutKeys.start, $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValues localMap = $composer.currentLocalMap();
            ModifierBase materialized = UiHelpers.materialize($composer, columnModifier);
            // A node is created only when the composer is inserting; otherwise the existing node
            // is reused and the setters below update only what differs.
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(NodeFactories.constructor);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set(LayoutKeys.setMeasurePolicy, $composer, measurePolicy);
            NodeUpdater.set(LayoutKeys.setLocalMap, $composer, localMap);
            Integer keyHash = compoundKeyHash;
            NodeUpdater.set(LayoutKeys.setCompositeKeyHash, $composer, keyHash);
            // Hash application must follow the key-hash setter and come before the modifier is
            // set, in the same order as the other layout nodes in this file.
            NodeUpdater.applyHash($composer);
            NodeUpdater.set(LayoutKeys.setModifier, $composer, materialized);
            TextAppearance bodyStyle = Theme.typography($composer).body;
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
            // The field shows draft.situation, and edits go to onTextChange; the draft is not
            // changed here.
            String text = draft.situation;
            TextFields.textField(
                    text,
                    onTextChange,
                    Padding.padding(fillWidth, 0.0F, 8.0F, 0.0F, 13),
                    false,
                    null,
                    null,
                    DeckCreationParts.situationPlaceholder,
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
                    $composer,
                    $dirty & 0x70 | 0xc00180,
                    905969664,
                    7602040);
            List entries = DeckUtils.entries;
            // The count is in code points, so a character outside the BMP counts as one, e.g. an
            // emoji shows as 1, not 2. The 300 limit is only displayed here, never enforced.
            String counter = text.codePointCount(0, text.length()) + " / 300";
            TextAppearance captionStyle = Theme.typography($composer).caption;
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
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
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
            // The level buttons get the draft and onSubmit, so choosing a level is what submits
            // the situation.
            DeckCreationParts.flowRow(null, new ButtonShape(8.0F, new ShapeSize(6)), null, null, 0, 0,
                    ComposableLambdas.lambda(-1985693703, new Squircle(1, draft, onSubmit), $composer), $composer,
                    1572912);
            String errorMessage = draft.errorMessage;
            // Both branches open a replace group with keys one apart, so switching between error
            // and no error swaps the group instead of mismatching slots.
            if (errorMessage == null) {
                $composer.startReplaceGroup(463494288);
                $composer.end(false);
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
                $composer.end(false);
            }
            // The hint about the daily limit is shown only from the second attempt on.
            if (draft.attempts >= 2) {
                $composer.startReplaceGroup(463888113);
                TextAppearance hintStyle = Theme.typography($composer).caption;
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
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(464110414);
                $composer.end(false);
            }
            // Blank or whitespace-only text disables the button.
            boolean hasText = TextUtils.trim(text).toString().length() > 0;
            ModifierBase buttonModifier = Padding.padding(fillWidth, 0.0F, 16.0F, 0.0F, 13);
            // The remembered submit callback is rebuilt when the navigator or host changes, or
            // when onBack's slot reads as changed (bits 0x1c00 equal to 2048).
            boolean invalid = $composer.changed(nav) | $composer.changedInstance(host) | ($dirty & 0x1c00) == 2048;
            Object submit = $composer.rememberedValue();
            // EMPTY means nothing is stored in this slot yet, which happens on the first
            // composition.
            if (invalid || submit == Markers.EMPTY) {
                submit = new SubmitLambda(nav, host, onBack, 0);
                $composer.updateRememberedValue(submit);
            }
            Buttons.button(
                    (Callback0) submit,
                    buttonModifier,
                    hasText,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdas.lambda(-1484368828, new ContentLambda(0, draft), $composer),
                    $composer,
                    805306416,
                    504);
            // Closes the column node opened above; true marks the end of a node group.
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        // A null scope means no state was read that could trigger recomposition, so no restart
        // lambda is needed.
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.recompose = new SituationStepRestart(draft, onTextChange, onSubmit, onBack, $changed, 0);
        }
    }

    /**
     * Results step: selection notices, the deck name field, the selected count, the card list and
     * one action chosen by the viewer's plan and quota.
     */
    public static final void ResultsStep(
            int $changed,
            final UiState ui,
            final Callback0 onSave,
            final Callback0 onEditAnswer,
            final Callback1 onTagsToggle,
            final Callback1 onExclude,
            final Callback1 onInclude,
            final Callback1 onNameChange,
            UiComposer $composer) {
        $composer.startRestartGroup(-349183783);
        // No check of bit 6 guards the ui slot; it is always compared with the composer and ORed
        // with $changed.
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
        // 0x92493 covers the "same" bits of all seven slots, and 599186 is the value when all of
        // them report unchanged.
        if ($composer.shouldExecute($dirty & 1, (0x92493 & $dirty) != 599186)) {
            final DeckDraft draft = ui.draft;
            final CardSelection selected = draft.selection;
            final Set selectedIds = draft.selectedIds;
            final String nameError = draft.nameError;
            // With no selection, the restart group is closed early with the same restart lambda,
            // so a later recomposition can render once a selection exists.
            if (selected == null) {
                ScopeUpdate scopeUpdate = $composer.endRestartGroup();
                if (scopeUpdate != null) {
                    scopeUpdate.recompose = new ResultsBlock(ui, onTagsToggle, onExclude, onInclude, onNameChange, onSave, onEditAnswer, $changed, 0);
                    return;
                }
                return;
            }
            // Controls are disabled during saving while the status is Creating.
            final boolean saving = draft.status == DraftStatus.Creating;
            ViewerState viewer = ui.viewer;
            List entries = DeckUtils.entries;
            // Decides which action is offered below the results
            GateReason gate = !viewer.planActive ? GateReason.UpsellPlan : viewer.canCreate ? GateReason.Create : GateReason.UpsellQuota;
            FillModifier fillSize = Modifiers.fillSize;
            ArrangementSpec top = DeckScreen.top;
            HorizontalAlign start = LayoutKeys.start;
            Measurer measurePolicy = Measure.column(top, start, $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValues localMap = $composer.currentLocalMap();
            ModifierBase materialized = UiHelpers.materialize($composer, fillSize);
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            NodeFactory nodeFactory = NodeFactories.constructor;
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, $composer, measurePolicy);
            NodeSetter setLocalMap = LayoutKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, $composer, localMap);
            Integer keyHash = compoundKeyHash;
            NodeSetter setCompositeKeyHash = LayoutKeys.setCompositeKeyHash;
            NodeUpdater.set(setCompositeKeyHash, $composer, keyHash);
            NodeUpdater.applyHash($composer);
            NodeSetter setModifier = LayoutKeys.setModifier;
            NodeUpdater.set(setModifier, $composer, materialized);
            if (selected.fallback) {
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
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(354525791);
                $composer.end(false);
            }
            if (selected.partial) {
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
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(354655743);
                $composer.end(false);
            }
            String str = draft.deckName;
            boolean hasNameError = nameError != null;
            FillModifier fillWidth = Modifiers.fillWidth;
            // onNameChange's flag sits at bits 0x6000 of $dirty and is shifted by 9 to reach the
            // 0x70 slot the field expects.
            TextFields.textField(str, onNameChange, Padding.padding(fillWidth, 0.0F, 8.0F, 0.0F, 13), false, null, DeckCreationParts.nameLabel, null, null, hasNameError, null, null, null, true, 0, 0, null, null, $composer, $dirty >> 9 & 0x70 | 0x180180, 12582912, 8249272);
            if (nameError == null) {
                $composer.startReplaceGroup(354996277);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(354996278);
                Texts.text(
                        nameError,
                        null,
                        ((Palette) $composer.consume(Palettes.local)).errorColor,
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
                $composer.end(false);
            }
            // The count shows the chosen ids against a fixed 15, e.g. "Выбрано 3 из 15"; nothing
            // here stops more than 15 from being chosen.
            String selectedCount = Helpers.concat(selectedIds.size(), "Выбрано ", " из 15");
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            ModifierBase countModifier = Padding.padding(companion, 0.0F, 8.0F, 0.0F, 13);
            LocalKey typeScaleKey = Typefaces.local;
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
            String errorMessage = draft.errorMessage;
            if (errorMessage == null) {
                $composer.startReplaceGroup(355342392);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(355342393);
                long errorColor = ((Palette) $composer.consume(Palettes.local)).errorColor;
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
                $composer.end(false);
            }
            // Weight 1 with fill lets the list take the height left between the header and the
            // action below.
            Spring weight = new Spring(1.0F, true);
            ListSpacing spacing = Padding.listSpacing(1);
            ButtonShape itemSpacing = new ButtonShape(8.0F, new ShapeSize(6));
            // The list content is rebuilt whenever the selection, draft, saving flag, ui or any of
            // the three list callbacks change, so rows never hold stale handlers.
            boolean invalid = $composer.changed(selected) | $composer.changed(draft) | ($dirty & 0x70) == 32
                    | $composer.changedBoolean(saving) | ($dirty & 0x380) == 256 | $composer.changed(ui)
                    | ($dirty & 0x1c00) == 2048;
            Object content = $composer.rememberedValue();
            if (invalid || content == Markers.EMPTY) {
                Interaction interaction = new Interaction(selected, draft, onTagsToggle, saving, ui, onInclude, onExclude);
                $composer.updateRememberedValue(interaction);
                content = interaction;
            }
            UiHelpers.lazyList(24960,
                    490,
                    null,
                    null,
                    itemSpacing,
                    null,
                    (Callback1) content,
                    $composer,
                    null,
                    weight,
                    spacing,
                    false);
            // The ordinals follow the order Create, UpsellQuota, UpsellPlan; any other value falls
            // into the unreachable branch, which closes its group before failing.
            int ordinal = gate.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        $composer.startReplaceGroup(-819667674);
                        $composer.end(false);
                        Errors.noWhenBranch();
                        return;
                    }
                    $composer.startReplaceGroup(-819620843);
                    // The plan upsell button is disabled and receives onEditAnswer shifted down
                    // from bits 18 and up.
                    Buttons.button(onEditAnswer,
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
                            DeckCreationParts.planButtonContent,
                            $composer,
                            $dirty >> 18 & 0xe | 0x30000030,
                            508);
                    $composer.end(false);
                } else {
                    $composer.startReplaceGroup(-819642141);
                    Measurer quotaPolicy = Measure.column(top, start, $composer, 0);
                    int quotaKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalValues quotaLocalMap = $composer.currentLocalMap();
                    ModifierBase quotaModifier = UiHelpers.materialize($composer, companion);
                    $composer.startReusableNode();
                    if ($composer.inserting) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, quotaPolicy);
                    NodeUpdater.set(setLocalMap, $composer, quotaLocalMap);
                    Helpers.setCompositeHash(quotaKeyHash, $composer, setCompositeKeyHash, $composer);
                    NodeUpdater.set(setModifier, $composer, quotaModifier);
                    TextAppearance textStyle = ((TypeScale) $composer.consume(typeScaleKey)).caption;
                    long subtleColor = ((Palette) $composer.consume(Palettes.local)).subtleColor;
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
                    Buttons.button(onEditAnswer,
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
                            DeckCreationParts.proButtonContent,
                            $composer,
                            $dirty >> 18 & 0xe | 0x30000030,
                            508);
                    $composer.end(true);
                    $composer.end(false);
                }
            } else {
                $composer.startReplaceGroup(360117199);
                boolean canSave;
                // Saving needs a selection that is not empty and a valid name, and is blocked
                // while a save is running.
                if (!saving) {
                    String name = draft.deckName;
                    if (!selectedIds.isEmpty() && DeckUtils.isValidName(name)) {
                        canSave = true;
                    } else {
                        canSave = false;
                    }
                } else {
                    canSave = false;
                }
                Buttons.button(onSave,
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
                        ComposableLambdas.lambda(-322456765, new PagerLambda(0, saving), $composer),
                        $composer,
                        $dirty >> 15 & 0xe | 0x30000030,
                        504);
                $composer.end(false);
            }
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.recompose = new ResultsBlock(ui, onTagsToggle, onExclude, onInclude, onNameChange, onSave, onEditAnswer, $changed, 1);
        }
    }

    /**
     * Root of the flow. It branches on draft.status: situation input, a progress view, or results
     * for the last two states, and it draws the exit dialog over all of them.
     */
    public static final void DeckCreationScreen(
            final UiState ui,
            final Callback0 onStart,
            final Callback1 onSituationChange,
            final Callback1 onSubmitSituation,
            final Callback0 onBackToSituation,
            final Callback1 onTagsToggle,
            final Callback1 onExclude,
            final Callback1 onInclude,
            final Callback1 onNameChange,
            final Callback0 onSave,
            final Callback0 onEditAnswer,
            final Callback0 onDone,
            final Callback0 onExit,
            UiComposer $composer,
            final int $changed) {
        $composer.startRestartGroup(1256626526);
        int dirtyUi = $changed | ($composer.changed(ui) ? 4 : 2);
        int dirtyStart = dirtyUi | ($composer.changed(onStart) ? 32 : 16);
        // Ten callbacks fill $dirty's slots from bit 1 to bit 29; the last three spill into
        // $dirty1 because one int holds only ten 3-bit slots.
        int $dirty = dirtyStart | ($composer.changed(onSituationChange) ? 256 : 128) | ($composer.changed(onSubmitSituation) ? 2048 : 1024) | ($composer.changed(onBackToSituation) ? 16384 : 8192)
                | ($composer.changed(onTagsToggle) ? 131072 : 65536) | ($composer.changed(onExclude) ? 1048576 : 524288) | ($composer.changed(onInclude) ? 8388608 : 4194304)
                | ($composer.changed(onNameChange) ? 67108864 : 33554432) | ($composer.changed(onSave) ? 536870912 : 268435456);
        int $dirty1 = (!$composer.changed(onEditAnswer) ? 2 : 4) | ($composer.changed(onDone) ? 32 : 16) | ($composer.changed(onExit) ? 256 : 128);
        // The screen is skipped only when both words report every argument unchanged.
        if ($composer.shouldExecute($dirty & 1, (0x12492493 & $dirty) != 306783378 || ($dirty1 & 0x93) != 146)) {
            final DeckDraft draft = ui.draft;
            FillModifier fillSize = Modifiers.fillSize;
            ModifierBase columnModifier = Padding.paddingXY(Sizes.applyInsets(fillSize, Sizes.defaultInsets), 16.0F, 0.0F, 2);
            ArrangementSpec top = DeckScreen.top;
            Measurer measurePolicy = Measure.column(top, LayoutKeys.start, $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValues localMap = $composer.currentLocalMap();
            ModifierBase materialized = UiHelpers.materialize($composer, columnModifier);
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            NodeFactory nodeFactory = NodeFactories.constructor;
            if (inserting) {
                $composer.createNode(nodeFactory);
            } else {
                $composer.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, $composer, measurePolicy);
            NodeSetter setLocalMap = LayoutKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, $composer, localMap);
            Integer keyHash = compoundKeyHash;
            NodeSetter setCompositeKeyHash = LayoutKeys.setCompositeKeyHash;
            NodeUpdater.set(setCompositeKeyHash, $composer, keyHash);
            NodeUpdater.applyHash($composer);
            NodeSetter setModifier = LayoutKeys.setModifier;
            NodeUpdater.set(setModifier, $composer, materialized);
            IconContent backIcon = DeckCreationParts.backIconContent;
            // Shifting by 3 moves onStart's slot into the first slot, which the back button needs,
            // and lines up the situation callbacks for the child step.
            int $dirtyShifted = $dirty >> 3;
            // The back button calls onStart.
            Buttons.iconButton(onStart, null, false, null, null, null, backIcon, $composer, $dirtyShifted & 0xe | 0x30000000, 510);
            TextAppearance headline = ((TypeScale) $composer.consume(Typefaces.local)).headline;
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
            int ordinal = draft.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2 && ordinal != 3) {
                        $composer.startReplaceGroup(-451116530);
                        $composer.end(false);
                        Errors.noWhenBranch();
                        return;
                    }
                    $composer.startReplaceGroup(-451076860);
                    int shifted = $dirty >> 12;
                    // The $dirty slots are repacked into ResultsStep's parameter order;
                    // onEditAnswer comes from $dirty1 moved up by 18.
                    ResultsStep($dirty & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00 | 0xe000 & shifted | shifted & 0x70000 | $dirty1 << 18 & 0x380000,
                            ui, onSave, onEditAnswer, onTagsToggle, onExclude, onInclude, onNameChange, $composer);
                    $composer.end(false);
                } else {
                    $composer.startReplaceGroup(-451108082);
                    BoxPolicy boxPolicy = BoxLayout.policy(LayoutKeys.center, false);
                    int boxKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalValues boxLocalMap = $composer.currentLocalMap();
                    ModifierBase boxModifier = UiHelpers.materialize($composer, fillSize);
                    $composer.startReusableNode();
                    if ($composer.inserting) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, boxPolicy);
                    NodeUpdater.set(setLocalMap, $composer, boxLocalMap);
                    Helpers.setCompositeHash(boxKeyHash, $composer, setCompositeKeyHash, $composer);
                    NodeUpdater.set(setModifier, $composer, boxModifier);
                    // The stage counter starts at 0 and is kept across recompositions for as long
                    // as this branch stays in the tree.
                    Object rememberedCounter = $composer.rememberedValue();
                    EmptyMarker empty = Markers.EMPTY;
                    if (rememberedCounter == empty) {
                        rememberedCounter = new CounterState(0);
                        $composer.updateRememberedValue(rememberedCounter);
                    }
                    CounterState stage = (CounterState) rememberedCounter;
                    Object rememberedTicker = $composer.rememberedValue();
                    if (rememberedTicker == empty) {
                        rememberedTicker = new StageTicker(stage, null, 0);
                        $composer.updateRememberedValue(rememberedTicker);
                    }
                    // The ticker is keyed on a constant, so it starts once when the progress view
                    // appears and is cancelled when the view leaves.
                    HomeIcons.launchedEffect((Callback2) rememberedTicker, $composer, UnitObject.INSTANCE);
                    Measurer progressPolicy = Measure.column(top, LayoutKeys.centerHorizontally, $composer, 48);
                    int progressKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalValues progressLocalMap = $composer.currentLocalMap();
                    ModifierCompanion companion = ModifierCompanion.INSTANCE;
                    ModifierBase progressModifier = UiHelpers.materialize($composer, companion);
                    $composer.startReusableNode();
                    if ($composer.inserting) {
                        $composer.createNode(nodeFactory);
                    } else {
                        $composer.useNode();
                    }
                    NodeUpdater.set(setMeasurePolicy, $composer, progressPolicy);
                    NodeUpdater.set(setLocalMap, $composer, progressLocalMap);
                    Helpers.setCompositeHash(progressKeyHash, $composer, setCompositeKeyHash, $composer);
                    NodeUpdater.set(setModifier, $composer, progressModifier);
                    CircularProgress.indicator(null, 0L, 0.0F, 0L, 0, 0.0F, $composer, 0, 63);
                    Texts.text(
                            stageLabels.get(stage.value()),
                            Padding.padding(companion, 0.0F, 12.0F, 0.0F, 13),
                            ((Palette) $composer.consume(Palettes.local)).subtleColor,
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
                    // Three ends close the column node, the box node and the replace group, in
                    // that order.
                    $composer.end(true);
                    $composer.end(true);
                    $composer.end(false);
                }
            } else {
                $composer.startReplaceGroup(-451116153);
                // The mask 0x1ff0 passes only the three callback slots; the draft slot is left as
                // zero, so the child compares the draft itself.
                DescribeSituationStep(draft, onSituationChange, onSubmitSituation, onBackToSituation, $composer, $dirtyShifted & 0x1ff0);
                $composer.end(false);
            }
            $composer.end(true);
            // The dialog is drawn after the column closes, so it is not part of the step layout.
            if (draft.exitDialogVisible) {
                $composer.startReplaceGroup(1228328358);
                // Dismissing the dialog calls onExit, and of its two buttons one calls onDone and
                // the other onExit.
                UiHelpers.alertDialog(onExit, ComposableLambdas.lambda(2012450475, new DialogButtonContent(onDone, 0), $composer), null,
                        ComposableLambdas.lambda(-429007315, new DialogButtonContent(onExit, 1), $composer), DeckCreationParts.exitDialogTitle,
                        DeckCreationParts.exitDialogText, null, 0L, 0L, 0L, 0L, null, $composer, $dirty1 >> 6 & 0xe | 0x1b0c30);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(1228695460);
                $composer.end(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.recompose = new CreationScreenRestart(ui, onStart, onSituationChange, onSubmitSituation, onBackToSituation, onTagsToggle, onExclude, onInclude, onNameChange, onSave, onEditAnswer, onDone, onExit, $changed);
        }
    }
}
