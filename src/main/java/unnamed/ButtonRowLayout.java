package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.tokens.DialogTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lays out a column holding the optional start and end slots, followed by an end-aligned box with
 * the main content.
 */
public final class ButtonRowLayout implements Function2 {
    public final Function2 startContent;
    public final Function2 endContent;
    public final long startPadding;
    public final long endPadding;
    public final long spacing;
    public final ComposableLambda modifier;

    /**
     * defaultPadding is accepted here but never stored.
     */
    public ButtonRowLayout(Function2 startContent, Function2 endContent, long defaultPadding, long startPadding, long endPadding, long spacing, ComposableLambda modifier) {
        this.startContent = startContent;
        this.endContent = endContent;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.spacing = spacing;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Bit 0 of the changed flags tells shouldExecute whether to run; when the flags read 2
        // (nothing changed), the composer may skip the body.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            Modifier columnModifier = Modifier.Companion.then(Padding.all(Modifier.Companion, 24.0F)); // material3 AlertDialog's DialogPadding
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(LayoutKeys.top, LayoutKeys.start, composer, 0);
            int keyHash = CommonUtils.currentKeyHash(composer);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materializedColumn = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            // A fresh node is made only during initial insertion; on recomposition the existing
            // node is reused so its state survives.
            if (composer.getInserting()) {
                composer.createNode(NodeFactories.constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(LayoutKeys.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(LayoutKeys.setLocalMap, composer, locals);
            // The key hash is written again only on insertion or when the remembered value
            // differs, so unchanged nodes avoid redundant updates.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                NodeKeys.applyKeyHash(keyHash, composer, keyHash, LayoutKeys.setCompositeKeyHash);
            }
            NodeUpdater.set(LayoutKeys.setModifier, composer, materializedColumn);
            // This replace group opens and closes immediately, keeping group positions stable for
            // the slots that follow.
            composer.startReplaceGroup(346092326);
            composer.endReplaceGroup();
            Function2 callback2 = this.startContent;
            // A null slot still opens its own group with a distinct key, so switching between
            // present and absent swaps groups instead of shifting later ones.
            if (callback2 == null) {
                composer.startReplaceGroup(346396529);
            } else {
                composer.startReplaceGroup(346396530);
                // The constant 384 is passed unchanged to provideStyle; the lambda is remembered
                // under a fixed key so it is reused across recompositions.
                ContentProviders.provideStyle(this.startPadding, TypographyKt.getValue(DialogTokens.INSTANCE.getHeadlineFont(), composer, 6), (Function2) ComposableLambdaKt.rememberComposableLambda(71284337, true, (Function2<Composer, Integer, Unit>) (slotComposer, slotChanged) -> {
                    // AlertDialogContent's title slot: a Box padded by TitlePadding (16.dp below) at
                    // the column's start, holding the title.
                    if (slotComposer.shouldExecute((slotChanged & 3) != 2, slotChanged & 1)) {
                        BoxKt.Box(ColumnScopeInstance.INSTANCE.align(Padding.bottom(Modifier.Companion, 16.0F), Alignment.Companion.getStart()), Alignment.Companion.getTopStart(), false, (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, boxComposer, boxChanged) -> {
                            callback2.invoke(boxComposer, Integer.valueOf(0));
                            return Unit.INSTANCE;
                        }, slotComposer, 0, 0);
                    } else {
                        slotComposer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }, composer, 54), composer, 384);
            }
            composer.endReplaceGroup();
            Function2 callback22 = this.endContent;
            if (callback22 == null) {
                composer.startReplaceGroup(347174009);
            } else {
                composer.startReplaceGroup(347174010);
                ContentProviders.provideStyle(this.endPadding, TypographyKt.getValue(DialogTokens.INSTANCE.getSupportingTextFont(), composer, 6), (Function2) ComposableLambdaKt.rememberComposableLambda(705583346, true, (Function2<Composer, Integer, Unit>) (slotComposer, slotChanged) -> {
                    // AlertDialogContent's text slot: a Box that takes the column's remaining
                    // height (weight 1, not filled), padded by TextPadding (24.dp below) at the
                    // start, holding the text.
                    if (slotComposer.shouldExecute((slotChanged & 3) != 2, slotChanged & 1)) {
                        BoxKt.Box(ColumnScopeInstance.INSTANCE.align(Padding.bottom(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, false), 24.0F), Alignment.Companion.getStart()), Alignment.Companion.getTopStart(), false, (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, boxComposer, boxChanged) -> {
                            callback22.invoke(boxComposer, Integer.valueOf(0));
                            return Unit.INSTANCE;
                        }, slotComposer, 0, 0);
                    } else {
                        slotComposer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }, composer, 54), composer, 384);
            }
            composer.endReplaceGroup();
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKeyHash = CommonUtils.currentKeyHash(composer);
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier materializedBox = ComposedModifierKt.materializeModifier(composer, ColumnScopeInstance.INSTANCE.align(Modifier.Companion, Alignment.Companion.getEnd()));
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
            ContentProviders.provideStyle(this.spacing, TypographyKt.getValue(DialogTokens.INSTANCE.getActionLabelTextFont(), composer, 6), (Function2) this.modifier, composer, 0);
            // These two ends close the box node and then the column node, in reverse order of
            // opening; changing the order breaks the slot table.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
