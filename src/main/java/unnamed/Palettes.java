package unnamed;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** LocalColorScheme read as SchemeColors: a local whose computed default is the current LocalColorScheme's colours. */
public final class Palettes {
    private Palettes() {
    }

    /**
     * Computed default: when nothing is provided, each read wraps the current LocalColorScheme, so
     * it follows any scheme provided further up.
     */
    public static final ProvidableCompositionLocal<SchemeColors> local = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
            scope -> new SchemeColors((ColorScheme) scope.getCurrentValue(ColorSchemeKt.getLocalColorScheme())));
}
