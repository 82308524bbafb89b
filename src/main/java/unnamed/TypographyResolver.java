package unnamed;

import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.tokens.TypographyKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

/** material3's TypographyKeyTokens.value (the current typography's style for a token), in the form ButtonRowLayout reads it. */
public final class TypographyResolver {
    private TypographyResolver() {
    }

    public static TextStyle resolve(TypographyKeyTokens token, Composer composer) {
        // The token is resolved against the current LocalTypography, so the same token gives
        // different styles under different themes.
        return TypographyKt.getValue(token, composer, 6);
    }
}
