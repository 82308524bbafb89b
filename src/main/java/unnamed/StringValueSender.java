package unnamed;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes the current text from the state holder to the callback; every case index behaves the
 * same.
 */
public final class StringValueSender implements Function0 {
    public final int caseIndex;
    public final Function1 onValue;
    public final State textState;

    public StringValueSender(Function1 callback1, State stateHolder, int i) {
        this.caseIndex = i;
        this.onValue = callback1;
        this.textState = stateHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Unit unitObject = Unit.INSTANCE;
        State valueHolder = this.textState;
        Function1 callback1 = this.onValue;
        switch (i) {
            case 0:
                // The held value is cast to String, so a value of another type throws here.
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
            case 1:
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
            case 2:
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
            case 3:
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
            case 4:
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
            case 5:
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
            default:
                callback1.invoke((String) valueHolder.getValue());
                return unitObject;
        }
    }
}
