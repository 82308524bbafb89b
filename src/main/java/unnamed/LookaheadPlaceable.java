package unnamed;

import androidx.collection.MutableObjectIntMap;
import androidx.collection.ObjectIntMap;
import androidx.collection.ObjectIntMapKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LookaheadLayoutCoordinates;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LookaheadCapablePlaceable;
import androidx.compose.ui.node.LookaheadDelegate;
import androidx.compose.ui.node.LookaheadPassDelegate;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lookahead-pass placeable of a NodeCoordinator. It keeps its own measure result, position and
 * alignment lines.
 * Copy of ui's LookaheadDelegate; getPosition and placeAt are its
 * getPosition-nOcc-ac and placeAt-f8xVGno, names Java cannot declare, so they do not override.
 * It extends the real LookaheadDelegate, the type LookaheadLayoutCoordinates and the coordinators'
 * lookahead delegate slots take.
 */
public abstract class LookaheadPlaceable
extends LookaheadDelegate
implements Measurable {
    public final NodeCoordinator coordinator;
    public LinkedHashMap alignmentLines;
    public final MutableObjectIntMap cache;
    public MeasureResult measureResult;
    public final LookaheadLayoutCoordinates coordinates;
    public long position;

    public LookaheadPlaceable(NodeCoordinator layoutCoordinator) {
        super(layoutCoordinator);
        this.coordinator = layoutCoordinator;
        this.position = 0L;
        this.coordinates = new LookaheadLayoutCoordinates(this);
        ObjectIntMap emptyCache = ObjectIntMapKt.emptyObjectIntMap();
        this.cache = new MutableObjectIntMap();
    }

    public static final void setMeasureResult(LookaheadPlaceable lookaheadPlaceable, MeasureResult measureResult) {
        // A null result gives size 0. Width 100 with height 50 packs to 0x0000006400000032.
        // Placeable's size setter is protected under a mangled name, so the size is set through
        // LookaheadDelegate's own measure-result setter (which also tells the alignment lines
        // owner of changed lines, as this copy does below).
        LookaheadSize.set(lookaheadPlaceable, measureResult);
        // Alignment lines are copied only when the result changed, either side has lines, and the
        // two differ. The alignment lines owner is told they changed before copying.
        if (!Intrinsics.areEqual(lookaheadPlaceable.measureResult, measureResult) && measureResult != null) {
            Map map = lookaheadPlaceable.alignmentLines;
            if ((map != null && !map.isEmpty() || !measureResult.getAlignmentLines().isEmpty()) && !Intrinsics.areEqual(measureResult.getAlignmentLines(), lookaheadPlaceable.alignmentLines)) {
                LookaheadPassDelegate passDelegate = lookaheadPlaceable.coordinator.getLayoutNode().getLayoutDelegate$ui_release().getLookaheadPassDelegate$ui_release();
                passDelegate.getAlignmentLines().onAlignmentsChanged();
                LinkedHashMap lines = lookaheadPlaceable.alignmentLines;
                if (lines == null) {
                    // The map is created on first use and reused, cleared and refilled,
                    // afterwards.
                    lines = new LinkedHashMap<>();
                    lookaheadPlaceable.alignmentLines = lines;
                }
                lines.clear();
                lines.putAll(measureResult.getAlignmentLines());
            }
        }
        // Stored last so the comparisons above see the previous result.
        lookaheadPlaceable.measureResult = measureResult;
    }

    @Override
    public final LayoutNode getLayoutNode() {
        return this.coordinator.getLayoutNode();
    }

    @Override
    public final MeasureResult getMeasureResult$ui_release() {
        MeasureResult result = this.measureResult;
        // Throws when read before any measurement.
        if (result == null) {
            throw new IllegalStateException("LookaheadDelegate has not been measured yet when measureResult is requested.");
        }
        return result;
    }

    @Override
    public final LookaheadCapablePlaceable getParent() {
        NodeCoordinator layoutCoordinator = this.coordinator.getWrappedBy$ui_release();
        if (layoutCoordinator != null) {
            return layoutCoordinator.getLookaheadDelegate();
        }
        return null;
    }

    public final long getPosition() {
        return this.position;
    }

    @Override
    public final void replace$ui_release() {
        this.placeAt(this.position, 0.0f, null);
    }

    public final void placeAt(long position, float zIndex, Function1 layerBlock) {
        this.setPosition(position);
        // Children are placed only while this placeable is not shallow placing.
        if (this.isShallowPlacing$ui_release()) {
            return;
        }
        this.placeChildrenLookahead();
    }

    public void placeChildrenLookahead() {
        this.getMeasureResult$ui_release().placeChildren();
    }

    public final void setPosition(long position) {
        // Only a changed position notifies the lookahead pass delegate and invalidates the
        // alignment lines. The rulers of the measure result are still captured whenever this is not
        // placing for alignment.
        if (!Offsets.equals(this.position, position)) {
            this.position = position;
            NodeCoordinator layoutCoordinator = this.coordinator;
            LookaheadPassDelegate passDelegate = layoutCoordinator.getLayoutNode().getLayoutDelegate$ui_release().getLookaheadPassDelegate$ui_release();
            if (passDelegate != null) {
                passDelegate.notifyChildrenUsingLookaheadCoordinatesWhilePlacing();
            }
            this.invalidateAlignmentLinesFromPositionChange(layoutCoordinator);
        }
        if (!this.isPlacingForAlignment$ui_release()) {
            this.captureRulers$ui_release(this.getMeasureResult$ui_release());
        }
    }

    /**
     * Sums positions from this placeable up to, but excluding, the given ancestor. With excludingMotionFrame true,
     * placeables placed under the motion frame of reference count as skipped: such
     * skipped placeables add nothing. A child at (10, 0) under a parent at (5, 5) gives (15, 5)
     * measured from the grandparent. A target that is not an ancestor ends in NullPointerException
     * once a coordinator has no parent.
     */
    public final long distanceTo(LookaheadPlaceable ancestor, boolean excludingMotionFrame) {
        LookaheadPlaceable current = this;
        long distance = 0L;
        while (!current.equals(ancestor)) {
            if (!current.isPlacedUnderMotionFrameOfReference() || !excludingMotionFrame) {
                distance = Offsets.plus(distance, current.position);
            }
            NodeCoordinator parent = current.coordinator.getWrappedBy$ui_release();
            current = (LookaheadPlaceable) parent.getLookaheadDelegate();
        }
        return distance;
    }

    @Override
    public final float getDensity() {
        return this.coordinator.getDensity();
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.coordinator.getLayoutNode().getLayoutDirection();
    }

    @Override
    public final float getFontScale() {
        return this.coordinator.getFontScale();
    }

    @Override
    public final LookaheadCapablePlaceable getChild() {
        NodeCoordinator layoutCoordinator = this.coordinator.getWrapped$ui_release();
        if (layoutCoordinator != null) {
            return layoutCoordinator.getLookaheadDelegate();
        }
        return null;
    }

    @Override
    public final boolean isLookingAhead() {
        return true;
    }

    @Override
    public final LayoutCoordinates getCoordinates() {
        return this.coordinates;
    }

    @Override
    public final boolean getHasMeasureResult() {
        return this.measureResult != null;
    }

    @Override
    public final Object getParentData() {
        return this.coordinator.getParentData();
    }
}
