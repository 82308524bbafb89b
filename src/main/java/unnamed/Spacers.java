package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** foundation's Spacer(modifier) in the form the Java callers pass it: the composer first. */
public final class Spacers {
    private Spacers() {
    }

    public static void spacer(Composer composer, Modifier modifier) {
        // The arguments are reordered here, because the compiled Spacer takes the modifier first
        // and then the composer with its changed mask.
        SpacerKt.Spacer(modifier, composer, 6);
    }
}
