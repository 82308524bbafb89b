package unnamed;

import kotlin.text.StringsKt;

public abstract class LineBreaks {
    public static final String EMPTY_TEXT_REPLACEMENT = StringsKt.repeat("H", 10);
    /**
     * Two EMPTY_TEXT_REPLACEMENT strings joined by a single newline.
     */
    public static final String TWO_LINE_TEXT_REPLACEMENT = LineBreaks.EMPTY_TEXT_REPLACEMENT + "\n" + LineBreaks.EMPTY_TEXT_REPLACEMENT;
}
