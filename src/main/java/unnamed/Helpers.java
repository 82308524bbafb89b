package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Updater.set of a layout node's composite key hash as the Java callers inline it: the slot on one composer, the apply on the other. */
public final class Helpers {
    private Helpers() {
    }

    public static void setCompositeHash(int hash, Composer composer, Function2 setter, Composer target) {
        // The setter runs only on insertion or when the remembered hash differs, so an unchanged
        // hash costs no apply.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(hash))) {
            composer.updateRememberedValue(Integer.valueOf(hash));
            target.apply(Integer.valueOf(hash), setter);
        }
    }
}
