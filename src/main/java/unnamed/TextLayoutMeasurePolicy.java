/*
 * Measures a text field's text with a single measure pass. measure reads the stored layout result
 * while snapshot reads are not observed, reuses it when every layout input still matches, and
 * otherwise lays out the delegate's paragraphs again. A result that differs from the stored one is
 * written back to the field state, reported to onTextLayout and followed by a focused-rect
 * notification. The pass then sets the single-line minimum height and reports the first and last
 * baselines. measureIntrinsic answers intrinsic queries with the text's max intrinsic width.
 */
package unnamed;

import android.util.Pair;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextDelegateKt;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.layout.AlignmentLineKt;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.MultiParagraphIntrinsics;
import androidx.compose.ui.text.TextLayoutInput;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputSession;
import androidx.compose.ui.unit.ConstraintsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Measures a text field, reusing the last text layout when its inputs are unchanged and publishing
 * the result to the field state.
 * Copy of foundation's CoreTextField measure policy (CoreTextFieldKt$CoreTextField$5$1$1$2) with
 * TextDelegate.layout inlined. It matched a newer foundation than 1.8.2 (also newer than 1.9.4 and
 * 1.10.0): after a new layout it notified an input session when the text changed while the window
 * was focused and selection and composition were collapsed. That session and its text source are
 * types no foundation up to 1.10.0 has, and LegacyTextFieldState has no selection, composition or
 * ready state, so that step is left out; windowInfo and coroutineScope served only it. 1.8.2's policy
 * has only state, onTextLayout, value, offsetMapping, density and maxLines.
 */
public final class TextLayoutMeasurePolicy implements LayoutMeasurer {
    /**
     * The field value, read only for the focused-rect notification.
     */
    public final TextFieldValue value;
    /**
     * Maps offsets for the focused-rect notification; nothing else here reads it.
     */
    public final OffsetMapping offsetMapping;
    public final CoroutineScope coroutineScope;
    /**
     * Shared field state: it supplies the text delegate, the stored layout, the input session, the
     * coordinates and the focus, and it receives the new layout and the minimum height.
     */
    public final LegacyTextFieldState layoutState;
    /**
     * Only a value of 1 matters: the first line's bottom then becomes the field's minimum height,
     * and any other value sets that height from 0.
     */
    public final int maxLines;
    /**
     * Called once for each published result, after that result is stored in the field state.
     */
    public final Function1 onTextLayout;
    public final WindowInfo windowInfo;
    /**
     * Converts the single-line bottom from pixels for setMinHeightForSingleLineField.
     */
    public final Density density;

    public TextLayoutMeasurePolicy(LegacyTextFieldState layoutState, WindowInfo windowInfo, CoroutineScope coroutineScope, Function1 onTextLayout, TextFieldValue value, OffsetMapping offsetMapping, Density density, int maxLines) {
        this.layoutState = layoutState;
        this.windowInfo = windowInfo;
        this.coroutineScope = coroutineScope;
        this.onTextLayout = onTextLayout;
        this.value = value;
        this.offsetMapping = offsetMapping;
        this.density = density;
        this.maxLines = maxLines;
    }

    @Override
    public final int measureIntrinsic(IntrinsicMeasureScope intrinsicScope, List measurables, int height) {
        TextDelegate delegate = this.layoutState.getTextDelegate();
        delegate.layoutIntrinsics(intrinsicScope.getLayoutDirection());
        MultiParagraphIntrinsics metrics = delegate.getParagraphIntrinsics$foundation_release();
        if (metrics != null) {
            return TextDelegateKt.ceilToIntPx(metrics.getMaxIntrinsicWidth());
        }
        // After layoutIntrinsics the metrics should be present; this helper throws, so the return
        // below it is not reached.
        InlineClassHelperKt.throwIllegalStateException("layoutIntrinsics must be called first");
        return 0;
    }

    @Override
    public final MeasureResult measure(MeasureScope context, List measurables, long constraints) {
        LegacyTextFieldState holder = this.layoutState;
        Function1 observer = null;
        // Saves the current snapshot's read observer so that it can be restored afterwards.
        Snapshot snapshot = Snapshot.Companion.getCurrentThreadSnapshot();
        if (snapshot != null) {
            observer = snapshot.getReadObserver();
        }
        // Reading the stored layout without observation keeps measure from depending on the state
        // it writes further down, which would otherwise schedule a new measure on every write.
        Snapshot previousSnapshot = Snapshot.Companion.makeCurrentNonObservable(snapshot);
        TextLayoutResultProxy record;
        try {
            record = holder.getLayoutResult();
        } finally {
            // Runs in finally so the observer comes back even if the getter throws.
            Snapshot.Companion.restoreNonObservable(snapshot, previousSnapshot, observer);
        }
        // On the first measure there is no record, previous is null, and a full layout follows.
        TextLayoutResult previous = record != null ? record.getValue() : null;
        TextDelegate delegate = holder.getTextDelegate();
        LayoutDirection layoutDirection = context.getLayoutDirection();
        // Overflow, softWrap and maxLines feed both the reuse check and the choice of width and
        // line count below.
        int overflow = TextLayoutFields.overflow(delegate);
        boolean softWrap = delegate.getSoftWrap();
        int lineLimit = delegate.getMaxLines();
        TextLayoutResult result = null;
        // Reuse the previous layout when all of its inputs still match.
        if (previous != null) {
            MultiParagraph previousParagraphs = previous.getMultiParagraph();
            TextLayoutInput input = previous.getLayoutInput();
            AnnotatedString text = delegate.getText();
            TextStyle style = delegate.getStyle();
            List placeholders = delegate.getPlaceholders();
            Density textDensity = delegate.getDensity();
            FontFamily.Resolver fontFamilyResolver = delegate.getFontFamilyResolver();
            // Stale resolved fonts rule out reuse even when every other input matches.
            if (!previousParagraphs.getIntrinsics().getHasStaleResolvedFonts()) {
                long oldConstraints = TextLayoutFields.constraints(input);
                // For reuse, text, placeholders, density, direction and font resolver must be
                // equal, style must agree in its layout-affecting attributes, and maxLines,
                // softWrap and overflow must be the same. The min width must match too, and so
                // must the max width and max height, except when the text neither wraps nor has
                // overflow value 2, because its width is unbounded then.
                if (Intrinsics.areEqual(input.getText(), text) && input.getStyle().hasSameLayoutAffectingAttributes(style) && Intrinsics.areEqual(input.getPlaceholders(), placeholders)
                        && input.getMaxLines() == lineLimit && input.getSoftWrap() == softWrap && TextLayoutFields.overflow(input) == overflow
                        && Intrinsics.areEqual(input.getDensity(), textDensity) && input.getLayoutDirection() == layoutDirection && Intrinsics.areEqual(input.getFontFamilyResolver(), fontFamilyResolver)
                        && Bounds.minWidth(constraints) == Bounds.minWidth(oldConstraints)
                        && (!softWrap && overflow != 2 || Bounds.maxWidth(constraints) == Bounds.maxWidth(oldConstraints)
                                && Bounds.maxHeight(constraints) == Bounds.maxHeight(oldConstraints))) {
                    // Keeps the old text and attributes but takes the delegate's current style,
                    // since the styles need only agree on layout, together with the new
                    // constraints.
                    TextLayoutInput reusedInput = LayoutInput.create(input.getText(), delegate.getStyle(), input.getPlaceholders(), input.getMaxLines(), input.getSoftWrap(), TextLayoutFields.overflow(input), input.getDensity(), input.getLayoutDirection(), input.getFontFamilyResolver(), constraints);
                    int reusedWidth = TextDelegateKt.ceilToIntPx(previousParagraphs.getWidth());
                    // Packs the width into the high 32 bits and the height into the low 32 bits,
                    // then fits the pair into the new constraints; for example, paragraphs of
                    // 100.2 by 40.0 px give 101 by 40 before constraining.
                    long reusedSize = BoundsMath.constrain(constraints, TextDelegateKt.ceilToIntPx(previousParagraphs.getHeight()) & 4294967295L | (long) reusedWidth << 32);
                    result = LayoutResult.create(reusedInput, previousParagraphs, reusedSize);
                }
            }
        }
        // Either nothing was stored or some input changed, so a fresh layout is needed.
        if (result == null) {
            // Must run before the paragraph intrinsics are read below.
            delegate.layoutIntrinsics(layoutDirection);
            int minWidth = Bounds.minWidth(constraints);
            int maxWidth;
            // The width is unbounded when the text neither wraps nor has overflow value 2, or when
            // the constraints have no bounded width.
            if (!softWrap && overflow != 2 || !Bounds.hasBoundedWidth(constraints)) {
                maxWidth = Integer.MAX_VALUE;
            } else {
                maxWidth = Bounds.maxWidth(constraints);
            }
            // Non-wrapping text with overflow value 2 is laid out on a single line; otherwise the
            // delegate's maxLines applies.
            int lines = !softWrap && overflow == 2 ? 1 : lineLimit;
            // When the min and max widths differ, the width shrinks to the text's max intrinsic
            // width, clamped into that range; for example, min 0, max 300 and intrinsic 120.4 give
            // 121.
            if (minWidth != maxWidth) {
                MultiParagraphIntrinsics metrics = delegate.getParagraphIntrinsics$foundation_release();
                if (metrics == null) {
                    InlineClassHelperKt.throwIllegalStateException("layoutIntrinsics must be called first");
                    return null;
                }
                maxWidth = RangesKt.coerceIn(TextDelegateKt.ceilToIntPx(metrics.getMaxIntrinsicWidth()), minWidth, maxWidth);
            }
            MultiParagraphIntrinsics metrics = delegate.getParagraphIntrinsics$foundation_release();
            if (metrics == null) {
                InlineClassHelperKt.throwIllegalStateException("layoutIntrinsics must be called first");
                return null;
            }
            // The paragraph constraints allow a width from 0 to maxWidth and a height from 0 to
            // the outer max height.
            long paragraphConstraints = ConstraintsKt.Constraints(0, maxWidth, 0, Bounds.maxHeight(constraints));
            MultiParagraph block = ParagraphBlock.create(metrics, paragraphConstraints, lines, TextLayoutFields.overflow(delegate));
            // Same packing as the reuse path: width in the high 32 bits, height in the low 32
            // bits, then constrained.
            long blockSize = BoundsMath.constrain(constraints, (long) TextDelegateKt.ceilToIntPx(block.getWidth()) << 32 | TextDelegateKt.ceilToIntPx(block.getHeight()) & 4294967295L);
            // Records the delegate's current values with the outer constraints, so the next
            // measure can compare against them.
            TextLayoutInput freshInput = LayoutInput.create(delegate.getText(), delegate.getStyle(), delegate.getPlaceholders(), delegate.getMaxLines(), delegate.getSoftWrap(), TextLayoutFields.overflow(delegate), delegate.getDensity(), layoutDirection, delegate.getFontFamilyResolver(), constraints);
            result = LayoutResult.create(freshInput, block, blockSize);
        }
        // Unpacks the same layout: the high 32 bits hold the width and the low 32 bits the height.
        long size = TextLayoutFields.size(result);
        int width = (int) (size >> 32);
        int height = (int) (size & 4294967295L);
        MultiParagraph paragraphs = result.getMultiParagraph();
        paragraphs.getIntrinsics().getHasStaleResolvedFonts();
        // Publishes only a result that differs by equals from the stored one, so an unchanged
        // layout writes no state and fires no callback.
        if (!Intrinsics.areEqual(previous, result)) {
            // The new record keeps the old decoration-box coordinates, so only the layout changes.
            LayoutCoordinates coordinates = record != null ? record.getDecorationBoxCoordinates() : null;
            TextLayoutResultProxy newRecord = new TextLayoutResultProxy(result, null, coordinates);
            // The layoutResult setter writes layoutResultState and clears isLayoutResultStale, the
            // two private members the inlined body wrote.
            holder.setLayoutResult(newRecord);
            this.onTextLayout.invoke(result);
            // CoreTextField's notifyFocusedRect(state, value, offsetMapping) is private; its body is
            // this call of TextFieldDelegate.notifyFocusedRect once layout, session and coordinates
            // are there.
            TextLayoutResultProxy focusedLayout = holder.getLayoutResult();
            TextInputSession focusedSession = holder.getInputSession();
            LayoutCoordinates focusedCoordinates = holder.getLayoutCoordinates();
            // The layout is read back after the set, so the notification uses the new result; it
            // is sent only when layout, session and coordinates all exist.
            if (focusedLayout != null && focusedSession != null && focusedCoordinates != null) {
                TextFieldDelegate.Companion.notifyFocusedRect$foundation_release(this.value, holder.getTextDelegate(), focusedLayout.getValue(), focusedCoordinates, focusedSession, holder.getHasFocus(), this.offsetMapping);
            }
        }
        // For example, a single-line bottom of 18.3 px gives 19 px before conversion; multi-line
        // fields pass 0.
        int lineBottom = this.maxLines == 1 ? TextDelegateKt.ceilToIntPx(paragraphs.getLineBottom(0)) : 0;
        DpValue.setMinHeightForSingleLineField(holder, DpValue.toDp(this.density, lineBottom));
        // Both baselines are rounded to the nearest int.
        Pair[] baselines = new Pair[2];
        Integer firstBaseline = Math.round(result.getFirstBaseline());
        baselines[0] = new Pair(AlignmentLineKt.getFirstBaseline(), firstBaseline);
        Integer lastBaseline = Math.round(result.getLastBaseline());
        baselines[1] = new Pair(AlignmentLineKt.getLastBaseline(), lastBaseline);
        // The map is insertion-ordered and sized for exactly two entries: the first baseline, then
        // the last.
        Map map = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        for (int i = 0; i < 2; i++) {
            Pair baseline = baselines[i];
            map.put(baseline.first, baseline.second);
        }
        // The placement block places nothing.
        return context.layout(width, height, map, placementScope -> Unit.INSTANCE);
    }
}
