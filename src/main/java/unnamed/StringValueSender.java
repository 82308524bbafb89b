package unnamed;

/**
 * Passes the current text from the state holder to the callback; every case index behaves the
 * same.
 */
public final class StringValueSender implements Callback0 {
    public final int caseIndex;
    public final Callback1 onValue;
    public final StateHolder textState;

    public StringValueSender(Callback1 callback1, StateHolder stateHolder, int i) {
        this.caseIndex = i;
        this.onValue = callback1;
        this.textState = stateHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        UnitObject unitObject = UnitObject.INSTANCE;
        ValueHolder valueHolder = this.textState;
        Callback1 callback1 = this.onValue;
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
