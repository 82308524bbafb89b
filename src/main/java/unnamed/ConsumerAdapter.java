/*
 * A ValueListener that treats its argument as a ValueSink and copies one value from the
 * SourceState into it.
 */
package unnamed;

public final class ConsumerAdapter implements ValueListener {
    public final int mode;
    public final SourceState target;

    public ConsumerAdapter(SourceState target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        int mode = this.mode;
        SourceState target = this.target;
        ValueSink view = (ValueSink) value;
        // Mode 2 copies firstValue; every other mode copies secondValue.
        switch (mode) {
            case 2:
                view.setFirst(target.firstValue);
                break;
            default:
                view.setSecond(target.secondValue);
                break;
        }
    }
}
