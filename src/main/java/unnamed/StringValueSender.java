/*
 * No-argument callback that hands the current text of a State to onValue. Every switch branch,
 * default included, does the same read and call, so the outcome is the same for any caseIndex.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringValueSender implements Function0 {
    public final int caseIndex;
    public final Function1 onValue;
    public final State textState;

    public StringValueSender(Function1 onValue, State textState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onValue = onValue;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        State textState = this.textState;
        Function1 onValue = this.onValue;
        switch (caseIndex) {
            case 0:
                // The value is read when invoked, not when built: if the text changes from "a" to
                // "ab" in between, "ab" is sent. A non-String value throws ClassCastException,
                // while null passes through.
                onValue.invoke((String) textState.getValue());
                return unit;
            case 1:
                onValue.invoke((String) textState.getValue());
                return unit;
            case 2:
                onValue.invoke((String) textState.getValue());
                return unit;
            case 3:
                onValue.invoke((String) textState.getValue());
                return unit;
            case 4:
                onValue.invoke((String) textState.getValue());
                return unit;
            case 5:
                onValue.invoke((String) textState.getValue());
                return unit;
            default:
                onValue.invoke((String) textState.getValue());
                return unit;
        }
    }
}
