package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;

/** currentCompositeKeyHash in the form ButtonRowLayout reads it: from the composer. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static int currentKeyHash(Composer composer) {
        // The trailing 0 passes no change flags to the composable getter.
        return ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
    }
}
