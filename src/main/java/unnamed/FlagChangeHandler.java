package unnamed;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputService;
import androidx.compose.ui.text.input.TextInputSession;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Reacts to focus changes of a text field, keeping its input session and selection in step.
 * Copy of foundation's CoreTextField onFocusChanged lambda (CoreTextFieldKt$CoreTextField$focusModifier$1$1);
 * vs1Holder is its enabled && !readOnly.
 */
public final class FlagChangeHandler implements Function1 {
    public final ImeOptions closer;
    public final CoroutineScope config;
    public final BringIntoViewRequester context;
    public final TextFieldValue flagState;
    public final TextInputService initializer;
    public final TextFieldSelectionManager onCloseHandler;
    public final LegacyTextFieldState restoreOnChange;
    public final OffsetMapping scope;
    public final boolean vs1Holder;

    public FlagChangeHandler(LegacyTextFieldState restoreOnChange, boolean vs1Holder, TextInputService initializer, TextFieldValue flagState, ImeOptions closer, OffsetMapping scope, TextFieldSelectionManager onCloseHandler, CoroutineScope config, BringIntoViewRequester context) {
        this.restoreOnChange = restoreOnChange;
        this.vs1Holder = vs1Holder;
        this.initializer = initializer;
        this.flagState = flagState;
        this.closer = closer;
        this.scope = scope;
        this.onCloseHandler = onCloseHandler;
        this.config = config;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        FocusState focusInfo = (FocusState) obj;
        LegacyTextFieldState state = this.restoreOnChange;
        // Does nothing when the reported focus matches the stored one, so repeats cost nothing.
        if (state.getHasFocus() != focusInfo.isFocused()) {
            boolean focused = focusInfo.isFocused();
            state.setHasFocus(focused);
            ImeOptions imeSettings = this.closer;
            OffsetMapping offsetMap = this.scope;
            // The input session starts only when the field is focused and the flag is set;
            // otherwise any session is ended. CoreTextField's startInputSession and
            // endInputSession are private; these are their bodies.
            if (state.getHasFocus() && this.vs1Holder) {
                state.setInputSession(TextFieldDelegate.Companion.onFocus$foundation_release(this.initializer, this.flagState, state.getProcessor(), imeSettings, state.getOnValueChange(), state.getOnImeActionPerformed()));
                // notifyFocusedRect (private): TextFieldDelegate.notifyFocusedRect once layout,
                // session and coordinates are there.
                TextLayoutResultProxy focusedLayout = state.getLayoutResult();
                TextInputSession focusedSession = state.getInputSession();
                LayoutCoordinates focusedCoordinates = state.getLayoutCoordinates();
                if (focusedLayout != null && focusedSession != null && focusedCoordinates != null) {
                    TextFieldDelegate.Companion.notifyFocusedRect$foundation_release(this.flagState, state.getTextDelegate(), focusedLayout.getValue(), focusedCoordinates, focusedSession, state.getHasFocus(), offsetMap);
                }
            } else {
                TextInputSession session = state.getInputSession();
                if (session != null) {
                    TextFieldDelegate.Companion.onBlur$foundation_release(session, state.getProcessor(), state.getOnValueChange());
                }
                state.setInputSession(null);
            }
            if (focusInfo.isFocused()) {
                TextLayoutResultProxy layout = state.getLayoutResult();
                // Scrolling into view waits for a layout; without one, gaining focus does not
                // scroll. The launched block is the library's suspend lambda: it brings the
                // selection end into view.
                if (layout != null) {
                    BuildersKt.launch(this.config, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> CoreTextFieldKt.bringSelectionEndIntoView(this.context, this.flagState, state.getTextDelegate(), layout.getValue(), offsetMap, (Continuation) continuation));
                }
            }
            if (!focusInfo.isFocused()) {
                // Losing focus clears the selection.
                TextFieldSelection.deselect(this.onCloseHandler, null);
            }
        }
        return Unit.INSTANCE;
    }
}
