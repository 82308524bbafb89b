package unnamed;

import androidx.compose.material3.ColorScheme;

/** The material3 ColorScheme colours that the Java callers read (see Palette), as packed Color fields. */
public final class SchemeColors {
    /** onSurfaceVariant. */
    public final long subtleColor;
    /** error. */
    public final long errorColor;

    /**
     * The colours are copied as longs at construction, so later scheme changes do not reach this
     * object.
     */
    public SchemeColors(ColorScheme scheme) {
        this.subtleColor = Palette.subtleColor(scheme);
        this.errorColor = Palette.errorColor(scheme);
    }
}
