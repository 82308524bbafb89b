package unnamed;

/**
 * Restart callback for several composable calls; kind picks the target and valueA to valueD hold
 * its arguments.
 */
public final class ComposableBlock implements Callback2 {
    public final int kind;
    public final Object valueA;
    public final Object valueB;
    public final Object valueC;
    public final Object valueD;
    public final int changedBits;

    /**
     * Button form, kind 1; the click callback is stored in valueD.
     */
    public ComposableBlock(Callback0 on, UiModifier modifier, Outline shape, ComposableFn content, int changed) {
        this.kind = 1;
        this.valueD = on;
        this.valueA = modifier;
        this.valueB = shape;
        this.valueC = content;
        this.changedBits = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                VisibilityScope visibilityScope = (VisibilityScope) this.valueA;
                Callback1 onStoryText = (Callback1) this.valueB;
                Callback1 onSituationText = (Callback1) this.valueC;
                Callback0 onNext = (Callback0) this.valueD;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                // Setting bit 0 forces the restarted call to recompose.
                DeckCreationScreenKt.DescribeSituationStep(visibilityScope, onStoryText, onSituationText, onNext, composer, ChangeFlags.update(this.changedBits | 1));
                return UnitObject.INSTANCE;
            }
            case 1: {
                Callback0 onSecondaryContentColor = (Callback0) this.valueD;
                UiModifier modifier = (UiModifier) this.valueA;
                Outline shape = (Outline) this.valueB;
                ComposableFn flavor = (ComposableFn) this.valueC;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                Buttons.button(onSecondaryContentColor, modifier, shape, flavor, composer, ChangeFlags.update(this.changedBits | 1));
                return UnitObject.INSTANCE;
            }
            case 2: {
                PanelState innerState = (PanelState) this.valueA;
                ComposableFn transportState = (ComposableFn) this.valueB;
                PanelStyle play = (PanelStyle) this.valueC;
                ComposableFn positionState = (ComposableFn) this.valueD;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                AppScreens.panel(innerState, transportState, play, positionState, composer, ChangeFlags.update(this.changedBits | 1));
                return UnitObject.INSTANCE;
            }
            case 3: {
                ComposableFn block = (ComposableFn) this.valueA;
                ItemScope itemScope = (ItemScope) this.valueB;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                int i = this.changedBits;
                // Here bit 0 is set after the update, unlike the other cases.
                block.render(itemScope, this.valueC, this.valueD, composer, ChangeFlags.update(i) | 1);
                return UnitObject.INSTANCE;
            }
            case 4: {
                UiModifier modifier2 = (UiModifier) this.valueA;
                ColorSet colorPrimary = (ColorSet) this.valueB;
                NodeSupport colorSecondary = (NodeSupport) this.valueC;
                ComposableFn content = (ComposableFn) this.valueD;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                Boxes.box(modifier2, colorPrimary, colorSecondary, content, composer, ChangeFlags.update(this.changedBits | 1));
                return UnitObject.INSTANCE;
            }
            case 5: {
                Boolean isUnknown = (Boolean) this.valueA;
                ItemKey lastFoundUnit = (ItemKey) this.valueD;
                Callback1 onGrantedClick = (Callback1) this.valueB;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                // In kind 5 valueB holds the callback and valueD the key, matching the kind-5
                // constructor.
                UiHelpers.toggleRow(isUnknown, this.valueC, lastFoundUnit, onGrantedClick, composer, ChangeFlags.update(this.changedBits | 1));
                return UnitObject.INSTANCE;
            }
            default: {
                ThemeColors gpsGranted = (ThemeColors) this.valueA;
                ThemeShapes bluetoothGranted = (ThemeShapes) this.valueB;
                TypeScale onRequestPermission = (TypeScale) this.valueC;
                ComposableFn content = (ComposableFn) this.valueD;
                UiComposer composer = (UiComposer) obj;
                ((Number) obj2).intValue();
                AppTheme.apply(gpsGranted, bluetoothGranted, onRequestPermission, content, composer, ChangeFlags.update(this.changedBits | 1));
                return UnitObject.INSTANCE;
            }
        }
    }

    public ComposableBlock(PanelState innerState, ComposableFn transportState, PanelStyle play, ComposableFn positionState, int changed) {
        this.kind = 2;
        this.valueA = innerState;
        this.valueB = transportState;
        this.valueC = play;
        this.valueD = positionState;
        this.changedBits = changed;
    }

    /**
     * Field slots differ from the generic constructor, so invoke reads them per kind.
     */
    public ComposableBlock(Boolean isUnknown, Object value, ItemKey lastFoundUnit, Callback1 onGrantedClick, int changed) {
        this.kind = 5;
        this.valueA = isUnknown;
        this.valueC = value;
        this.valueD = lastFoundUnit;
        this.valueB = onGrantedClick;
        this.changedBits = changed;
    }

    /**
     * Generic form; kind must match the slot layout that invoke expects.
     */
    public ComposableBlock(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.valueA = first;
        this.valueB = second;
        this.valueC = third;
        this.valueD = fourth;
        this.changedBits = changed;
    }
}
