package unnamed;

/**
 * Reacts to focus changes of a text field, keeping its input session and selection in step.
 */
public final class FlagChangeHandler implements Callback1 {
    public final ImeSettings closer;
    public final TaskScope config;
    public final SequentialRunner context;
    public final TextValue flagState;
    public final TextInputHost initializer;
    public final SelectionManager onCloseHandler;
    public final InputFieldState restoreOnChange;
    public final OffsetMap scope;
    public final boolean vs1Holder;

    public FlagChangeHandler(InputFieldState restoreOnChange, boolean vs1Holder, TextInputHost initializer, TextValue flagState, ImeSettings closer, OffsetMap scope, SelectionManager onCloseHandler, TaskScope config, SequentialRunner context) {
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
        FocusInfo focusInfo = (FocusInfo) obj;
        InputFieldState state = this.restoreOnChange;
        // Does nothing when the reported focus matches the stored one, so repeats cost nothing.
        if (state.hasFocus() != focusInfo.isFocused()) {
            boolean focused = focusInfo.isFocused();
            state.focusState.setValue(Boolean.valueOf(focused));
            ImeSettings imeSettings = this.closer;
            OffsetMap offsetMap = this.scope;
            // The input session starts only when the field is focused and the flag is set;
            // otherwise any session is ended.
            if (state.hasFocus() && this.vs1Holder) {
                CommonUtils.startInputSession(this.initializer, state, this.flagState, imeSettings, offsetMap);
            } else {
                CommonUtils.endInputSession(state);
            }
            if (focusInfo.isFocused()) {
                TextLayoutInfo layout = state.layoutResult();
                // Scrolling into view waits for a layout; without one, gaining focus does not
                // scroll.
                if (layout != null) {
                    Coroutines.launch(this.config, null, new BringIntoViewTask(this.context, this.flagState, state, layout, offsetMap, null, 6), 3);
                }
            }
            if (!focusInfo.isFocused()) {
                // Losing focus clears the selection.
                this.onCloseHandler.deselect(null);
            }
        }
        return UnitObject.INSTANCE;
    }
}
