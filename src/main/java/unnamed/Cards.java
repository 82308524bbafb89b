/*
 * Gives the Java callers one static call into material3's Card, with the border left out of their
 * argument list.
 */
package unnamed;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function3;

/** material3 Card without a border, in the form AuthButtonContent and PhraseScreenContent pass it. */
public final class Cards {
    private Cards() {
    }

    public static void card(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, Function3 content, Composer composer, int changed, int defaults) {
        // Null fills Card's border slot; composer, changed and defaults pass straight through, so
        // their bits follow Card's own parameter order.
        CardKt.Card(modifier, shape, colors, elevation, null, content, composer, changed, defaults);
    }
}
