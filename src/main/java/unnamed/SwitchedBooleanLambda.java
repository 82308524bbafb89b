package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Label of a button that switches something on, drawn from whether it is on already. The id names
 * the button; 2 is the trailing toggle of an option card (OptionRowContent), which can only turn
 * its setting on: "Включить", then "✓ Включено".
 */
public final class SwitchedBooleanLambda implements Function3 {
    public final int id;
    /**
     * Only on decides the label, because invoke never reads id.
     */
    public final boolean on;

    public SwitchedBooleanLambda(int id, boolean on) {
        this.id = id;
        this.on = on;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg must be a non-null Integer, or the unboxing cast throws.
        int changed = (Integer) changedArg;
        // Skips the body when nothing changed and the composer allows skipping.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            // 262142 sets defaults bits 1 to 17, so every Text parameter after the text uses its
            // default.
            Texts.text(this.on ? "✓ Включено" : "Включить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
