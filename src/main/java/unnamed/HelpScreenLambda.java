/*
 * Supplies small fixed pieces of Jetpack Compose UI through one Function3 object whose switch on
 * index picks the piece: plain button labels, labels followed by an arrow inside a row, styled
 * headings, info cards and a short note. Each instance is invoked with a scope, the current
 * Composer and an integer of change flags, and renders the same block on every call because index
 * is final. Every branch first asks the Composer through shouldExecute whether it must run, then
 * either calls skipToGroupEnd or emits its content through Texts.text, AppScreens.InfoCard and
 * Spacers.spacer. Every branch returns Unit.INSTANCE, so the output exists only as composition
 * side effects.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Composable content blocks (button labels, sheet headers and help cards), selected by {@code index}.
 */
public final class HelpScreenLambda implements Function3 {
    /**
     * Set once at construction, so an instance always takes the same branch. Values 0 through 28
     * each have their own case. Any other value, negative ones included, falls to the default
     * branch and its label.
     */
    public final int index;

    /**
     * No range check is made here. An out-of-range index is accepted and only becomes visible as
     * the default label when invoke runs.
     */
    public HelpScreenLambda(int index) {
        this.index = index;
    }

    /**
     * Every branch casts composerArg to Composer and changedArg to Integer, so arguments of other
     * types end in a ClassCastException. scopeArg is read only in cases 0 to 2, where it must be a
     * RowScope; all other branches ignore it.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // These locals are shared across the cases. Each case assigns what it reads before reading
        // it, so no value carries over from another branch or an earlier call.
        int scopeBits;
        Composer composer;
        int $dirty;
        int $changed;
        Unit result;
        switch (this.index) {
            case 0:
                // Cases 0 to 2 share one shape: a weighted label and then the arrow glyph. They
                // differ only in the label text, so a layout change to one row must be repeated in
                // the other two to keep them alike.
                RowScope helpRowScope = (RowScope) scopeArg;
                composer = (Composer) composerArg;
                $changed = ((Integer) changedArg).intValue();
                int $dirty3 = $changed;
                // The Composer is asked about the scope only when the caller's flags leave bits 1
                // and 2 both clear. Otherwise the caller's bits for the scope are used as they
                // came.
                if (($changed & 6) == 0) {
                    if (!composer.changed(helpRowScope)) {
                        // The code records 2 when composer.changed reports the scope unchanged and
                        // 4 when it reports a change. The value is ORed into the copy $dirty3,
                        // never into $changed.
                        scopeBits = 2;
                    } else {
                        scopeBits = 4;
                    }
                    $dirty3 |= scopeBits;
                }
                $dirty = $dirty3;
                // Skipping is offered only when $dirty & 19 equals exactly 18. Example: $changed =
                // 16 with an unchanged scope gives 16 | 2 = 18, so the first argument is false and
                // the Composer may skip. With a changed scope, 16 | 4 = 20 and 20 & 19 = 16, so
                // the body runs. The low bit is passed on as the second argument.
                if (!composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                    // On this path neither Texts.text call below runs, and the Composer moves to
                    // the end of the current group.
                    composer.skipToGroupEnd();
                } else {
                    // The label is sized through the row scope's weight, so it depends on the
                    // receiver checked above. The arrow button that follows gets no modifier, so
                    // only the label is weighted.
                    Texts.text("Помощь", helpRowScope.weight(Modifier.Companion, 1.0f, true), 0L, 0L, null, 0L, TextAlign.Companion.values().get(4) /* TextAlign.Start */, 0L, 0, false, 0, 0, null, composer, 6, 0, 261116);
                    // The arrow passes null for both modifier and alignment. Its call differs from
                    // the label's only in those two arguments and in the final flag value.
                    Texts.text("›", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                result = Unit.INSTANCE;
                return result;
            case 1:
                RowScope typingRowScope = (RowScope) scopeArg;
                composer = (Composer) composerArg;
                $changed = ((Integer) changedArg).intValue();
                int $dirty5 = $changed;
                // Same flag handling as case 0, applied to this case's own RowScope and its own
                // $dirty5 copy.
                if (($changed & 6) == 0) {
                    if (!composer.changed(typingRowScope)) {
                        scopeBits = 2;
                    } else {
                        scopeBits = 4;
                    }
                    $dirty5 |= scopeBits;
                }
                $dirty = $dirty5;
                if (!composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Same row layout as case 0. Only the label text differs.
                    Texts.text("Учить фразы печатанием — на сайте", typingRowScope.weight(Modifier.Companion, 1.0f, true), 0L, 0L, null, 0L, TextAlign.Companion.values().get(4) /* TextAlign.Start */, 0L, 0, false, 0, 0, null, composer, 6, 0, 261116);
                    Texts.text("›", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                result = Unit.INSTANCE;
                return result;
            case 2:
                RowScope contactRowScope = (RowScope) scopeArg;
                composer = (Composer) composerArg;
                $changed = ((Integer) changedArg).intValue();
                int $dirty7 = $changed;
                if (($changed & 6) == 0) {
                    // Same check as in the two rows above: 2 when the scope is reported unchanged,
                    // 4 when it changed.
                    if (!composer.changed(contactRowScope)) {
                        scopeBits = 2;
                    } else {
                        scopeBits = 4;
                    }
                    $dirty7 |= scopeBits;
                }
                $dirty = $dirty7;
                if (!composer.shouldExecute(($dirty & 19) != 18, $dirty & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // The same text is also the plain label in case 20, which has no row weight
                    // and no arrow. The two are separate literals, so editing one leaves the other
                    // as it was.
                    Texts.text("Написать нам", contactRowScope.weight(Modifier.Companion, 1.0f, true), 0L, 0L, null, 0L, TextAlign.Companion.values().get(4) /* TextAlign.Start */, 0L, 0, false, 0, 0, null, composer, 6, 0, 261116);
                    Texts.text("›", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                result = Unit.INSTANCE;
                return result;
            case 3:
                composer = (Composer) composerArg;
                int $dirty8 = ((Integer) changedArg).intValue();
                // From case 3 on, scope bits play no part. The mask is 17 instead of 19, so only
                // bit 4 and the low bit decide. Example: a flag value of 16 gives 16 & 17 = 16,
                // the first argument is false and the Composer may skip. A value of 17 gives 17,
                // so the body runs.
                if (!composer.shouldExecute(($dirty8 & 17) != 16, $dirty8 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // A plain label with no modifier, color, style or alignment. Every plain label
                    // in this switch uses these same trailing arguments 6, 0, 262142.
                    Texts.text("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 4:
                composer = (Composer) composerArg;
                int $dirty9 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty9 & 17) != 16, $dirty9 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Plain label with the same argument pattern as case 3. Only the text differs.
                    Texts.text("Проверить снова", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 5:
                composer = (Composer) composerArg;
                int $dirty10 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty10 & 17) != 16, $dirty10 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    Texts.text("Колода с ИИ", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 6:
                composer = (Composer) composerArg;
                int $dirty11 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty11 & 17) != 16, $dirty11 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // Plain label, built the same way as the other single-text cases.
                    Texts.text("Выбрать другой тариф", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 7:
                composer = (Composer) composerArg;
                int $dirty12 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty12 & 17) != 16, $dirty12 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    Texts.text("Оферта", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 8:
                composer = (Composer) composerArg;
                int $dirty13 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty13 & 17) != 16, $dirty13 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    Texts.text("Конфиденциальность", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 9:
                composer = (Composer) composerArg;
                int $dirty14 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty14 & 17) != 16, $dirty14 & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    Texts.text("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return Unit.INSTANCE;
            case 10:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                // Same skip test as the plain labels. Only the emitted heading differs.
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    // The text style comes from the Typography currently provided under
                    // TypographyKt.LocalTypography. A different provided typography changes this heading
                    // without any change here. The last numeric argument differs from the plain
                    // buttons, which pass no style.
                    Texts.text("Помощь", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleLarge(), composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                composer = (Composer) composerArg;
                int $dirty16 = ((Integer) changedArg).intValue();
                // From this case on, the skip path returns at once instead of using an else block.
                // The outcome is the same as in the earlier cases: nothing is emitted and
                // Unit.INSTANCE is returned.
                if (!composer.shouldExecute(($dirty16 & 17) != 16, $dirty16 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // InfoCard receives a title, a body string and the Composer. Nothing in this
                // branch sets layout, color or style for the card; those come from inside
                // AppScreens.InfoCard.
                AppScreens.InfoCard("Колода с ИИ", "«Колоды» → «Собрать колоду с ИИ»: опишите ситуацию словами или голосом с клавиатуры, снимите лишние галочки и сохраните. На пробном доступе колода одна: чтобы собрать другую, удалите прежнюю.", composer, 54);
                return Unit.INSTANCE;
            case 12:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Another card built the same way as case 11, describing the deck contents list.
                AppScreens.InfoCard("Состав колоды", "«Состав» у колоды открывает список фраз: «Убрать» вынимает фразу из колоды, прогресс по ней остаётся. Там же — переименование и удаление колоды.", composer, 54);
                return Unit.INSTANCE;
            case 13:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // The heading uses titleLarge from the provided Typography, the same way case 10
                // does.
                Texts.text("Управление на прогулке", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleLarge(), composer, 6, 0, 131070);
                // The heading, this spacer and the body text are emitted in this order, so moving
                // the calls changes their order within whatever layout hosts this lambda. The
                // spacer's size comes only from the 8.0F all-around padding modifier given to it.
                Spacers.spacer(composer, Padding.all(Modifier.Companion, 8.0F));
                // SecondaryColors.noteColor is passed in the third position, unlike the headings, which pass 0L
                // there. Together with the different trailing flags, this is what sets the body
                // text apart from the heading above it.
                Texts.text("Телефон можно заблокировать и оставить в кармане.", null, SecondaryColors.noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                return Unit.INSTANCE;
            case 14:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Cases 14 and 16 are cards for the previous-track and next-track controls. They
                // are separated by case 15, a plain label, and share nothing beyond the InfoCard
                // call.
                AppScreens.InfoCard("◀ Предыдущий трек", "Повторить только английскую часть текущей фразы.", composer, 54);
                return Unit.INSTANCE;
            case 15:
                composer = (Composer) composerArg;
                int $dirty18 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty18 & 17) != 16, $dirty18 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain label with no link to the cards around it in this code.
                Texts.text("Подробнее", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 16:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Built exactly like case 14, with a different title and body.
                AppScreens.InfoCard("▶ Следующий трек", "Принять фразу и перейти дальше.", composer, 54);
                return Unit.INSTANCE;
            case 17:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Card explaining the autoplay checkbox, built like the other InfoCard cases.
                AppScreens.InfoCard("Автоплей", "С галочкой фразы идут подряд. Без неё следующая фраза запускается командой «Далее».", composer, 54);
                return Unit.INSTANCE;
            case 18:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Card explaining what the volume buttons do, built like the other InfoCard cases.
                AppScreens.InfoCard("Кнопки громкости", "Меняют только громкость. Для команд используйте экран блокировки, гарнитуру, Bluetooth-кнопки или часы.", composer, 54);
                return Unit.INSTANCE;
            case 19:
                composer = (Composer) composerArg;
                $dirty = ((Integer) changedArg).intValue();
                // Same skip test as the other single-block cases. The note below uses no scope
                // bits.
                if (!composer.shouldExecute(($dirty & 17) != 16, $dirty & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Takes bodyMedium from the same provided Typography that cases 10 and 13 use for
                // titleLarge, so this line follows the current typography as well.
                Texts.text("Звук может идти через динамик телефона — гарнитура не обязательна.", null, SecondaryColors.noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium(), composer, 390, 0, 131066);
                return Unit.INSTANCE;
            case 20:
                composer = (Composer) composerArg;
                int $dirty19 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty19 & 17) != 16, $dirty19 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain counterpart of the row in case 2: same text, but no weight and no arrow.
                Texts.text("Написать нам", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 21:
                composer = (Composer) composerArg;
                int $dirty20 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty20 & 17) != 16, $dirty20 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain label with the same argument pattern as the other buttons.
                Texts.text("← К колодам", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 22:
                composer = (Composer) composerArg;
                int $dirty21 = ((Integer) changedArg).intValue();
                // Cases 22 to 28 and the default are labels for registration, sign-in, code
                // resend, refresh and email-change actions. Each one is a single plain Texts.text
                // call.
                if (!composer.shouldExecute(($dirty21 & 17) != 16, $dirty21 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                Texts.text("Зарегистрироваться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 23:
                composer = (Composer) composerArg;
                int $dirty22 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty22 & 17) != 16, $dirty22 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain label, same pattern as case 22.
                Texts.text("Войти по одноразовому коду", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 24:
                composer = (Composer) composerArg;
                int $dirty23 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty23 & 17) != 16, $dirty23 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                Texts.text("Уже есть аккаунт? Войти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 25:
                composer = (Composer) composerArg;
                int $dirty24 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty24 & 17) != 16, $dirty24 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain label, same pattern as the sign-in labels around it.
                Texts.text("Обновить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 26:
                composer = (Composer) composerArg;
                int $dirty25 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty25 & 17) != 16, $dirty25 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                Texts.text("Перейти ко входу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 27:
                composer = (Composer) composerArg;
                int $dirty26 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty26 & 17) != 16, $dirty26 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain label, same pattern as case 22.
                Texts.text("Войти с паролем", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            case 28:
                composer = (Composer) composerArg;
                int $dirty27 = ((Integer) changedArg).intValue();
                if (!composer.shouldExecute(($dirty27 & 17) != 16, $dirty27 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                // Plain label, same pattern as case 22.
                Texts.text("Отправить код ещё раз", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
            // Handles index 29 and any value outside 0 to 28, so an unexpected index still renders
            // this label instead of failing.
            default:
                composer = (Composer) composerArg;
                int $dirty28 = ((Integer) changedArg).intValue();
                // Same skip test as the plain labels above: only bit 4 and the low bit decide
                // whether the label is emitted.
                if (!composer.shouldExecute(($dirty28 & 17) != 16, $dirty28 & 1)) {
                    composer.skipToGroupEnd();
                    result = Unit.INSTANCE;
                    return result;
                }
                Texts.text("Изменить почту", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return Unit.INSTANCE;
        }
    }
}
