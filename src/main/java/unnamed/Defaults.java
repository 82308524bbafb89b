package unnamed;

import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.material3.RippleKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Copy of material3's Ripple.kt defaults: LocalUseFallbackRippleImplementation, DefaultBoundedRipple,
 * DefaultUnboundedRipple and ripple(bounded, radius, color) with its defaults mask. RippleNodeFactory
 * is package-private in material3, so the ripples are its public IndicationNodeFactory, built by ripple().
 */
public abstract class Defaults {

    public static final ProvidableCompositionLocal LocalUseFallbackRippleImplementation = RippleKt.getLocalUseFallbackRippleImplementation();

    public static final IndicationNodeFactory DefaultBoundedRipple = Ripples.ripple(true, Float.NaN, Colors.DEFAULT);

    public static final IndicationNodeFactory DefaultUnboundedRipple = Ripples.ripple(false, Float.NaN, Colors.DEFAULT);

    /**
     * Bit 1 of i forces bounded to true and bit 2 replaces radius with NaN. With a NaN radius the shared
     * bounded or unbounded instance is returned instead of a new one.
     */
    public static IndicationNodeFactory ripple(boolean bounded, float radius, int i) {
        if ((i & 1) != 0) {
            bounded = true;
        }
        float rippleRadius = (i & 2) != 0 ? Float.NaN : radius;
        long color = Colors.DEFAULT;
        return (Floats.equal(rippleRadius, Float.NaN) && Colors.equal(color, color)) ? bounded ? DefaultBoundedRipple : DefaultUnboundedRipple : Ripples.ripple(bounded, rippleRadius, color);
    }
}
