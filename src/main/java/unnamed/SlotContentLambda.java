package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The slot lambdas of ButtonRowLayout (material3's AlertDialogContent), merged into one class: id 0
 * is the title slot, any other id the text slot. Each puts its content in a Box at the column's
 * start.
 */
public final class SlotContentLambda implements Function2 {
    public final int id;
    public final Function2 content;

    public SlotContentLambda(int id, Function2 content) {
        this.id = id;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer slotComposer = (Composer) composerArg;
        int slotChanged = ((Number) changedArg).intValue();
        // Copied to a local, so the Box lambda captures only the content function.
        Function2 content = this.content;
        // As in OptionButtonContent, the body runs unless nothing changed and skipping is allowed.
        // Otherwise the whole group is skipped.
        if (slotComposer.shouldExecute((slotChanged & 3) != 2, slotChanged & 1)) {
            Modifier slotModifier;
            // Only 0 selects the title. Any other id, not just 1, gets the text slot.
            switch (this.id) {
                case 0:
                    // AlertDialogContent's title slot: a Box padded by TitlePadding (16.dp below) at
                    // the column's start, holding the title.
                    slotModifier = ColumnScopeInstance.INSTANCE.align(Padding.bottom(Modifier.Companion, 16.0F), Alignment.Companion.getStart());
                    break;
                default:
                    // AlertDialogContent's text slot: a Box that takes the column's remaining
                    // height (weight 1, not filled), padded by TextPadding (24.dp below) at the
                    // start, holding the text.
                    slotModifier = ColumnScopeInstance.INSTANCE.align(Padding.bottom(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, false), 24.0F), Alignment.Companion.getStart());
                    break;
            }
            // propagateMinConstraints is false, so the content may be smaller than the slot and
            // sits at its top start. The content gets changed flags 0 and checks its own inputs.
            BoxKt.Box(slotModifier, Alignment.Companion.getTopStart(), false, (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, boxComposer, boxChanged) -> {
                content.invoke(boxComposer, Integer.valueOf(0));
                return Unit.INSTANCE;
            }, slotComposer, 0, 0);
        } else {
            slotComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
