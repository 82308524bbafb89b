package unnamed;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;

/** The material3 Typography styles that the Java callers read, as fields. */
public final class TypeScale {
    /** bodyMedium. */
    public final TextStyle body;
    /** bodySmall. */
    public final TextStyle caption;
    /** labelLarge. */
    public final TextStyle label;
    /** headlineSmall. */
    public final TextStyle headline;
    /** titleLarge. */
    public final TextStyle title;

    /**
     * The five styles are read once, so a TypeScale keeps them even if a different Typography is
     * provided later.
     */
    public TypeScale(Typography typography) {
        this.body = typography.getBodyMedium();
        this.caption = typography.getBodySmall();
        this.label = typography.getLabelLarge();
        this.headline = typography.getHeadlineSmall();
        this.title = typography.getTitleLarge();
    }
}
