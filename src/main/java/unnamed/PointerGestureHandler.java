package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final MutableState onDown;
    public final GestureState state;
    public final MutableState onUp;

    public PointerGestureHandler(CoroutineScope coroutineScope, MutableState mutableState, GestureState gestureState, MutableState mutableState2) {
        this.scope = coroutineScope;
        this.onDown = mutableState;
        this.state = gestureState;
        this.onUp = mutableState2;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerScope pointerScope, Continuation continuation) {
        GestureState gestureState = this.state;
        PointerGestureBlock block = new PointerGestureBlock(this.scope, this.onDown, gestureState, null);
        IndexedLambda onUpLambda = new IndexedLambda(this.onUp, 15);
        StaticValue unusedValue = StaticValues.DEFAULT;
        PointerScopeWrapper wrapper = new PointerScopeWrapper(pointerScope);
        // The gesture block, the onUp lambda and the wrapped scope are all built again on every
        // invocation, and each run reads the state fields the handler holds.
        Object result = DeckScreen.w(new IndexedSuspendLambda(pointerScope, block, onUpLambda, wrapper, null, 10), continuation);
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
