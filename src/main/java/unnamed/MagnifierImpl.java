package unnamed;

import android.widget.Magnifier;

public final class MagnifierImpl extends PlatformMagnifierBase {
    @Override
    public final void show(long sourceCenter, long magnifierCenter) {
        // Float.isNaN(Float.NaN) is always true, so this zoom branch never runs and the zoom
        // already set on the platform magnifier stays in place.
        if (!Float.isNaN(Float.NaN)) {
            this.magnifier.setZoom(Float.NaN);
        }
        Magnifier magnifier = this.magnifier;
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
