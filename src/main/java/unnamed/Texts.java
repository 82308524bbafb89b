package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;

/**
 * material3 Text(String, ...) for the Java callers, in the 13-argument form they pass. Their changed
 * and default masks are laid out for material3 1.4.0's 18-parameter Text (autoSize, fontStyle,
 * fontFamily, textDecoration and onTextLayout are never passed); they are moved to the layout of
 * MaterialTexts.text's 13 parameters.
 */
public final class Texts {
    /** The 18-parameter Text's index of each of the 13 arguments. */
    private static final int[] PARAMS = {0, 1, 2, 4, 6, 8, 10, 11, 12, 13, 14, 15, 17};

    private Texts() {
    }

    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing, TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        // Bit 0, the force bit, sits in the same place in both layouts, so it moves unchanged.
        int movedChanged = changed & 1;
        int movedChanged1 = 0;
        int movedDefaults = 0;
        for (int i = 0; i < PARAMS.length; i++) {
            int param = PARAMS[i];
            // Three bits a parameter after the force bit, ten parameters to a changed word.
            int bits = ((param < 10 ? changed : changed1) >>> (param % 10 * 3 + 1)) & 7;
            // Example: textAlign is argument 6 and Text parameter 10, so its bits are read from
            // changed1 at shift 1 and written to the first word at shift 19.
            if (i < 10) {
                movedChanged |= bits << (i * 3 + 1);
            } else {
                // Arguments 10 to 12 (maxLines, minLines, style) go to the second word.
                movedChanged1 |= bits << ((i - 10) * 3 + 1);
            }
            // There is one defaults bit per parameter, so bit param moves to bit i; for example,
            // style at parameter 17 becomes bit 12.
            if ((defaults & (1 << param)) != 0) {
                movedDefaults |= 1 << i;
            }
        }
        // The values pass through unchanged; only the three masks are remapped.
        MaterialTexts.text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, movedChanged, movedChanged1, movedDefaults);
    }
}
