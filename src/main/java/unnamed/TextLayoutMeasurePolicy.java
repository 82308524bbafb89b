package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Measures a text field, reusing the last text layout when its inputs are unchanged and publishing
 * the result to the field state.
 */
public final class TextLayoutMeasurePolicy implements LayoutMeasurer {
    public final TextCache cache;
    public final Highlight colorScheme;
    public final TaskScope density;
    public final TextLayoutHolder layoutState;
    public final int maxLines;
    public final InputSession measureParams;
    public final Callback1 scope;
    public final ViewInfo subcomposition;
    public final TextInput textSource;
    public final ScreenDensity textDensity;

    public TextLayoutMeasurePolicy(TextLayoutHolder layoutState, InputSession measureParams, ViewInfo subcomposition, TaskScope density, Callback1 scope, TextCache cache, Highlight colorScheme, ScreenDensity textDensity, TextInput textSource, int maxLines) {
        this.layoutState = layoutState;
        this.measureParams = measureParams;
        this.subcomposition = subcomposition;
        this.density = density;
        this.scope = scope;
        this.cache = cache;
        this.colorScheme = colorScheme;
        this.textDensity = textDensity;
        this.textSource = textSource;
        this.maxLines = maxLines;
    }

    @Override
    public final int measureIntrinsic(IntrinsicScope intrinsicScope, List list, int i) {
        TextDelegate delegate = this.layoutState.delegate;
        delegate.prepare(intrinsicScope.getLayoutDirection());
        ParagraphMetrics metrics = delegate.metrics;
        if (metrics != null) {
            return MathUtil.ceilToInt(metrics.maxIntrinsicWidth());
        }
        ErrorReporter.error("layoutIntrinsics must be called first");
        return 0;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext context, List list, long constraints) {
        TextLayoutHolder holder = this.layoutState;
        Callback1 observer = null;
        StateSnapshot snapshot = Snapshots.current();
        if (snapshot != null) {
            observer = snapshot.readObserver();
        }
        // The current layout is read with the snapshot made current and the previous one restored
        // in finally, even if the read throws.
        StateSnapshot previousSnapshot = Snapshots.makeCurrent(snapshot);
        LayoutRecord record;
        try {
            record = holder.currentLayout();
        } finally {
            Snapshots.restore(snapshot, previousSnapshot, observer);
        }
        TextLayout previous = record != null ? record.layout : null;
        TextDelegate delegate = holder.delegate;
        Direction layoutDirection = context.getLayoutDirection();
        int overflow = delegate.overflow;
        boolean softWrap = delegate.softWrap;
        int lineLimit = delegate.maxLines;
        TextLayout result = null;
        // Reuse the previous layout when all of its inputs still match.
        if (previous != null) {
            ParagraphBlock previousParagraphs = previous.paragraphs;
            LayoutInput input = previous.input;
            RichText text = delegate.text;
            TypeStyle style = delegate.style;
            List placeholders = delegate.placeholders;
            ScreenDensity textScale = delegate.density;
            FontLookup fontLookup = delegate.fontLookup;
            // Stale fonts force a fresh layout even if every other input matches.
            if (!previousParagraphs.metrics.hasStaleFonts()) {
                long oldConstraints = input.constraints;
                // Width limits only matter when text wraps or overflow mode 2 applies; otherwise
                // only the min width must match.
                if (Checks.same(input.text, text) && input.style.sameLayoutAs(style) && Checks.same(input.placeholders, placeholders)
                        && input.maxLines == lineLimit && input.softWrap == softWrap && input.overflow == overflow
                        && Checks.same(input.density, textScale) && input.direction == layoutDirection && Checks.same(input.fontLookup, fontLookup)
                        && Bounds.minWidth(constraints) == Bounds.minWidth(oldConstraints)
                        && (!softWrap && overflow != 2 || Bounds.maxWidth(constraints) == Bounds.maxWidth(oldConstraints)
                                && Bounds.maxHeight(constraints) == Bounds.maxHeight(oldConstraints))) {
                    // Style comes from the delegate so style changes that keep the layout the same
                    // are still recorded.
                    LayoutInput reusedInput = new LayoutInput(input.text, delegate.style, input.placeholders, input.maxLines, input.softWrap, input.overflow, input.density, input.direction, input.fontLookup, constraints);
                    int reusedWidth = MathUtil.ceilToInt(previousParagraphs.width);
                    // Packs height into the low 32 bits and width into the high bits, e.g. width
                    // 120, height 40 gives (120 << 32) | 40.
                    long reusedSize = BoundsMath.constrain(constraints, MathUtil.ceilToInt(previousParagraphs.height) & 4294967295L | (long) reusedWidth << 32);
                    result = new TextLayout(reusedInput, previousParagraphs, reusedSize);
                }
            }
        }
        if (result == null) {
            delegate.prepare(layoutDirection);
            int minWidth = Bounds.minWidth(constraints);
            int maxWidth;
            // Unwrapped text without overflow mode 2, or an unbounded width, lays out with no
            // width cap.
            if (!softWrap && overflow != 2 || !Bounds.hasBoundedWidth(constraints)) {
                maxWidth = Integer.MAX_VALUE;
            } else {
                maxWidth = Bounds.maxWidth(constraints);
            }
            // Unwrapped text with overflow mode 2 is limited to one line.
            int lines = !softWrap && overflow == 2 ? 1 : lineLimit;
            // With a width range, the width is the intrinsic width clamped into it, e.g. intrinsic
            // 250 in [0,200] gives 200.
            if (minWidth != maxWidth) {
                ParagraphMetrics metrics = delegate.metrics;
                if (metrics == null) {
                    ErrorReporter.error("layoutIntrinsics must be called first");
                    return null;
                }
                maxWidth = Ranges.clamp(MathUtil.ceilToInt(metrics.maxIntrinsicWidth()), minWidth, maxWidth);
            }
            ParagraphMetrics metrics2 = delegate.metrics;
            if (metrics2 == null) {
                ErrorReporter.error("layoutIntrinsics must be called first");
                return null;
            }
            long paragraphConstraints = CoreUtil.constraints(0, maxWidth, 0, Bounds.maxHeight(constraints));
            ParagraphBlock block = new ParagraphBlock(metrics2, paragraphConstraints, lines, delegate.overflow);
            long blockSize = BoundsMath.constrain(constraints, (long) MathUtil.ceilToInt(block.width) << 32 | MathUtil.ceilToInt(block.height) & 4294967295L);
            LayoutInput freshInput = new LayoutInput(delegate.text, delegate.style, delegate.placeholders, delegate.maxLines, delegate.softWrap, delegate.overflow, delegate.density, layoutDirection, delegate.fontLookup, constraints);
            result = new TextLayout(freshInput, block, blockSize);
        }
        long size = result.size;
        // Unpacks width from the high 32 bits and height from the low 32 bits.
        int width = (int) (size >> 32);
        int height = (int) (size & 4294967295L);
        ParagraphBlock paragraphs = result.paragraphs;
        paragraphs.metrics.hasStaleFonts();
        // State updates, callbacks and cursor sync run only when a different layout object was
        // produced.
        if (!Checks.same(previous, result)) {
            NodeCoordinates coordinates = record != null ? record.coordinates : null;
            LayoutRecord newRecord = new LayoutRecord(result, coordinates);
            holder.layoutRecord.setValue(newRecord);
            holder.stale = false;
            InputSession session = this.measureParams;
            // The input session is notified only while focused with collapsed selection and
            // composition, and only when the text itself changed.
            if (session.isActive() && session.isAttached() && ((ViewInfoImpl) this.subcomposition).isFocused()
                    && TextSpan.isCollapsed(((TextSpan) holder.selection.getValue()).packed)
                    && TextSpan.isCollapsed(((TextSpan) holder.composition.getValue()).packed) && holder.isReady()) {
                RichText previousText = null;
                if (previous != null && previous.input != null) {
                    previousText = previous.input.text;
                }
                if (!Checks.same(previousText, result.input.text)) {
                    SuspendTask task = new SuspendTask(session, this.textSource, null, 10);
                    CoreUtil.launch(this.density, null, task, 3);
                }
            }
            this.scope.invoke(result);
            Checks.syncCursor(holder, this.cache, this.colorScheme);
        }
        // Line height is published only for single-line fields; others get 0.
        int lineBottom = this.maxLines == 1 ? MathUtil.ceilToInt(paragraphs.lineBottom(0)) : 0;
        holder.lineHeight.setValue(new DpValue(this.textDensity.toDp(lineBottom)));
        KeyValue[] baselines = new KeyValue[2];
        Integer firstBaseline = Math.round(result.firstBaseline);
        baselines[0] = new KeyValue(Baselines.FIRST, firstBaseline);
        Integer lastBaseline = Math.round(result.lastBaseline);
        baselines[1] = new KeyValue(Baselines.LAST, lastBaseline);
        // Insertion order keeps FIRST before LAST baseline.
        Map map = new LinkedHashMap<>(Maps.capacity(2));
        for (int i = 0; i < 2; i++) {
            KeyValue baseline = baselines[i];
            map.put(baseline.key, baseline.value);
        }
        return context.layout(width, height, map, new PlacementBlock(21));
    }
}
