package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** LocalTypography read as a TypeScale: a local whose computed default is the current LocalTypography's styles. */
public final class Typefaces {
    private Typefaces() {
    }

    /**
     * The default is computed from LocalTypography where the local is read. A provided typography
     * therefore reaches readers even where this local itself is never provided.
     */
    public static final ProvidableCompositionLocal<TypeScale> local = CompositionLocalKt.compositionLocalWithComputedDefaultOf(
            scope -> new TypeScale((Typography) scope.getCurrentValue(TypographyKt.getLocalTypography())));
}
