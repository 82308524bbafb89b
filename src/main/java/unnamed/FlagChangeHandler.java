/*
 * Handles a text field's focus callbacks, acting only when the incoming focus differs from the
 * flag kept in the legacy state. When an editable field gains focus, it opens an input session and
 * reports the focused rect. Any other change, including a gain on a non-editable field, ends and
 * clears the session. Separately, a gain with a layout launches a coroutine in the scope that
 * brings the selection end into view, and a loss clears the selection through the selection
 * manager.
 */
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
 * editable is its enabled && !readOnly.
 */
public final class FlagChangeHandler implements Function1 {
    public final ImeOptions imeOptions;
    public final CoroutineScope scope;
    public final BringIntoViewRequester bringIntoViewRequester;
    public final TextFieldValue value;
    public final TextInputService textInputService;
    public final TextFieldSelectionManager selectionManager;
    public final LegacyTextFieldState legacyState;
    public final OffsetMapping offsetMapping;
    public final boolean editable;

    public FlagChangeHandler(LegacyTextFieldState legacyState, boolean editable, TextInputService textInputService, TextFieldValue value, ImeOptions imeOptions, OffsetMapping offsetMapping, TextFieldSelectionManager selectionManager, CoroutineScope scope, BringIntoViewRequester bringIntoViewRequester) {
        this.legacyState = legacyState;
        this.editable = editable;
        this.textInputService = textInputService;
        this.value = value;
        this.imeOptions = imeOptions;
        this.offsetMapping = offsetMapping;
        this.selectionManager = selectionManager;
        this.scope = scope;
        this.bringIntoViewRequester = bringIntoViewRequester;
    }

    @Override
    public final Object invoke(Object obj) {
        FocusState focusState = (FocusState) obj;
        LegacyTextFieldState state = this.legacyState;
        // Repeated events with unchanged focus do nothing, so state, session and selection are
        // touched once per transition.
        if (state.getHasFocus() != focusState.isFocused()) {
            boolean focused = focusState.isFocused();
            // Stored first, because the branch below and notifyFocusedRect read it back from the
            // state.
            state.setHasFocus(focused);
            ImeOptions imeSettings = this.imeOptions;
            OffsetMapping offsetMap = this.offsetMapping;
            // The input session starts only when the field is focused and the flag is set;
            // otherwise any session is ended. CoreTextField's startInputSession and
            // endInputSession are private; these are their bodies.
            if (state.getHasFocus() && this.editable) {
                // The new session is kept in the state, where the blur branch later finds it and
                // ends it.
                state.setInputSession(TextFieldDelegate.Companion.onFocus$foundation_release(this.textInputService, this.value, state.getProcessor(), imeSettings, state.getOnValueChange(), state.getOnImeActionPerformed()));
                // notifyFocusedRect (private): TextFieldDelegate.notifyFocusedRect once layout,
                // session and coordinates are there.
                TextLayoutResultProxy focusedLayout = state.getLayoutResult();
                TextInputSession focusedSession = state.getInputSession();
                LayoutCoordinates focusedCoordinates = state.getLayoutCoordinates();
                // On a first focus before layout, any of these may still be null, and then no rect
                // is reported.
                if (focusedLayout != null && focusedSession != null && focusedCoordinates != null) {
                    TextFieldDelegate.Companion.notifyFocusedRect$foundation_release(this.value, state.getTextDelegate(), focusedLayout.getValue(), focusedCoordinates, focusedSession, state.getHasFocus(), offsetMap);
                }
            } else {
                TextInputSession session = state.getInputSession();
                if (session != null) {
                    TextFieldDelegate.Companion.onBlur$foundation_release(session, state.getProcessor(), state.getOnValueChange());
                }
                // Cleared even when no session existed. For example, a non-editable field that
                // gains focus lands here and still scrolls below.
                state.setInputSession(null);
            }
            if (focusState.isFocused()) {
                TextLayoutResultProxy layout = state.getLayoutResult();
                // Scrolling into view waits for a layout; without one, gaining focus does not
                // scroll. The launched block is the library's suspend lambda: it brings the
                // selection end into view.
                if (layout != null) {
                    // The lambda reads layout.getValue() and the text delegate when the coroutine
                    // runs, while value is the one this handler was built with.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> CoreTextFieldKt.bringSelectionEndIntoView(this.bringIntoViewRequester, this.value, state.getTextDelegate(), layout.getValue(), offsetMap, (Continuation) continuation));
                }
            }
            if (!focusState.isFocused()) {
                // Runs on every loss of focus, whether the field is editable or not.
                TextFieldSelection.deselect(this.selectionManager, null);
            }
        }
        return Unit.INSTANCE;
    }
}
