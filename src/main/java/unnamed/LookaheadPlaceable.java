package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lookahead-pass placeable of a LayoutCoordinator. It keeps its own measure result, position and
 * alignment lines.
 */
public abstract class LookaheadPlaceable
extends Placeable
implements Measurable {
    public final LayoutCoordinator coordinator;
    public LinkedHashMap alignmentLines;
    public final LookaheadCache cache;
    public MeasureResult measureResult;
    public final LookaheadScope scope;
    public long position;

    public LookaheadPlaceable(LayoutCoordinator layoutCoordinator) {
        this.coordinator = layoutCoordinator;
        this.position = 0L;
        this.scope = new LookaheadScope(this);
        LookaheadCache emptyCache = LookaheadCaches.EMPTY;
        this.cache = new LookaheadCache();
    }

    public static final void setMeasureResult(LookaheadPlaceable lookaheadPlaceable, MeasureResult measureResult) {
        if (measureResult != null) {
            // A null result gives size 0. Width 100 with height 50 packs to 0x0000006400000032.
            // The mask keeps a negative height out of the width bits.
            int width = measureResult.getWidth();
            // Packs width into the high and height into the low 32 bits.
            lookaheadPlaceable.setSize(measureResult.getHeight() & 0xffffffffL | (long) width << 32);
        } else {
            lookaheadPlaceable.setSize(0L);
        }
        // Alignment lines are copied only when the result changed, either side has lines, and the
        // two differ. The dirty tracker is reset before copying.
        if (!ViewUtils.equalsNullable(lookaheadPlaceable.measureResult, measureResult) && measureResult != null) {
            Map map = lookaheadPlaceable.alignmentLines;
            if ((map != null && !map.isEmpty() || !measureResult.getAlignmentLines().isEmpty()) && !ViewUtils.equalsNullable(measureResult.getAlignmentLines(), lookaheadPlaceable.alignmentLines)) {
                LayoutHandle layoutHandle = lookaheadPlaceable.coordinator.layoutNode.layoutDelegate.lookaheadHandle;
                layoutHandle.dirtyTracker.reset();
                LinkedHashMap linkedHashMap = lookaheadPlaceable.alignmentLines;
                if (linkedHashMap == null) {
                    // The map is created on first use and reused, cleared and refilled,
                    // afterwards.
                    linkedHashMap = new LinkedHashMap<>();
                    lookaheadPlaceable.alignmentLines = linkedHashMap;
                }
                linkedHashMap.clear();
                linkedHashMap.putAll(measureResult.getAlignmentLines());
            }
        }
        // Stored last so the comparisons above see the previous result.
        lookaheadPlaceable.measureResult = measureResult;
    }

    @Override
    public final LayoutNode getLayoutNode() {
        return this.coordinator.layoutNode;
    }

    @Override
    public final MeasureResult getMeasureResult() {
        MeasureResult measureResult2 = this.measureResult;
        // Throws when read before any measurement.
        if (measureResult2 == null) {
            throw Strings.illegalState("LookaheadDelegate has not been measured yet when measureResult is requested.");
        }
        return measureResult2;
    }

    @Override
    public final Placeable getParentPlaceable() {
        LayoutCoordinator layoutCoordinator = this.coordinator.parent;
        if (layoutCoordinator != null) {
            return layoutCoordinator.lookaheadDelegate();
        }
        return null;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final void replace() {
        this.placeAt(this.position, 0.0f, null);
    }

    @Override
    public final void placeAt(long l, float f, Function1 function1) {
        this.setPosition(l);
        // Children are placed only while this placeable is not yet placed.
        if (this.placed) {
            return;
        }
        this.placeChildrenLookahead();
    }

    public void placeChildrenLookahead() {
        this.getMeasureResult().placeChildren();
    }

    public final void setPosition(long l) {
        // Only a changed position marks the lookahead handle dirty and invalidates the layer. The
        // measure result is still applied whenever no measurement is pending.
        if (!Offsets.equals(this.position, l)) {
            this.position = l;
            LayoutCoordinator layoutCoordinator = this.coordinator;
            LayoutHandle layoutHandle = layoutCoordinator.layoutNode.layoutDelegate.lookaheadHandle;
            if (layoutHandle != null) {
                layoutHandle.markDirty();
            }
            Placeable.invalidateLayer(layoutCoordinator);
        }
        if (!this.needsMeasure) {
            this.applyMeasureResult(this.getMeasureResult());
        }
    }

    /**
     * Sums positions from this placeable up to, but excluding, the given ancestor. With bl true,
     * skipped placeables add nothing. A child at (10, 0) under a parent at (5, 5) gives (15, 5)
     * measured from the grandparent. A target that is not an ancestor ends in NullPointerException
     * once a coordinator has no parent.
     */
    public final long distanceTo(LookaheadPlaceable lookaheadPlaceable, boolean bl) {
        LookaheadPlaceable lookaheadPlaceable2 = this;
        long l = 0L;
        while (!lookaheadPlaceable2.equals(lookaheadPlaceable)) {
            if (!lookaheadPlaceable2.skipped || !bl) {
                l = Offsets.plus(l, lookaheadPlaceable2.position);
            }
            LayoutCoordinator parent = lookaheadPlaceable2.coordinator.parent;
            lookaheadPlaceable2 = parent.lookaheadDelegate();
        }
        return l;
    }

    @Override
    public final float getDensity() {
        return this.coordinator.getDensity();
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.coordinator.layoutNode.layoutDirection;
    }

    @Override
    public final float getFontScale() {
        return this.coordinator.getFontScale();
    }

    @Override
    public final Placeable getNextPlaceable() {
        LayoutCoordinator layoutCoordinator = this.coordinator.child;
        if (layoutCoordinator != null) {
            return layoutCoordinator.lookaheadDelegate();
        }
        return null;
    }

    @Override
    public final boolean isLookahead() {
        return true;
    }

    @Override
    public final AlignmentScope getScopeLookup() {
        return this.scope;
    }

    @Override
    public final boolean hasMeasureResult() {
        return this.measureResult != null;
    }

    @Override
    public final Object getParentData() {
        return this.coordinator.getParentData();
    }
}
