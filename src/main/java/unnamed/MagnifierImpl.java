package unnamed;

import android.widget.Magnifier;

import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl;

/**
 * Copy of foundation's PlatformMagnifierFactoryApi29Impl.PlatformMagnifierImpl. show is its
 * update-Wko1d7g(sourceCenter, magnifierCenter, zoom) with the zoom fixed at NaN; Java cannot
 * declare that mangled name, so show does not override it.
 */
public final class MagnifierImpl extends PlatformMagnifierFactoryApi28Impl.PlatformMagnifierImpl {
    public final void show(long sourceCenter, long magnifierCenter) {
        // Float.isNaN(Float.NaN) is always true, so this zoom branch never runs and the zoom
        // already set on the platform magnifier stays in place.
        if (!Float.isNaN(Float.NaN)) {
            getMagnifier().setZoom(Float.NaN);
        }
        Magnifier magnifier = getMagnifier();
        // An unspecified magnifier center falls back to the single-point show
        if ((magnifierCenter & 9223372034707292159L) != 9205357640488583168L) {
            // Each long packs two floats, x in the high 32 bits and y in the low 32 bits, so both
            // centers are split before the four-argument show.
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)), Float.intBitsToFloat((int) (magnifierCenter >> 32)), Float.intBitsToFloat((int) (magnifierCenter & 4294967295L)));
        } else {
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 4294967295L)));
        }
    }

    public MagnifierImpl(Magnifier magnifier) {
        super(magnifier);
    }
}
