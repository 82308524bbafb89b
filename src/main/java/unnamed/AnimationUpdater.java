/*
 * A Function1 that carries one of two behaviours, chosen by which constructor ran, with its four
 * captured objects stored untyped and cast back inside invoke. For kind 0, invoke receives a
 * GraphicsLayerScope and sets scale, alpha and transform origin. It reads them from the captured
 * states, or from the transition's target state when flag is set. For kind 1, invoke receives a
 * tap Offset and focuses the text field or shows its keyboard. When the field is focused and flag
 * is true, it then places a cursor at the tapped character or hands the tap to the selection
 * manager. Each call returns Unit.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.text.HandleState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.TransformOrigin;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.TextRangeKt;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Two updaters in one class; kind selects the branch and what source, target, first and second
 * hold.
 * Kind 0 is material3's DropdownMenuContent graphicsLayer block, kind 1 foundation's
 * CoreTextField tap handler.
 */
public final class AnimationUpdater implements Function1 {
    /**
     * Only 0 or 1 is ever stored, and invoke sends any value other than 0 to the text-field
     * branch.
     */
    public final int kind;
    public final Object source;
    public final Object target;
    /**
     * In kind 0, flag picks values from the transition's target state over the animated states. In
     * kind 1, it gates cursor placement.
     */
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Kind 0 reads first as the scale state, second as the alpha state and target as the
     * transform-origin state.
     */
    public AnimationUpdater(boolean flag, MutableTransitionState source, MutableState target, State first, State second) {
        super();
        this.kind = 0;
        this.flag = flag;
        this.source = source;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 1 uses second to map an offset in the displayed text back to an offset in the original
     * text.
     */
    public AnimationUpdater(LegacyTextFieldState source, FocusRequester target, boolean flag, TextFieldSelectionManager first, OffsetMapping second) {
        super();
        this.kind = 1;
        this.source = source;
        this.target = target;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        boolean flag = this.flag;
        Object target = this.target;
        Object source = this.source;
        switch (kind) {
            case 0: {
                MutableTransitionState visible = (MutableTransitionState) source;
                State origin = (MutableState) target;
                State scale = (State) first;
                State alpha = (State) second;
                GraphicsLayerScope layer = (GraphicsLayerScope) value;
                // These are the flag-set defaults: scaleY stays 0.8 unless the target state is
                // true, and alpha stays 1 unless it is false. For example, flag true with target
                // false gives scale 0.8 on both axes and alpha 0.
                float scaleY = 0.8f;
                float alphaValue = 1f;
                // With flag false, both axes take the same animated scale value.
                layer.setScaleX(!flag ? ((Number) scale.getValue()).floatValue()
                        : ((Boolean) visible.getTargetState()).booleanValue() ? 1f : 0.8f);
                if (!flag) {
                    scaleY = ((Number) scale.getValue()).floatValue();
                } else if ((Boolean) visible.getTargetState()) {
                    scaleY = 1f;
                }
                layer.setScaleY(scaleY);
                if (!flag) {
                    alphaValue = ((Number) alpha.getValue()).floatValue();
                } else if (!(Boolean) visible.getTargetState()) {
                    alphaValue = 0f;
                }
                layer.setAlpha(alphaValue);
                // The origin state is read on every call, so the layer follows its latest value.
                Layers.setTransformOrigin(layer, (TransformOrigin) origin.getValue());
                return unit;
            }
            default: {
                LegacyTextFieldState fieldState = (LegacyTextFieldState) source;
                FocusRequester focus = (FocusRequester) target;
                TextFieldSelectionManager selectionManager = (TextFieldSelectionManager) first;
                OffsetMapping mapper = (OffsetMapping) second;
                Offset pointer = (Offset) value;
                // An unfocused field requests focus; a focused one shows its software keyboard
                // when it has one.
                if (!fieldState.getHasFocus()) {
                    // The focus check for cursor placement below reads hasFocus again rather than
                    // reusing this result.
                    FocusTarget.request(focus);
                } else {
                    SoftwareKeyboardController keyboard = fieldState.getKeyboardController();
                    if (keyboard != null) {
                        keyboard.show();
                    }
                }

                // With flag false, a tap only requests focus or shows the keyboard and never moves
                // the cursor.
                if (fieldState.getHasFocus() && flag) {
                    // While the handle state is Selection, the tap skips cursor placement.
                    if (fieldState.getHandleState() != HandleState.Selection) {
                        TextLayoutResultProxy layout = fieldState.getLayoutResult();
                        if (layout != null) {
                            long position = pointer.getPackedValue();
                            EditProcessor processor = fieldState.getProcessor();
                            Function1 onValueChange = fieldState.getOnValueChange();
                            // The tap position becomes a layout offset, which mapper converts to
                            // an original-text offset. The collapsed range then puts the cursor
                            // there; for example, offset 4 gives the range 4 to 4.
                            int offset = mapper.transformedToOriginal(LayoutProxies.offsetAt(layout, position, true));
                            // The new value is built from the processor's current value and is
                            // delivered through onValueChange.
                            onValueChange.invoke(TextValue.copy(processor.toTextFieldValue(), null, TextRangeKt.TextRange(offset, offset), 5));
                            // The Cursor handle state is set only when the text is non-empty; an
                            // empty field keeps its handle state.
                            if (fieldState.getTextDelegate().getText().getText().length() > 0) {
                                HandleState cursor = HandleState.Cursor;
                                fieldState.setHandleState(cursor);
                            }
                        }
                    } else {
                        // In selection mode the tap goes to selectionManager instead.
                        TextFieldSelection.deselect(selectionManager, pointer);
                    }
                }

                return unit;
            }
        }

    }
}
