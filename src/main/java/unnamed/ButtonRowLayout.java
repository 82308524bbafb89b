/*
 * Composable lambda body that emits a padded column node holding two optional slots, then a nested
 * box node whose content is drawn in a third slot. Each slot is wrapped in
 * ContentProviders.provideStyle with a typography token and one of the long fields. Node creation,
 * measure policy, composition locals, key hash and modifier are set in the same order for the
 * column and the box. The two nodes are closed innermost first.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lays out a column holding the optional start and end slots, followed by a trailing box with the
 * main content.
 * The box is aligned to the column's end.
 */
public final class ButtonRowLayout implements Function2 {
    /**
     * Optional slot. When it is null, only an empty replace group is emitted in its place.
     */
    public final Function2 startContent;
    public final Function2 endContent;
    /**
     * Passed as the first argument to provideStyle around the start slot, together with the
     * HeadlineSmall typography.
     */
    public final long startPadding;
    /**
     * Passed as the first argument to provideStyle around the end slot, together with the
     * BodyMedium typography.
     */
    public final long endPadding;
    /**
     * Passed as the first argument to provideStyle around the box content, together with the
     * LabelLarge typography.
     */
    public final long spacing;
    /**
     * Despite its name, this is the composable content placed inside the trailing box, not a
     * Modifier.
     */
    public final Function2 modifier;

    public ButtonRowLayout(Function2 startContent, Function2 endContent, long defaultPadding, long startPadding, long endPadding, long spacing, Function2 modifier) {
        this.startContent = startContent;
        this.endContent = endContent;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.spacing = spacing;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The body runs unless (changed & 3) equals 2 and the composer allows skipping. When it
        // does not run, the else branch skips to the end of the group.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            Modifier columnModifier = Modifier.Companion.then(Padding.all(Modifier.Companion, 24.0F)); // material3 AlertDialog's DialogPadding
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(LayoutKeys.top, LayoutKeys.start, composer, 0);
            // The current composite key hash is captured before the node starts, so it can be
            // compared with the remembered value further down.
            int keyHash = CommonUtils.currentKeyHash(composer);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materializedColumn = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            // A new node is created only while inserting. On recomposition, the existing node at
            // this position is reused.
            if (composer.getInserting()) {
                composer.createNode(NodeFactories.constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(LayoutKeys.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(LayoutKeys.setLocalMap, composer, locals);
            // The key hash is written into the node only on first insertion or when it differs
            // from the remembered value.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                NodeKeys.applyKeyHash(keyHash, composer, keyHash, LayoutKeys.setCompositeKeyHash);
            }
            NodeUpdater.set(LayoutKeys.setModifier, composer, materializedColumn);
            composer.startReplaceGroup(346092326);
            composer.endReplaceGroup();
            Function2 startContent = this.startContent;
            // The null and non-null cases open replace groups with different keys. Switching
            // between them therefore replaces the slot's content instead of reusing it.
            if (startContent == null) {
                composer.startReplaceGroup(346396529);
            } else {
                composer.startReplaceGroup(346396530);
                // SlotContentLambda with tag 0 wraps the start slot, which is rendered inside
                // provideStyle with the HeadlineSmall typography.
                ContentProviders.provideStyle(this.startPadding, TypographyResolver.resolve(TypographyKeyTokens.HeadlineSmall, composer), ComposableLambdas.lambda(71284337, new SlotContentLambda(0, startContent), composer), composer, 384);
            }
            composer.endReplaceGroup();
            Function2 endContent = this.endContent;
            if (endContent == null) {
                composer.startReplaceGroup(347174009);
            } else {
                composer.startReplaceGroup(347174010);
                // SlotContentLambda with tag 1 wraps the end slot, rendered with the BodyMedium
                // typography.
                ContentProviders.provideStyle(this.endPadding, TypographyResolver.resolve(TypographyKeyTokens.BodyMedium, composer), ComposableLambdas.lambda(705583346, new SlotContentLambda(1, endContent), composer), composer, 384);
            }
            composer.endReplaceGroup();
            // The box measures with a top-start policy and does not propagate min constraints. Its
            // HorizontalAlignElement modifier is what places it at the column's end.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(LayoutKeys.topStart, false);
            int boxKeyHash = CommonUtils.currentKeyHash(composer);
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedBox = ComposedModifierKt.materializeModifier(composer, new HorizontalAlignElement(LayoutKeys.end));
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(NodeFactories.constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(LayoutKeys.setMeasurePolicy, composer, boxPolicy);
            NodeUpdater.set(LayoutKeys.setLocalMap, composer, boxLocals);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                NodeKeys.applyKeyHash(boxKeyHash, composer, boxKeyHash, LayoutKeys.setCompositeKeyHash);
            }
            NodeUpdater.set(LayoutKeys.setModifier, composer, materializedBox);
            ContentProviders.provideStyle(this.spacing, TypographyResolver.resolve(TypographyKeyTokens.LabelLarge, composer), this.modifier, composer, 0);
            // The first endNode closes the box and the second closes the column, mirroring the two
            // startReusableNode calls.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
