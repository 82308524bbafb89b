package unnamed;

import androidx.compose.foundation.gestures.TapGestureDetectorKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Copy of foundation's tapPressTextFieldModifier pointer handler
 * (TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1): detectTapAndPress with its onPress
 * and onTap blocks. Foundation's own block classes are package-private, so onPress comes from
 * PointerGestureBlock and onTap is a plain lambda; detectTapAndPress builds the press scope itself.
 */
public final class PointerGestureHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final MutableState pressedInteraction;
    public final MutableInteractionSource interactionSource;
    public final MutableState onTap;

    public PointerGestureHandler(CoroutineScope scope, MutableState pressedInteraction, MutableInteractionSource interactionSource, MutableState onTap) {
        this.scope = scope;
        this.pressedInteraction = pressedInteraction;
        this.interactionSource = interactionSource;
        this.onTap = onTap;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerScope, Continuation continuation) {
        MutableInteractionSource interactionSource = this.interactionSource;
        Function3 block = PointerGestureBlock.create(this.scope, this.pressedInteraction, interactionSource);
        // A tap calls the current onTap held in the onTap state.
        Function1 onTapLambda = offset -> ((Function1) this.onTap.getValue()).invoke(offset);
        // The gesture block, the onTap lambda and the wrapped scope are all built again on every
        // invocation, and each run reads the state fields the handler holds.
        Object result = TapGestureDetectorKt.detectTapAndPress(pointerScope, block, onTapLambda, continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any result that is not the suspension marker becomes Unit. The suspension marker has to
        // pass through unchanged so that the caller's coroutine suspends instead of completing.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
