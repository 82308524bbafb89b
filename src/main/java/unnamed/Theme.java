package unnamed;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;

/** MaterialTheme.colorScheme and MaterialTheme.typography read on the caller's composer, in the forms the Java callers read them. */
public final class Theme {
    private Theme() {
    }

    public static SchemeColors colors(Composer composer) {
        // Each call wraps the color scheme that is current at this point of the composition in a
        // new SchemeColors.
        return new SchemeColors(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable));
    }

    public static TypeScale typography(Composer composer) {
        // Likewise, each call builds a new TypeScale from the current typography.
        return new TypeScale(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable));
    }
}
