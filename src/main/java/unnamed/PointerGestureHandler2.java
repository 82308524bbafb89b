package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

/**
 * Pointer input handler that runs the gesture block inside DeckScreen.runInScope.
 */
public final class PointerGestureHandler2 implements PointerInputEventHandler {
    public final OnGestureCallback onGesture;
    public final GestureState gestureState;

    public PointerGestureHandler2(OnGestureCallback onGesture, GestureState gestureState) {
        this.onGesture = onGesture;
        this.gestureState = gestureState;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerScope scope, SuspendContinuation completion) {
        GestureState gestureState = this.gestureState;
        OnGestureCallback onGesture = this.onGesture;
        Object result = DeckScreen.runInScope(new GestureHandlerBlock(scope, onGesture, gestureState, null), completion);
        // A suspended result must be passed straight back so the coroutine can resume later. Any
        // other result completes with Unit.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitObject.INSTANCE;
    }
}
