package unnamed;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Pointer input handler that runs the gesture block inside coroutineScope.
 * Copy of foundation's TextFieldCursorHandle pointer handler
 * (CoreTextFieldKt$TextFieldCursorHandle$2$1): onGesture is its drag observer, gestureState its
 * selection manager. The block (package-private in foundation) launches, undispatched, the drag
 * detection with the observer and the tap detection that shows the selection toolbar.
 */
public final class PointerGestureHandler2 implements PointerInputEventHandler {
    public final TextDragObserver onGesture;
    public final TextFieldSelectionManager gestureState;

    public PointerGestureHandler2(TextDragObserver onGesture, TextFieldSelectionManager gestureState) {
        this.onGesture = onGesture;
        this.gestureState = gestureState;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope scope, Continuation completion) {
        TextFieldSelectionManager gestureState = this.gestureState;
        TextDragObserver onGesture = this.onGesture;
        Object result = CoroutineScopeKt.coroutineScope((coroutineScope, continuation) -> {
            BuildersKt.launch((CoroutineScope) coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (dragScope, dragContinuation) -> LongPressTextDragObserverKt.detectDownAndDragGesturesWithObserver(scope, onGesture, (Continuation) dragContinuation));
            BuildersKt.launch((CoroutineScope) coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, (tapScope, tapContinuation) -> GestureHandlerBlock.detectTapGestures(scope, offset -> {
                gestureState.showSelectionToolbar$foundation_release();
                return Unit.INSTANCE;
            }, (Continuation) tapContinuation));
            return Unit.INSTANCE;
        }, completion);
        // A suspended result must be passed straight back so the coroutine can resume later. Any
        // other result completes with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
