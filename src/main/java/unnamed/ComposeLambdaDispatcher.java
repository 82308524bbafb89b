package unnamed;

import java.util.ArrayList;

/**
 * Two-argument lambda bodies, selected by {@link #index}.
 * Most cases are composable content that either emits a single piece of text or an icon,
 * or skips when the composer reports nothing to do.
 */
public final class ComposeLambdaDispatcher implements Callback2 {

    public final int index;

    public ComposeLambdaDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object phantomQualifier, Object butWhyJustObject2) {
        // index is fixed at construction and picks one body per call; any value outside 0 to 28,
        // negative ones included, falls to the default branch.
        int preBodyBinOp = this.index;
        kz2 unit = UnitObject.INSTANCE;
        // flag is never reassigned, so "(changed & 3) != 2 ? true : flag" always equals "(changed
        // & 3) != 2"; cases 15 and 22 write that form directly and behave the same.
        boolean flag = false;
        switch (preBodyBinOp) {
            case 0: {
                String aggregatorPeekType = (String) phantomQualifier;
                PhraseItem item = (PhraseItem) butWhyJustObject2;
                // These calls make a null argument throw NullPointerException here, before the
                // string is built.
                aggregatorPeekType.getClass();
                item.getClass();
                // Fold step: an empty accumulator yields the item alone, otherwise ", " separates.
                // Example: "" with A gives "A", then "A" with B gives "A, B".
                return aggregatorPeekType.length() == 0 ? item.toString() : aggregatorPeekType + ", " + item;
            }
            case 1: {
                StringBuilder myString = (StringBuilder) phantomQualifier;
                ListItem element = (ListItem) butWhyJustObject2;
                // The threshold is 1, not 0, so a builder holding zero or one character gets no
                // separator. Example: "[" plus a gives "[a", then plus b gives "[a, b".
                if (myString.length() > 1) {
                    myString.append(", ");
                }
                // The same builder is returned, so the caller keeps appending to one instance.
                return myString.append(element);
            }
            case 2: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                // Bit 0 of changed is passed as the first argument, and the second is false only
                // when the low two bits are exactly 2. Examples: changed 2 gives (0, false), 3
                // gives (1, true), 0 gives (0, true).
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // Only the text varies across the text cases; every other argument is null,
                    // zero or false, with 6 and 262142 in the last positions.
                    pt2.b("\u0412\u044b\u0439\u0442\u0438 \u0431\u0435\u0437 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 3: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041f\u043e\u0434\u043e\u0431\u0440\u0430\u043d\u043d\u044b\u0435 \u0444\u0440\u0430\u0437\u044b \u043d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u0441\u044f.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 4: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041d\u0430\u043f\u0440\u0438\u043c\u0435\u0440: \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0430 \u043f\u043e \u043c\u0430\u0433\u0430\u0437\u0438\u043d\u0430\u043c", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 5: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043b\u043e\u0434\u044b", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 6: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                // This case and cases 7, 28 and default have no content branch: on a true result
                // nothing is emitted, otherwise only R runs.
                if (!neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 7: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (!neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 8: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // This text is identical to case 5; editing one does not change the other.
                    pt2.b("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u043a\u043e\u043b\u043e\u0434\u044b", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 9: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043a\u043e\u043b\u043e\u0434\u0443?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 10: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u0420\u0443\u0441\u0441\u043a\u0430\u044f \u0438\u043b\u0438 \u0430\u043d\u0433\u043b\u0438\u0439\u0441\u043a\u0430\u044f \u0444\u0440\u0430\u0437\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 11: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041d\u0430\u043f\u0440\u0438\u043c\u0435\u0440: \u0434\u043e\u0431\u0440\u043e\u0435 \u0443\u0442\u0440\u043e", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 12: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // Unlike the other text cases, this one passes Dimens.chevronColor and uses
                    // 390 and 262138 in place of 6 and 262142; keep those together if the color
                    // argument changes.
                    pt2.b("\u2304", null, Dimens.chevronColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 390, 0, 262138);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 13: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u0417\u0430\u0432\u0435\u0440\u0448\u0438\u0442\u044c \u043f\u0440\u043e\u0433\u0443\u043b\u043a\u0443?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 14: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041f\u0440\u043e\u0441\u043b\u0443\u0448\u0430\u043d\u043d\u044b\u0435 \u0444\u0440\u0430\u0437\u044b \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u0441\u044f. \u041a \u043a\u043e\u043b\u043e\u0434\u0435 \u043c\u043e\u0436\u043d\u043e \u0432\u0435\u0440\u043d\u0443\u0442\u044c\u0441\u044f \u043f\u043e\u0437\u0436\u0435.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 15: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                // The condition is written without the flag ternary here but gives the same result
                // as the other cases.
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2)) {
                    // The icon lives in a static field, so it is built on the first call only and
                    // shared by every later call.
                    ut0 icon = HomeIcons.homeIcon;
                    // build the icon once and cache it
                    if (icon == null) {
                        // Viewport and default size are both 24 by 24, so the path coordinates
                        // below are in a 24 unit box.
                        ImageVectorBuilder imageBuilder = new ImageVectorBuilder("Filled.Home", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int tint = j03.a;
                        SolidBrush tintBrush = new SolidBrush(bv.b);
                        // Path building mixes pathBuilder calls with direct adds to its node list;
                        // both write to the same list, so statement order is the drawing order.
                        lx1 pathBuilder = new lx1(0);
                        pathBuilder.h(10.0f, 20.0f);
                        pathBuilder.j(-6.0f);
                        pathBuilder.g(4.0f);
                        pathBuilder.j(6.0f);
                        pathBuilder.g(5.0f);
                        pathBuilder.j(-8.0f);
                        pathBuilder.g(3.0f);
                        rx1 lineTo = new rx1(12.0f, 3.0f);
                        // This is the builder's own list rather than a copy, which is why nodes
                        // added here land between the builder calls above and below.
                        ArrayList nodes = pathBuilder.a;
                        nodes.add(lineTo);
                        nodes.add(new rx1(2.0f, 12.0f));
                        pathBuilder.g(3.0f);
                        pathBuilder.j(8.0f);
                        // Closing the path returns to the start point (10, 20), so the outline
                        // needs no final line back.
                        nodes.add(ClosePath.INSTANCE);
                        ImageVectorBuilder.addPath(imageBuilder, nodes, tintBrush);
                        icon = imageBuilder.build();
                        // Stored only after build succeeds, so an exception leaves the field null
                        // and the next call retries.
                        HomeIcons.homeIcon = icon;
                    }
                    // The trailing 48 is passed unchanged by all three icon cases.
                    ct0.a(icon, null, 0L, neumannBoundary, 48);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 16: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041a\u043e\u0434 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 17: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("000000", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 18: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041a\u043e\u043b\u043e\u0434\u044b", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 19: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // Same text as case 16.
                    pt2.b("\u041a\u043e\u0434 \u0438\u0437 \u043f\u0438\u0441\u044c\u043c\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 20: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // Same literal as case 17.
                    pt2.b("000000", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 21: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041f\u043e\u0447\u0442\u0430", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 22: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2)) {
                    ut0 icon = SearchIcons.searchIcon;
                    // build the icon once and cache it
                    if (icon == null) {
                        ImageVectorBuilder imageBuilder = new ImageVectorBuilder("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int tint = j03.a;
                        SolidBrush tintBrush = new SolidBrush(bv.b);
                        lx1 pathBuilder = new lx1(0);
                        // Relative segments below depend on the current point left by the previous
                        // node, so reordering any two statements shifts the rest of the outline.
                        pathBuilder.h(15.5f, 14.0f);
                        pathBuilder.g(-0.79f);
                        zx1 relativeLineTo = new zx1(-0.28f, -0.27f);
                        ArrayList nodes = pathBuilder.a;
                        nodes.add(relativeLineTo);
                        nodes.add(new px1(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f));
                        nodes.add(new px1(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f));
                        pathBuilder.i(3.0f, 5.91f, 3.0f, 9.5f);
                        pathBuilder.i(5.91f, 16.0f, 9.5f, 16.0f);
                        nodes.add(new xx1(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f));
                        nodes.add(new zx1(0.27f, 0.28f));
                        pathBuilder.j(0.79f);
                        nodes.add(new zx1(5.0f, 4.99f));
                        nodes.add(new rx1(20.49f, 19.0f));
                        nodes.add(new zx1(-4.99f, -5.0f));
                        ClosePath close = ClosePath.INSTANCE;
                        // The first close ends the outer contour; the following move starts a
                        // second subpath at (9.5, 14) for the inner circle.
                        nodes.add(close);
                        pathBuilder.h(9.5f, 14.0f);
                        nodes.add(new px1(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f));
                        pathBuilder.i(7.01f, 5.0f, 9.5f, 5.0f);
                        pathBuilder.i(14.0f, 7.01f, 14.0f, 9.5f);
                        pathBuilder.i(11.99f, 14.0f, 9.5f, 14.0f);
                        // The second close ends the inner contour; both contours go into a single
                        // addPath call with one brush.
                        nodes.add(close);
                        ImageVectorBuilder.addPath(imageBuilder, nodes, tintBrush);
                        icon = imageBuilder.build();
                        SearchIcons.searchIcon = icon;
                    }
                    ct0.a(icon, null, 0L, neumannBoundary, 48);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 23: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 24: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041f\u043e\u0447\u0442\u0430 \u0434\u043b\u044f \u043e\u0442\u0432\u0435\u0442\u0430 \u2014 \u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 25: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u041f\u043e\u0438\u0441\u043a", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 26: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    ut0 icon = PersonIcons.personIcon;
                    // build the icon once and cache it
                    if (icon == null) {
                        ImageVectorBuilder imageBuilder = new ImageVectorBuilder("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int tint = j03.a;
                        SolidBrush tintBrush = new SolidBrush(bv.b);
                        // This icon builds its node list by hand instead of through lx1; the
                        // capacity of 32 only presizes the list and does not cap it.
                        ArrayList list = new ArrayList<>(32);
                        // First subpath: relative curves of plus or minus 4 around the start at
                        // (12, 12) trace a closed shape 8 units wide.
                        list.add(new sx1(12.0f, 12.0f));
                        list.add(new xx1(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f));
                        list.add(new cy1(-1.79f, -4.0f, -4.0f, -4.0f));
                        list.add(new cy1(-4.0f, 1.79f, -4.0f, 4.0f));
                        list.add(new cy1(1.79f, 4.0f, 4.0f, 4.0f));
                        ClosePath close = ClosePath.INSTANCE;
                        list.add(close);
                        // Second subpath starts at (12, 14), below the first, and closes back to
                        // that point.
                        list.add(new sx1(12.0f, 14.0f));
                        list.add(new xx1(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f));
                        list.add(new ey1(2.0f));
                        list.add(new yx1(16.0f));
                        list.add(new ey1(-2.0f));
                        list.add(new xx1(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f));
                        list.add(close);
                        ImageVectorBuilder.addPath(imageBuilder, list, tintBrush);
                        icon = imageBuilder.build();
                        // As with the other icons, the cache is written only after a successful
                        // build.
                        PersonIcons.personIcon = icon;
                    }
                    ct0.a(icon, null, 0L, neumannBoundary, 48);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 27: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    pt2.b("\u0410\u043a\u043a\u0430\u0443\u043d\u0442", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, neumannBoundary, 6, 0, 262142);
                } else {
                    neumannBoundary.R();
                }
                return unit;
            }
            case 28: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (!neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    neumannBoundary.R();
                }
                return unit;
            }
            default: {
                yo0 neumannBoundary = (yo0) phantomQualifier;
                int changed = (Integer) butWhyJustObject2;
                if (!neumannBoundary.O(changed & 1, (changed & 3) != 2 ? true : flag)) {
                    neumannBoundary.R();
                }
                return unit;
            }
        }
    }
}
