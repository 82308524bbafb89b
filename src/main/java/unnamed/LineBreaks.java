package unnamed;

import kotlin.text.StringsKt;

public abstract class LineBreaks {
    public static final String SEPARATOR = StringsKt.repeat("H", 10);
    /**
     * Two SEPARATOR strings joined by a single newline.
     */
    public static final String DOUBLE_SEPARATOR = LineBreaks.SEPARATOR + "\n" + LineBreaks.SEPARATOR;
}
