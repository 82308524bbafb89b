/*
 * One Function3 class backs many Compose lambdas, and switchId picks which body invoke runs. The
 * composable bodies take a scope, a Composer and a boxed changed mask. Each one runs its UI only
 * when shouldExecute allows it, otherwise it calls skipToGroupEnd, and it returns Unit. Cases 4 to
 * 6 are measure policies: they take a MeasureScope, a Measurable and boxed constraints, measure
 * the child once and return the result of layout. Nothing is stored between calls except the final
 * switchId.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier.Companion;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The only field is final, so each instance is tied to one body for its whole life and can be
 * invoked again on every recomposition or measure pass.
 */
public final class ScreenContent implements Function3 {
    /**
     * Values 0 to 28 select a numbered case. Any other value, negative ones included, runs the
     * default body.
     */
    public final int switchId;

    public ScreenContent(int i) {
        this.switchId = i;
    }

    @Override // kotlin.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Every composable case returns this Unit, while cases 4 to 6 return the MeasureResult
        // built by layout.
        Unit unit = Unit.INSTANCE;
        switch (this.switchId) {
            case 0:
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                // Unboxing throws NullPointerException when obj3 is null and ClassCastException
                // when it is not an Integer, and the same holds for every case that reads the
                // mask.
                int changed = (Integer) obj3;
                // When neither the 2 nor the 4 bit is set, the scope's change state is unknown, so
                // the composer is asked: it adds 4 if the scope changed and 2 if it is the same.
                // For example, a mask of 16 with an unchanged scope becomes 18.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(boxScope) ? 4 : 2;
                }
                // (changed & 19) equals 18 only when bits 2 and 16 are set and bit 1 is clear.
                // For example, 18 and 22 pass false, while 2 and 19 pass true. When the call
                // returns false, the body is skipped through skipToGroupEnd.
                if (composer.shouldExecute((changed & 19) != 18, changed & 1)) {
                    // The bottom spacer is taken to sit at the box's bottom centre.
                    BoxKt.Box(boxScope.align(SizeModifiers.height(Padding.paddingXY(Modifier.Companion, 0.0f, Spacing.MAX, 1).then(SizeModifiers.fillWidth), Spacing.PADDING), Alignment.Companion.getBottomCenter()), composer, 0);
                } else {
                    // Skipping moves the composer past this group, so the Box composed last time
                    // is kept as it was.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                LazyItemScope scope = (LazyItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed2 = (Integer) obj3;
                // This is the same skip test as case 0 but with mask 17, and the scope is never
                // checked with the composer. A mask of 16 skips, while 0, 1 or 17 run the body,
                // since 17 & 17 is 17, which is not 16.
                if (composer2.shouldExecute((changed2 & 17) != 16, changed2 & 1)) {
                    Modifier boxModifier = Padding.paddingXY(SizeModifiers.fillWidth, 0.0f, 32.0f, 1);
                    // The measure policy is fetched before the node starts because it is one of
                    // the values written into the node below.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(LayoutKeys.topStart, false);
                    // The long key hash is folded to an int because SetCompositeKeyHash is given an
                    // Integer at line 113.
                    int keyHash = composer2.getCompoundKeyHash();
                    // The local map in effect at this point of composition is captured and written
                    // to the node, so the node sees those composition locals.
                    CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                    // materializeModifier resolves any composed modifiers in boxModifier against
                    // this composer before the node is given the result.
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer2, boxModifier);
                    ComposeUiNode.Companion.getClass();
                    // The node calls must run in this order: start the reusable node, create it or
                    // reuse the current one, run the setters, emit the children, then endNode. The
                    // composer pairs startReusableNode with the endNode below.
                    composer2.startReusableNode();
                    // getInserting is true when this spot is being composed for the first time, so
                    // a new node comes from NodeFactories.constructor. Otherwise the node already
                    // in the slot is reused.
                    if (composer2.getInserting()) {
                        composer2.createNode(NodeFactories.constructor);
                    } else {
                        composer2.useNode();
                    }
                    // The four setters run on both the create path and the reuse path, so a
                    // changed policy, local map, key hash or modifier also reaches a reused node.
                    NodeUpdater.set(LayoutKeys.setMeasurePolicy, composer2, measurePolicy);
                    NodeUpdater.set(LayoutKeys.setLocalMap, composer2, localMap);
                    NodeUpdater.set(LayoutKeys.setCompositeKeyHash, composer2, Integer.valueOf(keyHash));
                    NodeUpdater.set(LayoutKeys.setModifier, composer2, materialized);
                    // The indicator is emitted after the node's setters and before endNode(),
                    // so it is composed inside the node started at line 105.
                    ProgressIndicatorKt.circular(null, SecondaryColors.progressColor, 0.0f, 0L, 0, 0.0f, composer2, 48, 61);
                    // Closes the node opened by startReusableNode. Every run of the taken branch
                    // reaches this call once.
                    composer2.endNode();
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                LazyItemScope scope2 = (LazyItemScope) obj;
                Composer composer3 = (Composer) obj2;
                int changed3 = (Integer) obj3;
                if (composer3.shouldExecute((changed3 & 17) != 16, changed3 & 1)) {
                    // Draws a linear progress indicator that fills the width in
                    // SecondaryColors.progressColor, whereas case 1 shows a circular one inside a
                    // padded box.
                    ProgressIndicatorKt.linear(SizeModifiers.fillWidth, SecondaryColors.progressColor, 0L, 0, 0.0f, composer3, 54, 28);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                LazyItemScope scope3 = (LazyItemScope) obj;
                Composer composer4 = (Composer) obj2;
                int changed4 = (Integer) obj3;
                if (composer4.shouldExecute((changed4 & 17) != 16, changed4 & 1)) {
                    // Shows a fixed version label at 13 sp in the hint color across the full
                    // width. Its TextAlign is picked by position, as entry 2 of
                    // TextAlign.values(), so the list's order decides the alignment.
                    Texts.text("Galnorex 0.8.0", SizeModifiers.fillWidth, SecondaryColors.hintColor, TextUnitKt.getSp(13), null, 0L, TextAlign.Companion.values().get(2), 0L, 0, false, 0, 0, null, composer4, 25008, 0, 261096);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                MeasureScope measureScope = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                // MeasureCalls.value turns the boxed third argument back into the long constraints
                // value that measure and offset take.
                long constraints = MeasureCalls.value(obj3);
                // material3's IncreaseHorizontalSemanticsBounds layout.
                // Padding is roundToPx(10) per side, and bothSides covers both sides. If 10 rounds to 25
                // px, bothSides is 50, and a 300-px-wide child gives a 250-px-wide layout.
                int padding = MeasureCalls.roundToPx(measureScope, 10.0f);
                int bothSides = padding * 2;
                // The constraints go through ConstraintOffsets.offset with bothSides as the
                // horizontal amount and 0 as the vertical one, so only the width bounds differ
                // from the incoming ones.
                Placeable placeable = MeasureCalls.measure(measurable, ConstraintOffsets.offset(bothSides, 0, constraints));
                // The reported width is the child's width minus both sides; the one-side offset
                // padding goes to PlaceLambda.
                int width = placeable.getWidth() - bothSides;
                int height = placeable.getHeight();
                // The placement lambda gets the one-side padding, 1 and the placeable. Case 5
                // passes 0 in that middle slot, and the two placement calls differ in nothing
                // else.
                return measureScope.layout(width, height, Collections.EMPTY_MAP, new PlaceLambda(padding, 1, placeable));
            case 5:
                MeasureScope measureScope2 = (MeasureScope) obj;
                Measurable measurable2 = (Measurable) obj2;
                long constraints2 = MeasureCalls.value(obj3);
                // material3 ProgressIndicator's IncreaseSemanticsBounds layout.
                // Vertical counterpart of case 4: bothSides2 comes off the height and the width passes
                // through. If 10 rounds to 25 px, a 400-px-tall child gives a 350-px layout.
                int padding2 = MeasureCalls.roundToPx(measureScope2, 10.0f);
                int bothSides2 = padding2 * 2;
                // The offsets are the reverse of case 4: 0 horizontally and bothSides2 vertically,
                // so only the height bounds are adjusted.
                Placeable placeable2 = MeasureCalls.measure(measurable2, ConstraintOffsets.offset(0, bothSides2, constraints2));
                int width2 = placeable2.getWidth();
                int height2 = placeable2.getHeight() - bothSides2;
                return measureScope2.layout(width2, height2, Collections.EMPTY_MAP, new PlaceLambda(padding2, 0, placeable2));
            case 6:
                MeasureScope measureScope3 = (MeasureScope) obj;
                Measurable measurable3 = (Measurable) obj2;
                long constraints3 = MeasureCalls.value(obj3);
                // Measures with the incoming constraints unchanged and reports exactly the child's
                // size. For example, a 120 by 40 child gives a 120 by 40 layout.
                Placeable placeable3 = MeasureCalls.measure(measurable3, constraints3);
                int width3 = placeable3.getWidth();
                int height3 = placeable3.getHeight();
                // This layout overload takes two lambdas: DispatchLambda built with 18, and a
                // CapturedLambda built from the placeable and 1.
                return measureScope3.layout(width3, height3, Collections.EMPTY_MAP, new DispatchLambda(18), new CapturedLambda(placeable3, 1));
            case 7:
                // Cases 7 to 20, 22, 26 to 28 and default differ only in the label text. The
                // RowScope argument is cast but never used, so an argument of the wrong type
                // still fails with ClassCastException.
                RowScope textScope = (RowScope) obj;
                Composer composer5 = (Composer) obj2;
                int changed5 = (Integer) obj3;
                if (composer5.shouldExecute((changed5 & 17) != 16, changed5 & 1)) {
                    // Back-to-decks label with a leading arrow. Case 12 renders the identical
                    // string.
                    Texts.text("← Колоды", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 6, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 8:
                RowScope textScope2 = (RowScope) obj;
                Composer composer6 = (Composer) obj2;
                int changed6 = (Integer) obj3;
                if (composer6.shouldExecute((changed6 & 17) != 16, changed6 & 1)) {
                    // Label meaning "Log out".
                    Texts.text("Выйти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 9:
                RowScope textScope3 = (RowScope) obj;
                Composer composer7 = (Composer) obj2;
                int changed7 = (Integer) obj3;
                if (composer7.shouldExecute((changed7 & 17) != 16, changed7 & 1)) {
                    // Label meaning "Stay".
                    Texts.text("Остаться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 10:
                RowScope textScope4 = (RowScope) obj;
                Composer composer8 = (Composer) obj2;
                int changed8 = (Integer) obj3;
                if (composer8.shouldExecute((changed8 & 17) != 16, changed8 & 1)) {
                    // Label saying that a second AI deck is in Pro.
                    Texts.text("Вторая ИИ-колода — в Pro", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 11:
                RowScope textScope5 = (RowScope) obj;
                Composer composer9 = (Composer) obj2;
                int changed9 = (Integer) obj3;
                if (composer9.shouldExecute((changed9 & 17) != 16, changed9 & 1)) {
                    // Label saying that AI selection is in Pro and in the trial.
                    Texts.text("Подбор с ИИ — в Pro и в триале", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 6, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 12:
                RowScope textScope6 = (RowScope) obj;
                Composer composer10 = (Composer) obj2;
                int changed10 = (Integer) obj3;
                if (composer10.shouldExecute((changed10 & 17) != 16, changed10 & 1)) {
                    // Same text as case 7, so ids 7 and 12 render identical labels.
                    Texts.text("← Колоды", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 13:
                RowScope textScope7 = (RowScope) obj;
                Composer composer11 = (Composer) obj2;
                int changed11 = (Integer) obj3;
                if (composer11.shouldExecute((changed11 & 17) != 16, changed11 & 1)) {
                    // Label meaning "Rename".
                    Texts.text("Переименовать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 6, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 14:
                RowScope textScope8 = (RowScope) obj;
                Composer composer12 = (Composer) obj2;
                int changed12 = (Integer) obj3;
                if (composer12.shouldExecute((changed12 & 17) != 16, changed12 & 1)) {
                    // Label meaning "Delete deck".
                    Texts.text("Удалить колоду", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 6, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 15:
                RowScope textScope9 = (RowScope) obj;
                Composer composer13 = (Composer) obj2;
                int changed13 = (Integer) obj3;
                if (composer13.shouldExecute((changed13 & 17) != 16, changed13 & 1)) {
                    // Label meaning "Save".
                    Texts.text("Сохранить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer13, 6, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 16:
                RowScope textScope10 = (RowScope) obj;
                Composer composer14 = (Composer) obj2;
                int changed14 = (Integer) obj3;
                if (composer14.shouldExecute((changed14 & 17) != 16, changed14 & 1)) {
                    // Label meaning "Cancel". Case 18 renders the same string.
                    Texts.text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 6, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 17:
                RowScope textScope11 = (RowScope) obj;
                Composer composer15 = (Composer) obj2;
                int changed15 = (Integer) obj3;
                if (composer15.shouldExecute((changed15 & 17) != 16, changed15 & 1)) {
                    // Label meaning "Delete", without the word deck that case 14 adds.
                    Texts.text("Удалить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer15, 6, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 18:
                RowScope textScope12 = (RowScope) obj;
                Composer composer16 = (Composer) obj2;
                int changed16 = (Integer) obj3;
                if (composer16.shouldExecute((changed16 & 17) != 16, changed16 & 1)) {
                    // Same "Cancel" text as case 16.
                    Texts.text("Отмена", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 19:
                RowScope textScope13 = (RowScope) obj;
                Composer composer17 = (Composer) obj2;
                int changed17 = (Integer) obj3;
                if (composer17.shouldExecute((changed17 & 17) != 16, changed17 & 1)) {
                    // Label meaning "Remove".
                    Texts.text("Убрать", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 20:
                RowScope textScope14 = (RowScope) obj;
                Composer composer18 = (Composer) obj2;
                int changed18 = (Integer) obj3;
                if (composer18.shouldExecute((changed18 & 17) != 16, changed18 & 1)) {
                    // Label meaning "Finish".
                    Texts.text("Завершить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 21:
                LazyItemScope scope4 = (LazyItemScope) obj;
                Composer composer19 = (Composer) obj2;
                int changed19 = (Integer) obj3;
                if (composer19.shouldExecute((changed19 & 17) != 16, changed19 & 1)) {
                    // Only calls AppScreens.placeholder with flags 0. Case 25 makes the identical
                    // call, so ids 21 and 25 render the same content.
                    AppScreens.placeholder(composer19, 0);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 22:
                RowScope textScope15 = (RowScope) obj;
                Composer composer20 = (Composer) obj2;
                int changed20 = (Integer) obj3;
                if (composer20.shouldExecute((changed20 & 17) != 16, changed20 & 1)) {
                    // Label meaning "Continue".
                    Texts.text("Продолжить", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 23:
                LazyItemScope scope5 = (LazyItemScope) obj;
                Composer composer21 = (Composer) obj2;
                int changed21 = (Integer) obj3;
                if (composer21.shouldExecute((changed21 & 17) != 16, changed21 & 1)) {
                    CompositionLocal typeScaleKey = Typefaces.local;
                    // Both text styles here are read from LocalTypography through consume, so this
                    // body depends on that composition local.
                    Texts.text("Найти фразу", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer21.consume(typeScaleKey)).title, composer21, 6, 0, 131070);
                    Companion modifier = Modifier.Companion;
                    // An 8-unit spacer separates the title from the hint line below it.
                    Spacers.spacer(composer21, SizeModifiers.height(modifier, 8.0f));
                    // The hint line, which asks the user to search in Russian or English and then
                    // add the result to a deck, is drawn in SecondaryColors.hintColor, while the
                    // title above passes 0L in that slot.
                    Texts.text("Ищите на русском или английском, затем добавляйте результат в колоду.", null, SecondaryColors.hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer21.consume(typeScaleKey)).body, composer21, 390, 0, 131066);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            case 24:
                LazyItemScope scope6 = (LazyItemScope) obj;
                Composer composer22 = (Composer) obj2;
                int changed22 = (Integer) obj3;
                if (composer22.shouldExecute((changed22 & 17) != 16, changed22 & 1)) {
                    // Empty-result message; it uses the same SecondaryColors.hintColor argument as the search
                    // hint in case 23.
                    Texts.text("Ничего не нашли. Попробуйте другие слова.", Padding.paddingXY(Modifier.Companion, 0.0f, 20.0f, 1), SecondaryColors.hintColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 438, 0, 262136);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 25:
                LazyItemScope scope7 = (LazyItemScope) obj;
                Composer composer23 = (Composer) obj2;
                int changed23 = (Integer) obj3;
                if (composer23.shouldExecute((changed23 & 17) != 16, changed23 & 1)) {
                    // Same placeholder call as case 21.
                    AppScreens.placeholder(composer23, 0);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit;
            case 26:
                RowScope textScope16 = (RowScope) obj;
                Composer composer24 = (Composer) obj2;
                int changed24 = (Integer) obj3;
                if (composer24.shouldExecute((changed24 & 17) != 16, changed24 & 1)) {
                    // Label meaning "Find phrases", the plural of the heading in case 23.
                    Texts.text("Найти фразы", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 27:
                RowScope textScope17 = (RowScope) obj;
                Composer composer25 = (Composer) obj2;
                int changed25 = (Integer) obj3;
                if (composer25.shouldExecute((changed25 & 17) != 16, changed25 & 1)) {
                    // Label meaning "Try again".
                    Texts.text("Попробовать снова", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            case 28:
                RowScope textScope18 = (RowScope) obj;
                Composer composer26 = (Composer) obj2;
                int changed26 = (Integer) obj3;
                if (composer26.shouldExecute((changed26 & 17) != 16, changed26 & 1)) {
                    // Label meaning "Sign in".
                    Texts.text("Войти", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            default:
                // Reached for switchId 29 and above and for any negative id, so an id out of range
                // still renders this label and raises no error.
                RowScope textScope19 = (RowScope) obj;
                Composer composer27 = (Composer) obj2;
                int changed27 = (Integer) obj3;
                if (composer27.shouldExecute((changed27 & 17) != 16, changed27 & 1)) {
                    // Label meaning "Register".
                    Texts.text("Зарегистрироваться", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
        }
    }
}
