/*
 * Immutable value copied from a TimedValueBuilder, holding a time, an easing curve and a payload.
 * DEFAULT is built from a builder given 0.
 */
package unnamed;

public final class TimedValue {
    public static final TimedValue DEFAULT = new TimedValueBuilder(0).build();

    public final long timeMillis;

    public final EasingCurve easing;

    public final Object payload;

    public TimedValue(TimedValueBuilder builder) {
        timeMillis = builder.timeMillis;
        easing = (EasingCurve) builder.easing;
        payload = builder.payload;
    }
}
