/*
 * Composable content for one option card, run inside a row scope. It emits a full-width column
 * padded by 18, showing the choice's flag and label, a main button, an optional description line,
 * and either trailing text or an outlined toggle button. The column's layout node is emitted
 * inline with startReusableNode, the node setters and endNode instead of through a Column call.
 * The nine captured values decide what is shown, which controls are enabled and which click
 * handlers run.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier.Companion;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class OptionRowContent implements Function3 {
    public final OptionChoice $item;
    /**
     * Click handler of the main button.
     */
    public final Function0 $leading;
    /**
     * Besides being passed to the button content, it keeps the main button enabled when the choice
     * itself is disabled.
     */
    public final boolean $selected;
    public final boolean $showCheckmarkWhenIconless;
    public final String $text;
    public final String $trailingText;
    /**
     * Click handler of the outlined toggle button, which is shown only when $trailingText is null.
     */
    public final Function0 $trailingToggle;
    public final boolean $trailingToggleEnabled;
    public final boolean $useFlagEmoji;

    public OptionRowContent(OptionChoice item, boolean selected, Function0 leading, String text, String trailingText, boolean trailingToggleEnabled, Function0 trailingToggle, boolean useFlagEmoji, boolean showCheckmarkWhenIconless) {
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

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        RowScope rowScope = (RowScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        rowScope.getClass();
        // changed=16 gives 16&0x11=16, so false is passed and the composer may skip. changed=17 or
        // 0 gives true. The low bit also goes in as the second argument. A skipped call keeps the
        // previous output through skipToGroupEnd.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
            Modifier padded = Padding.all(fillMaxWidth, 18.0F);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(LayoutKeys.top, LayoutKeys.start, composer, 0);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
            ComposeUiNode.Companion.getClass();
            // A reusable node is started here and closed by endNode() at the end. Every path
            // inside must keep its own start and end groups balanced.
            composer.startReusableNode();
            // A first composition creates a node from the factory. Recomposition reuses the
            // existing node, so the setters below update it in place.
            if (composer.getInserting()) {
                composer.createNode(NodeFactories.constructor);
            } else {
                composer.useNode();
            }
            // Measure policy, locals and key hash are set first; the modifier is set last.
            NodeUpdater.set(LayoutKeys.setMeasurePolicy, composer, measurePolicy);
            NodeUpdater.set(LayoutKeys.setLocalMap, composer, locals);
            Integer keyHashValue = keyHash;
            NodeUpdater.set(LayoutKeys.setCompositeKeyHash, composer, keyHashValue);
            NodeUpdater.set(LayoutKeys.setModifier, composer, materialized);
            OptionChoice item = this.$item;
            String flag = item.flag;
            // The flag uses 22sp and the strong weight, and the trailing text reuses the same
            // weight.
            long flagSize = TextUnitKt.getSp(22);
            FontWeight weight = FontWeights.strong;
            Texts.text(flag, null, 0L, flagSize, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062);
            Companion modifierRoot = Modifier.Companion;
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 7.0F));
            Texts.text(item.label, null, ThemeColors.LABEL_COLOR, TextUnitKt.getSp(17), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 15.0F));
            boolean itemEnabled = OptionChoiceKt.isEnabled(item);
            boolean selected = this.$selected;
            // Example: a disabled choice that is selected still gets an enabled button, while a
            // disabled choice that is not selected gets a disabled one.
            boolean enabled = itemEnabled || selected;
            // The button's content is built by OptionButtonContent from the emoji and checkmark
            // flags, the selection state and the choice.
            ComposableLambda buttonContent = ComposableLambdas.lambda(1304741440, new OptionButtonContent(this.$useFlagEmoji, this.$showCheckmarkWhenIconless, selected, item), composer);
            ButtonKt.Button(this.$leading, fillMaxWidth, enabled, null, null, null, null, null, null, (Function3) buttonContent, composer, 805306416, 504);
            String text = this.$text;
            // Each branch opens a replace group under its own key, so switching between null and
            // non-null text replaces that group's contents instead of reusing the other branch's
            // slots.
            if (text == null) {
                composer.startReplaceGroup(1104354816);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1104354817);
                Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 8.0F));
                Texts.text(text, null, ColorKt.Color(4289930782L), TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                composer.endReplaceGroup();
            }
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 12.0F));
            String trailingText = this.$trailingText;
            // Trailing text and the toggle button are mutually exclusive: a non-null $trailingText
            // replaces the toggle.
            if (trailingText != null) {
                composer.startReplaceGroup(1104580528);
                Texts.text(trailingText, null, ThemeColors.TRAILING_COLOR, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573248, 0, 262074);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1104708031);
                boolean trailingToggleEnabled = this.$trailingToggleEnabled;
                ComposableLambda toggleContent = ComposableLambdas.lambda(-1299189534, new SwitchedBooleanLambda(2, trailingToggleEnabled), composer);
                // The toggle button is enabled only while $trailingToggleEnabled is false, so true
                // renders it disabled.
                ButtonKt.OutlinedButton(this.$trailingToggle, fillMaxWidth, !trailingToggleEnabled, null, null, null, null, null, null, (Function3) toggleContent, composer, 805306416, 504);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            // On this path no node is started, so endNode is reached only when the body runs.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
