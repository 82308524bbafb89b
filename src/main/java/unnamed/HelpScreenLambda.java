package unnamed;

/**
 * Composable content blocks (button labels, sheet headers and help cards), selected by {@code index}.
 */
public final class HelpScreenLambda implements Callback3 {
    /**
     * Selects which block invoke draws. Values 0 to 28 each have their own case. Any other value,
     * including a negative one, draws the default case's button, so adding a block means adding a
     * case rather than relying on default. The constructor does no range check.
     */
    public final int index;

    public HelpScreenLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int changed;
        UiComposer composer;
        int $dirty;
        int intValue;
        UnitResult result;
        switch (this.index) {
            case 0:
                RowContentScope $this$setupActionButtonsDefault = (RowContentScope) obj;
                composer = (UiComposer) obj2;
                intValue = ((Integer) obj3).intValue();
                int $dirty3 = intValue;
                // Bits 1 and 2 (mask 6) say whether the state of the row scope is already known.
                // Only when both are clear does the code ask the composer, adding 2 when the scope
                // is unchanged and 4 when it changed. Flags the caller already supplied are kept,
                // and the composer is not asked again.
                if ((intValue & 6) == 0) {
                    if (!composer.changed($this$setupActionButtonsDefault)) {
                        changed = 2;
                    } else {
                        changed = 4;
                    }
                    $dirty3 |= changed;
                }
                $dirty = $dirty3;
                // Drawing is skipped only when bit 0 is clear and the masked flags equal exactly
                // 18 (16 plus the "unchanged" 2). For example, incoming flags of 16 with an
                // unchanged scope become 18, and 18 & 19 = 18, so the group is skipped. A changed
                // scope gives 20, and 20 & 19 = 16, so the buttons are drawn. Any set bit 0 forces
                // drawing.
                if (!composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
                    composer.skipToGroupEnd();
                } else {
                    // The label is positioned through the row scope's align, so it depends on the
                    // receiver checked above. The arrow button that follows gets no modifier, so
                    // only the label is aligned.
                    TextComponents.TextButton("Помощь", $this$setupActionButtonsDefault.align(EmptyModifier.INSTANCE), 0L, 0L, null, 0L, new TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 6, 0, 261116);
                    TextComponents.TextButton("›", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                result = UnitResult.INSTANCE;
                return result;
            case 1:
                RowContentScope $this$setupActionButtonsDefault2 = (RowContentScope) obj;
                composer = (UiComposer) obj2;
                intValue = ((Integer) obj3).intValue();
                int $dirty5 = intValue;
                // Same flag handling as case 0, for the second row of labels.
                if ((intValue & 6) == 0) {
                    if (!composer.changed($this$setupActionButtonsDefault2)) {
                        changed = 2;
                    } else {
                        changed = 4;
                    }
                    $dirty5 |= changed;
                }
                $dirty = $dirty5;
                // Same skip rule as case 0: skipped only when the flags masked by 19 equal 18 and
                // bit 0 is clear.
                if (!composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Учить фразы печатанием — на сайте", $this$setupActionButtonsDefault2.align(EmptyModifier.INSTANCE), 0L, 0L, null, 0L, new TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 6, 0, 261116);
                    TextComponents.TextButton("›", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                result = UnitResult.INSTANCE;
                return result;
            case 2:
                RowContentScope $this$setupActionButtonsDefault3 = (RowContentScope) obj;
                composer = (UiComposer) obj2;
                intValue = ((Integer) obj3).intValue();
                int $dirty7 = intValue;
                // Same flag handling as case 0, for the third row of labels.
                if ((intValue & 6) == 0) {
                    if (!composer.changed($this$setupActionButtonsDefault3)) {
                        changed = 2;
                    } else {
                        changed = 4;
                    }
                    $dirty7 |= changed;
                }
                $dirty = $dirty7;
                if (!composer.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Написать нам", $this$setupActionButtonsDefault3.align(EmptyModifier.INSTANCE), 0L, 0L, null, 0L, new TextAlignment(5), 0L, 0, false, 0, 0, null, composer, 6, 0, 261116);
                    TextComponents.TextButton("›", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                result = UnitResult.INSTANCE;
                return result;
            case 3:
                composer = (UiComposer) obj2;
                int $dirty8 = ((Integer) obj3).intValue();
                // These cases have no receiver to compare, so the mask is 17 and the "unchanged"
                // value is 16. Flags of 16 skip the group, while 17 or any value without bit 4
                // draws it.
                if (!composer.shouldExecute($dirty8 & 1, ($dirty8 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 4:
                composer = (UiComposer) obj2;
                int $dirty9 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty9 & 1, ($dirty9 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Проверить снова", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 5:
                composer = (UiComposer) obj2;
                int $dirty10 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty10 & 1, ($dirty10 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Колода с ИИ", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 6:
                composer = (UiComposer) obj2;
                int $dirty11 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty11 & 1, ($dirty11 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Выбрать другой тариф", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 7:
                composer = (UiComposer) obj2;
                int $dirty12 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty12 & 1, ($dirty12 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Оферта", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 8:
                composer = (UiComposer) obj2;
                int $dirty13 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty13 & 1, ($dirty13 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Конфиденциальность", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 9:
                composer = (UiComposer) obj2;
                int $dirty14 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty14 & 1, ($dirty14 & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    TextComponents.TextButton("Назад", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return UnitResult.INSTANCE;
            case 10:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                } else {
                    // The text colour comes from the AppColors currently provided under
                    // AppColorsLocal.KEY. A different provided palette changes this heading
                    // without any change here. The last numeric argument differs from the plain
                    // buttons, which pass no colour.
                    TextComponents.TextButton("Помощь", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppColors) composer.consume(AppColorsLocal.KEY)).color, composer, 6, 0, 131070);
                }
                return UnitResult.INSTANCE;
            case 11:
                composer = (UiComposer) obj2;
                int $dirty16 = ((Integer) obj3).intValue();
                // Cases from here on return right after skipToGroupEnd. A skipped group must emit
                // nothing, so any new drawing call has to stay below this early return.
                if (!composer.shouldExecute($dirty16 & 1, ($dirty16 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                // Shows a titled help card. The title is the first argument and the body text the
                // second.
                AppScreens.InfoCard("Колода с ИИ", "«Колоды» → «Собрать колоду с ИИ»: опишите ситуацию словами или голосом с клавиатуры, снимите лишние галочки и сохраните. На пробном доступе колода одна: чтобы собрать другую, удалите прежнюю.", composer, 54);
                return UnitResult.INSTANCE;
            case 12:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                AppScreens.InfoCard("Состав колоды", "«Состав» у колоды открывает список фраз: «Убрать» вынимает фразу из колоды, прогресс по ней остаётся. Там же — переименование и удаление колоды.", composer, 54);
                return UnitResult.INSTANCE;
            case 13:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                // This heading, the spacer and the body text must stay in this order, because the
                // 8.0F padding spacer is what separates the heading from the line below it.
                TextComponents.TextButton("Управление на прогулке", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppColors) composer.consume(AppColorsLocal.KEY)).color, composer, 6, 0, 131070);
                DimensPasses.Spacer(composer, LayoutModifiers.padding(EmptyModifier.INSTANCE, 8.0F));
                // Dimens.size is passed in the third position, unlike the headings, which pass 0L
                // there. Together with the different trailing flags, this is what sets the body
                // text apart from the heading above it.
                TextComponents.TextButton("Телефон можно заблокировать и оставить в кармане.", null, Dimens.size, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                return UnitResult.INSTANCE;
            case 14:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                AppScreens.InfoCard("◀ Предыдущий трек", "Повторить только английскую часть текущей фразы.", composer, 54);
                return UnitResult.INSTANCE;
            case 15:
                composer = (UiComposer) obj2;
                int $dirty18 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty18 & 1, ($dirty18 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Подробнее", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 16:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                AppScreens.InfoCard("▶ Следующий трек", "Принять фразу и перейти дальше.", composer, 54);
                return UnitResult.INSTANCE;
            case 17:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                AppScreens.InfoCard("Автоплей", "С галочкой фразы идут подряд. Без неё следующая фраза запускается командой «Далее».", composer, 54);
                return UnitResult.INSTANCE;
            case 18:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                AppScreens.InfoCard("Кнопки громкости", "Меняют только громкость. Для команд используйте экран блокировки, гарнитуру, Bluetooth-кнопки или часы.", composer, 54);
                return UnitResult.INSTANCE;
            case 19:
                composer = (UiComposer) obj2;
                $dirty = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty & 1, ($dirty & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                // Takes onColor from the same provided AppColors that cases 10 and 13 use for
                // color, so this line follows the current palette as well.
                TextComponents.TextButton("Звук может идти через динамик телефона — гарнитура не обязательна.", null, Dimens.size, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppColors) composer.consume(AppColorsLocal.KEY)).onColor, composer, 390, 0, 131066);
                return UnitResult.INSTANCE;
            case 20:
                composer = (UiComposer) obj2;
                int $dirty19 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty19 & 1, ($dirty19 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Написать нам", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 21:
                composer = (UiComposer) obj2;
                int $dirty20 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty20 & 1, ($dirty20 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("← К колодам", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 22:
                composer = (UiComposer) obj2;
                int $dirty21 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty21 & 1, ($dirty21 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Зарегистрироваться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 23:
                composer = (UiComposer) obj2;
                int $dirty22 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty22 & 1, ($dirty22 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Войти по одноразовому коду", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 24:
                composer = (UiComposer) obj2;
                int $dirty23 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty23 & 1, ($dirty23 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Уже есть аккаунт? Войти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 25:
                composer = (UiComposer) obj2;
                int $dirty24 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty24 & 1, ($dirty24 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Обновить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 26:
                composer = (UiComposer) obj2;
                int $dirty25 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty25 & 1, ($dirty25 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Перейти ко входу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 27:
                composer = (UiComposer) obj2;
                int $dirty26 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty26 & 1, ($dirty26 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Войти с паролем", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            case 28:
                composer = (UiComposer) obj2;
                int $dirty27 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty27 & 1, ($dirty27 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Отправить код ещё раз", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
            default:
                // Reached for every index not listed above, not only the next number after 28. A
                // mistyped index therefore shows this button instead of failing.
                composer = (UiComposer) obj2;
                int $dirty28 = ((Integer) obj3).intValue();
                if (!composer.shouldExecute($dirty28 & 1, ($dirty28 & 17) != 16)) {
                    composer.skipToGroupEnd();
                    result = UnitResult.INSTANCE;
                    return result;
                }
                TextComponents.TextButton("Изменить почту", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                return UnitResult.INSTANCE;
        }
    }
}
