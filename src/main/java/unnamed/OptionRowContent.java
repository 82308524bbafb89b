package unnamed;

/**
 * Row content for one option card: a flag, a label, a main button, an optional note, then either
 * trailing text or a toggle button. Each captured value is read on every invocation.
 */
public final class OptionRowContent implements Callback3 {
    public final Clip $item;
    public final Callback0 $leading;
    public final boolean $selected;
    public final boolean $showCheckmarkWhenIconless;
    public final String $text;
    public final String $trailingText;
    public final Callback0 $trailingToggle;
    public final boolean $trailingToggleEnabled;
    public final boolean $useFlagEmoji;

    public OptionRowContent(Clip item, boolean selected, Callback0 leading, String text, String trailingText, boolean trailingToggleEnabled, Callback0 trailingToggle, boolean useFlagEmoji, boolean showCheckmarkWhenIconless) {
        this.$item = item;
        this.$selected = selected;
        this.$leading = leading;
        this.$text = text;
        this.$trailingText = trailingText;
        this.$trailingToggleEnabled = trailingToggleEnabled;
        this.$trailingToggle = trailingToggle;
        this.$useFlagEmoji = useFlagEmoji;
        this.$showCheckmarkWhenIconless = showCheckmarkWhenIconless;
    }

    @Override // unnamed.Callback3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        RowContentScope rowScope = (RowContentScope) scopeArg;
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        rowScope.getClass();
        // Bit 0 of changed forces execution. When bits 0x11 equal exactly 16, the composer may
        // skip the whole body and jump to the group end.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            FillModifier fillMaxWidth = SizeModifiers.FILL_MAX_WIDTH;
            UiModifier padded = LayoutModifiers.padding(fillMaxWidth, 18.0F);
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(DeckScreen.TOP_ARRANGEMENT, UiNodeDefaults.START_ALIGNMENT, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
            UiNode.COMPANION.getClass();
            // A reusable node is started here and closed by endGroup(true) at the end. Every path
            // inside must keep its own start and end groups balanced.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutTreeNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // Measure policy, locals and key hash are set before the updates are flushed. The
            // modifier is set only after the flush.
            NodeUpdater.set(UiNodeDefaults.SET_MEASURE_POLICY, composer, measurePolicy);
            NodeUpdater.set(UiNodeDefaults.SET_LOCALS, composer, locals);
            Integer keyHashValue = keyHash;
            NodeUpdater.set(UiNodeDefaults.SET_KEY_HASH, composer, keyHashValue);
            NodeUpdater.flushUpdates(composer);
            NodeUpdater.set(UiNodeDefaults.SET_MODIFIER, composer, materialized);
            Clip item = this.$item;
            String flag = item.flag;
            long flagSize = UiUtils.sp(22);
            TextWeight weight = TextWeight.EMPHASIZED;
            TextComponents.text(flag, null, 0L, flagSize, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
            EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 7.0F));
            TextComponents.text(item.label, null, ThemeColors.LABEL_COLOR, UiUtils.sp(17), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 15.0F));
            boolean itemEnabled = ClipKt.isEnabled(item);
            boolean selected = this.$selected;
            // The main button stays clickable while the item is selected, even if the item itself
            // is disabled.
            boolean enabled = itemEnabled || selected;
            ContentLambda buttonContent = ComposableLambdas.remember(1304741440, new OptionButtonContent(this.$useFlagEmoji, this.$showCheckmarkWhenIconless, selected, item), composer);
            Buttons.button(this.$leading, fillMaxWidth, enabled, null, null, null, null, buttonContent, composer, 805306416, 504);
            String text = this.$text;
            // Each branch opens a replace group with its own key. This lets the composer tell a
            // present note from an absent one when text changes to or from null.
            if (text == null) {
                composer.startReplaceGroup(1104354816);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1104354817);
                Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 8.0F));
                TextComponents.text(text, null, ColorUtils.fromArgb(4289930782L), UiUtils.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                composer.endGroup(false);
            }
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 12.0F));
            String trailingText = this.$trailingText;
            // Trailing text takes precedence. The toggle button is shown only when trailingText is
            // null.
            if (trailingText != null) {
                composer.startReplaceGroup(1104580528);
                TextComponents.text(trailingText, null, ThemeColors.TRAILING_COLOR, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262074);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1104708031);
                boolean trailingToggleEnabled = this.$trailingToggleEnabled;
                ContentLambda toggleContent = ComposableLambdas.remember(-1299189534, new SwitchedBooleanLambda(2, trailingToggleEnabled), composer);
                // The outlined toggle is disabled once trailingToggleEnabled is true, so it acts
                // only to turn the toggle on.
                Buttons.outlinedButton(this.$trailingToggle, fillMaxWidth, !trailingToggleEnabled, null, null, null, null, null, toggleContent, composer, 805306416, 504);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitObject.INSTANCE;
    }
}
