package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** foundation's Spacer(modifier) in the (composer, modifier) form the Java callers use, with the flags 6 they pass. */
public final class Spacers {
    private Spacers() {
    }

    public static void add(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 6);
    }
}
