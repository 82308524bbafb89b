package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Label of an option card's main button (OptionRowContent). The chosen option reads "Выбрано", led
 * by its flag emoji when the card uses flags, or by a checkmark when it has no flag and
 * showCheckmarkWhenIconless is set; the others read "Выбрать", or "Недоступно" when they cannot be
 * chosen now.
 */
public final class OptionButtonContent implements Function3 {
    public final boolean useFlagEmoji;
    public final boolean showCheckmarkWhenIconless;
    public final boolean selected;
    public final OptionChoice item;

    public OptionButtonContent(boolean useFlagEmoji, boolean showCheckmarkWhenIconless, boolean selected, OptionChoice item) {
        this.useFlagEmoji = useFlagEmoji;
        this.showCheckmarkWhenIconless = showCheckmarkWhenIconless;
        this.selected = selected;
        this.item = item;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Skips the body when nothing changed and the composer allows skipping.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            String label;
            // The selected check comes first, so a chosen option reads "Выбрано" even when it is
            // no longer available.
            if (this.selected) {
                String mark = null;
                // An empty flag counts as no flag: it falls to the checkmark when
                // showCheckmarkWhenIconless is set, otherwise to the bare label.
                if (this.useFlagEmoji && !this.item.flag.isEmpty()) {
                    mark = this.item.flag;
                } else if (this.showCheckmarkWhenIconless) {
                    mark = "✓";
                }
                // Mark and label are joined by one space, e.g. "✓ Выбрано".
                label = mark == null ? "Выбрано" : mark + " Выбрано";
            } else {
                label = OptionChoiceKt.isEnabled(this.item) ? "Выбрать" : "Недоступно";
            }
            Texts.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
