/*
 * Implements one Function2 whose behaviour is fixed by the integer given at construction: invoke
 * switches on it and runs one of thirty branches. Cases 0 and 1 are string-joining steps; one
 * returns a new String and the other appends to a StringBuilder and returns it. Every other branch
 * treats its arguments as a Composer and an int and asks shouldExecute whether to run. It then
 * emits a fixed Texts.text string, emits an icon through Icons.icon, or emits nothing, and
 * otherwise calls skipToGroupEnd. The three icon cases share static ImageVector caches that are
 * filled on first use and then reused by every instance.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.graphics.vector.PathNode.Close;
import androidx.compose.ui.graphics.vector.PathNode.CurveTo;
import androidx.compose.ui.graphics.vector.PathNode.LineTo;
import androidx.compose.ui.graphics.vector.PathNode.MoveTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo;
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument lambda bodies, selected by {@link #index}.
 * Most cases are composable content that either emits a single piece of text or an icon,
 * or skips when the composer reports nothing to do.
 */
public final class ComposeLambdaDispatcher implements Function2 {

    /**
     * Set once in the constructor and never changed. Values 0 to 28 pick their own case, and any
     * other value, negatives included, runs the default branch.
     */
    public final int index;

    // Filled.Home, Filled.Search and Filled.Person, built on first use by cases 15, 22 and 26.
    static ImageVector homeIcon;

    /**
     * Cache for case 22. It stays null until that case first draws, then is kept for the life of
     * the class and shared by every instance.
     */
    static ImageVector searchIcon;

    /**
     * Cache for case 26, filled and shared the same way as searchIcon.
     */
    static ImageVector personIcon;

    /**
     * The index is the only per-instance state, so two instances with the same index behave the
     * same.
     */
    public ComposeLambdaDispatcher(int index) {
        this.index = index;
    }

    /**
     * Argument types depend on the case, and a wrong type throws ClassCastException at the cast.
     * In the composable cases a null second argument throws NullPointerException when it is
     * unboxed to int. The result is a String for case 0, the same StringBuilder for case 1, and
     * Unit.INSTANCE for every other branch.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        // Never reassigned, so every (changed & 3) != 2 ? true : flag below reduces to (changed &
        // 3) != 2, the same test that cases 15 and 22 write directly.
        boolean flag = false;
        switch (index) {
            case 0: {
                String accumulator = (String) first;
                PhraseSearchResult item = (PhraseSearchResult) second;
                // These getClass calls only force a NullPointerException when either argument is
                // null, before any joining runs.
                accumulator.getClass();
                item.getClass();
                // Joins with a comma and a space and adds no leading separator. Starting from ""
                // and items A then B, the first step gives A's text and the second gives that text
                // followed by ", " and B's text. Strings are immutable, so the accumulator passed
                // in is left unchanged.
                return accumulator.length() == 0 ? item.toString() : accumulator + ", " + item;
            }
            case 1: {
                StringBuilder builder = (StringBuilder) first;
                Object element = (Object) second;
                // The separator is added only once the builder already holds more than one
                // character. A builder starting as "[" becomes "[1" after element 1 and "[1, 2"
                // after element 2.
                if (builder.length() > 1) {
                    builder.append(", ");
                }
                // Returns the same builder, so successive calls keep appending to one buffer. The
                // element is turned into text by StringBuilder.append(Object).
                return builder.append(element);
            }
            case 2: {
                Composer composer = (Composer) first;
                // Only the low two bits of changed are read in any of the composable cases.
                int changed = (Integer) second;
                // Bit 0 of changed is passed as the second argument, and the first is false only
                // when the low two bits are exactly 2. Examples: changed 2 gives (0, false), 3
                // gives (1, true), 0 gives (0, true).
                // (Each pair lists bit 0 first, then the first argument.)
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    // Among the plain text cases only the string literal differs; every other
                    // argument is identical in each of them, with case 12 the only text call that
                    // departs from this.
                    Texts.text("\u0412\u044b\u0439\u0442\u0438 \u0431\u0435\u0437 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // Runs when shouldExecute returns false, so the text is not emitted again on
                    // this pass.
                    composer.skipToGroupEnd();
                }
                // Every composable branch returns Unit.INSTANCE whichever path ran.
                return unit;
            }
            case 3: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041f\u043e\u0434\u043e\u0431\u0440\u0430\u043d\u043d\u044b\u0435 \u0444\u0440\u0430\u0437\u044b \u043d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u0441\u044f.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041d\u0430\u043f\u0440\u0438\u043c\u0435\u0440: \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0430 \u043f\u043e \u043c\u0430\u0433\u0430\u0437\u0438\u043d\u0430\u043c", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043b\u043e\u0434\u044b", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // This case and cases 7, 28 and default have no content branch: on a true result
                // nothing is emitted, otherwise only skipToGroupEnd runs.
                if (!composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                // Behaves exactly like case 6.
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (!composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    // Emits the same string as case 5, with identical arguments.
                    Texts.text("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043b\u043e\u0434\u044b", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043a\u043e\u043b\u043e\u0434\u0443?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u0420\u0443\u0441\u0441\u043a\u0430\u044f \u0438\u043b\u0438 \u0430\u043d\u0433\u043b\u0438\u0439\u0441\u043a\u0430\u044f \u0444\u0440\u0430\u0437\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041d\u0430\u043f\u0440\u0438\u043c\u0435\u0440: \u0434\u043e\u0431\u0440\u043e\u0435 \u0443\u0442\u0440\u043e", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    // Unlike the other text cases, this one passes SecondaryColors.chevronColor and uses
                    // 390 and 262138 in place of 6 and 262142; keep those together if the color
                    // argument changes.
                    Texts.text("\u2304", null, SecondaryColors.chevronColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u0417\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0443?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041f\u0440\u043e\u0441\u043b\u0443\u0448\u0430\u043d\u043d\u044b\u0435 \u0444\u0440\u0430\u0437\u044b \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u0441\u044f. \u041a \u043a\u043e\u043b\u043e\u0434\u0435 \u043c\u043e\u0436\u043d\u043e \u0432\u0435\u0440\u043d\u0443\u0442\u044c\u0441\u044f \u043f\u043e\u0437\u0436\u0435.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // Written without the always-false flag; the test is the same one the other cases
                // use.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ImageVector icon = ComposeLambdaDispatcher.homeIcon;
                    // build the icon once and cache it
                    if (icon == null) {
                        // The four 24s and the trailing false are passed unchanged by all three
                        // icon cases.
                        ImageVector.Builder imageBuilder = ImageVectorBuilder.builder("Filled.Home", 24.0f, 24.0f, 24.0f, 24.0f, false);
                        // An opaque black fill brush. ColorKt.Color takes a packed ARGB long, so
                        // 0xFF000000 is alpha 255 with zero red, green and blue.
                        SolidColor tintBrush = ImageVectorBuilder.solidColor(ColorKt.Color(0xFF000000L));
                        PathBuilder pathBuilder = new PathBuilder();
                        // Traces the outline from (10,20) up to (10,14), right to (14,14), down to
                        // (14,20), right to (19,20), up to (19,12) and right to (22,12). It then
                        // goes to the peak at (12,3) and to (2,12), right to (5,12), down to
                        // (5,20), and Close returns to (10,20).
                        pathBuilder.moveTo(10.0f, 20.0f);
                        pathBuilder.verticalLineToRelative(-6.0f);
                        pathBuilder.horizontalLineToRelative(4.0f);
                        pathBuilder.verticalLineToRelative(6.0f);
                        pathBuilder.horizontalLineToRelative(5.0f);
                        pathBuilder.verticalLineToRelative(-8.0f);
                        pathBuilder.horizontalLineToRelative(3.0f);
                        // Absolute LineTo nodes go straight into the node list between PathBuilder
                        // calls, so the list order is the draw order. Moving a builder call past
                        // one of these adds changes the shape.
                        LineTo lineTo = new LineTo(12.0f, 3.0f);
                        List<PathNode> nodes = pathBuilder.getNodes();
                        nodes.add(lineTo);
                        nodes.add(new LineTo(2.0f, 12.0f));
                        pathBuilder.horizontalLineToRelative(3.0f);
                        pathBuilder.verticalLineToRelative(8.0f);
                        nodes.add(Close.INSTANCE);
                        // The list is handed over only after Close, so the whole outline becomes
                        // one path with one fill.
                        ImageVectorBuilder.addPath(imageBuilder, nodes, tintBrush);
                        icon = imageBuilder.build();
                        // Stored after build so later calls skip construction. The field is static
                        // and nothing here clears it, so the icon is built at most once per class
                        // unless the field is reset.
                        ComposeLambdaDispatcher.homeIcon = icon;
                    }
                    // The trailing 48 is passed unchanged by all three icon cases.
                    // So is the 4 after it (the tint is left at its default).
                    unnamed.Icons.icon(icon, null, 0L, composer, 48, 4);
                } else {
                    // On a skip the cache is neither read nor filled, so the icon is only built on
                    // a call that actually draws it.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041a\u043e\u0434 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    // A literal of six zeros, the same text case 20 emits.
                    Texts.text("000000", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041a\u043e\u043b\u043e\u0434\u044b", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    // Same string and arguments as case 16.
                    Texts.text("\u041a\u043e\u0434 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    // Same string and arguments as case 17.
                    Texts.text("000000", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041f\u043e\u0447\u0442\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    ImageVector icon = ComposeLambdaDispatcher.searchIcon;
                    // build the icon once and cache it
                    if (icon == null) {
                        ImageVector.Builder imageBuilder = ImageVectorBuilder.builder("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, false);
                        SolidColor tintBrush = ImageVectorBuilder.solidColor(ColorKt.Color(0xFF000000L));
                        PathBuilder pathBuilder = new PathBuilder();
                        // First subpath: from (15.5,14) left to (14.71,14), then by (-0.28,-0.27)
                        // to (14.43,13.73). The curves then pass through (16,9.5), (9.5,3),
                        // (3,9.5) and (9.5,16), all 6.5 from (9.5,9.5). From there it goes by
                        // (4.23,-1.57) to (13.73,14.43), by (0.27,0.28) to (14,14.71) and down to
                        // (14,15.5). It finishes by (5,4.99) to (19,20.49), to (20.49,19), and by
                        // (-4.99,-5) back to (15.5,14).
                        pathBuilder.moveTo(15.5f, 14.0f);
                        pathBuilder.horizontalLineToRelative(-0.79f);
                        RelativeLineTo relativeLineTo = new RelativeLineTo(-0.28f, -0.27f);
                        List<PathNode> nodes = pathBuilder.getNodes();
                        nodes.add(relativeLineTo);
                        nodes.add(new CurveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f));
                        nodes.add(new CurveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f));
                        // reflectiveCurveTo mirrors the previous curve's second control point
                        // about the current point, so each of these segments needs only one
                        // explicit control point.
                        pathBuilder.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f);
                        pathBuilder.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f);
                        nodes.add(new RelativeCurveTo(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f));
                        nodes.add(new RelativeLineTo(0.27f, 0.28f));
                        pathBuilder.verticalLineToRelative(0.79f);
                        nodes.add(new RelativeLineTo(5.0f, 4.99f));
                        nodes.add(new LineTo(20.49f, 19.0f));
                        nodes.add(new RelativeLineTo(-4.99f, -5.0f));
                        // One Close instance is added for both subpaths.
                        Close close = Close.INSTANCE;
                        nodes.add(close);
                        // Second subpath: the curves pass through (5,9.5), (9.5,5) and (14,9.5)
                        // and return to (9.5,14), all 4.5 from (9.5,9.5), inside the first
                        // subpath's curve.
                        pathBuilder.moveTo(9.5f, 14.0f);
                        nodes.add(new CurveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f));
                        pathBuilder.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
                        pathBuilder.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
                        pathBuilder.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
                        nodes.add(close);
                        ImageVectorBuilder.addPath(imageBuilder, nodes, tintBrush);
                        icon = imageBuilder.build();
                        ComposeLambdaDispatcher.searchIcon = icon;
                    }
                    unnamed.Icons.icon(icon, null, 0L, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041f\u043e\u0447\u0442\u0430 \u0434\u043b\u044f \u043e\u0442\u0432\u0435\u0442\u0430 \u2014 \u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u041f\u043e\u0438\u0441\u043a", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // Uses the ternary form where cases 15 and 22 do not; since flag is false the test
                // is the same.
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    ImageVector icon = ComposeLambdaDispatcher.personIcon;
                    // build the icon once and cache it
                    if (icon == null) {
                        ImageVector.Builder imageBuilder = ImageVectorBuilder.builder("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, false);
                        SolidColor tintBrush = ImageVectorBuilder.solidColor(ColorKt.Color(0xFF000000L));
                        // This icon builds its node list by hand instead of through PathBuilder; the
                        // capacity of 32 only presizes the list and does not cap it.
                        ArrayList list = new ArrayList<>(32);
                        // First subpath: the relative curves go from (12,12) to (16,8), (12,4),
                        // (8,8) and back to (12,12), each point 4 from (12,8).
                        list.add(new MoveTo(12.0f, 12.0f));
                        list.add(new RelativeCurveTo(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f));
                        list.add(new RelativeReflectiveCurveTo(-1.79f, -4.0f, -4.0f, -4.0f));
                        list.add(new RelativeReflectiveCurveTo(-4.0f, 1.79f, -4.0f, 4.0f));
                        list.add(new RelativeReflectiveCurveTo(1.79f, 4.0f, 4.0f, 4.0f));
                        Close close = Close.INSTANCE;
                        list.add(close);
                        // Second subpath: from (12,14) a curve by (-8,4) to (4,18), down to
                        // (4,20), right to (20,20), up to (20,18), and a curve by (-8,-4) back to
                        // (12,14).
                        list.add(new MoveTo(12.0f, 14.0f));
                        list.add(new RelativeCurveTo(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f));
                        list.add(new RelativeVerticalTo(2.0f));
                        list.add(new RelativeHorizontalTo(16.0f));
                        list.add(new RelativeVerticalTo(-2.0f));
                        list.add(new RelativeCurveTo(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f));
                        list.add(close);
                        ImageVectorBuilder.addPath(imageBuilder, list, tintBrush);
                        icon = imageBuilder.build();
                        ComposeLambdaDispatcher.personIcon = icon;
                    }
                    unnamed.Icons.icon(icon, null, 0L, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    Texts.text("\u0410\u043a\u043a\u0430\u0443\u043d\u0442", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 28: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // Behaves exactly like cases 6 and 7.
                if (!composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Reached for any index outside 0 to 28 and behaves like case 28.
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (!composer.shouldExecute((changed & 3) != 2 ? true : flag, changed & 1)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
