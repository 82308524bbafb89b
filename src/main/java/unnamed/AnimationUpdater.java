package unnamed;

/**
 * Two updaters in one class; kind selects the branch and what source, target, first and second
 * hold.
 */
public final class AnimationUpdater implements ValueFunction {
    public final int kind;
    public final Object source;
    public final Object target;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Kind 0: sets scale, alpha and transform origin on a layer.
     */
    public AnimationUpdater(boolean flag, VisibilityState source, AnimatedValue target, AnimatedFloat first, AnimatedFloat second) {
        super();
        this.kind = 0;
        this.flag = flag;
        this.source = source;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 1: handles a pointer tap on a text field.
     */
    public AnimationUpdater(TextSelectionController source, FocusTarget target, boolean flag, TapHandler first, OffsetMapper second) {
        super();
        this.kind = 1;
        this.source = source;
        this.target = target;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        int kind = this.kind;
        UnitObject unit = UnitObject.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        boolean flag = this.flag;
        Object target = this.target;
        Object source = this.source;
        switch (kind) {
            case 0: {
                MutableValue visible = ((VisibilityState) source).visible;
                ValueHolder origin = (AnimatedValue) target;
                ValueHolder scale = (ValueHolder) first;
                ValueHolder alpha = (ValueHolder) second;
                LayerScope layer = (LayerScope) value;
                float scaleY = 0.8f;
                float alphaValue = 1f;
                // With flag set, scale snaps to 1 when visible and 0.8 otherwise. Without it the
                // animated scale is used, the same value for both axes.
                layer.setScaleX(!flag ? ((Number) scale.getValue()).floatValue()
                        : ((Boolean) visible.getValue()).booleanValue() ? 1f : 0.8f);
                if (!flag) {
                    scaleY = ((Number) scale.getValue()).floatValue();
                } else if ((Boolean) visible.getValue()) {
                    scaleY = 1f;
                }
                layer.setScaleY(scaleY);
                // Alpha follows the same rule: 1 or 0 from visibility when flagged, else the
                // animated alpha.
                if (!flag) {
                    alphaValue = ((Number) alpha.getValue()).floatValue();
                } else if (!(Boolean) visible.getValue()) {
                    alphaValue = 0f;
                }
                layer.setAlpha(alphaValue);
                // Origin is taken from the holder's packed value.
                layer.setTransformOrigin(((OriginHolder) origin.getValue()).packedValue);
                return unit;
            }
            default: {
                TextSelectionController controller = (TextSelectionController) source;
                FocusTarget focus = (FocusTarget) target;
                TapHandler tapHandler = (TapHandler) first;
                OffsetMapper mapper = (OffsetMapper) second;
                PointerPosition pointer = (PointerPosition) value;
                // An inactive controller requests focus; an active one shows its input session
                // when it has one.
                if (!controller.isActive()) {
                    FocusTarget.request(focus);
                } else {
                    InputSession session = controller.inputSession;
                    if (session != null) {
                        ((DefaultInputSession) session).show();
                    }
                }

                if (controller.isActive() && flag) {
                    // Outside selection mode a tap places a collapsed cursor. The layout offset is
                    // mapped back through mapper; offset 7, for example, packs the range 7 to 7.
                    if (controller.currentMode() != InteractionMode.Selection) {
                        TextLayout layout = controller.layoutResult();
                        if (layout != null) {
                            long position = pointer.position;
                            ValueSlot valueSlot = controller.valueSlot;
                            ValueCallback onValueChange = controller.onValueChange;
                            int offset = mapper.toOriginal(layout.offsetAt(position, true));
                            onValueChange.onValue(TextValue.copy((TextValue) valueSlot.current, null, RangeUtil.pack(offset, offset), 5));
                            // Cursor handle mode is set only when the text is non-empty.
                            if (controller.textState.value.text.length() > 0) {
                                InteractionMode cursor = InteractionMode.Cursor;
                                controller.handleMode.setValue(cursor);
                            }
                        }
                    } else {
                        // In selection mode the tap goes to tapHandler instead.
                        tapHandler.onTap(pointer);
                    }
                }

                return unit;
            }
        }

    }
}
