package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.BaselineShift;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.style.TextGeometricTransform;
import androidx.compose.ui.text.style.TextIndent;
import androidx.compose.ui.unit.TextUnit;

/**
 * Shared spec constants built once when the class loads: the text savers of ui-text's SaversKt, in
 * its order. Each one is the library's own saver where ui-text 1.8.2 exposes it; a saver it keeps
 * private or does not have yet is autoSaver(), which saves the value as is.
 */
public abstract class SpecDefaults {
    static {
        // Read but not stored.
        SaversKt.getAnnotatedStringSaver(); // AnnotatedStringSaver
    }

    public static final Saver ANNOTATION_RANGE_LIST_SAVER = SaverKt.autoSaver(); // AnnotationRangeListSaver (private in ui-text 1.8.2)
    public static final Saver ANNOTATION_RANGE_SAVER = SaverKt.autoSaver(); // AnnotationRangeSaver (private in 1.8.2)
    public static final Saver VERBATIM_TTS_ANNOTATION_SAVER = SaverKt.autoSaver(); // VerbatimTtsAnnotationSaver (private in 1.8.2)
    public static final Saver URL_ANNOTATION_SAVER = SaverKt.autoSaver(); // UrlAnnotationSaver (private in 1.8.2)
    public static final Saver LINK_SAVER = SaverKt.autoSaver(); // LinkSaver (private in 1.8.2)
    public static final Saver CLICKABLE_SAVER = SaverKt.autoSaver(); // ClickableSaver (private in 1.8.2)
    public static final Saver PARAGRAPH_STYLE_SAVER = SaversKt.getParagraphStyleSaver(); // ParagraphStyleSaver
    public static final Saver SPAN_STYLE_SAVER = SaversKt.getSpanStyleSaver(); // SpanStyleSaver
    public static final Saver TEXT_LINK_STYLES_SAVER = SaversKt.getTextLinkStylesSaver(); // TextLinkStylesSaver
    public static final Saver TEXT_DECORATION_SAVER = SaversKt.getSaver(TextDecoration.Companion); // TextDecorationSaver
    public static final Saver TEXT_GEOMETRIC_TRANSFORM_SAVER = SaversKt.getSaver(TextGeometricTransform.Companion); // TextGeometricTransformSaver
    public static final Saver TEXT_INDENT_SAVER = SaversKt.getSaver(TextIndent.Companion); // TextIndentSaver
    public static final Saver FONT_WEIGHT_SAVER = SaversKt.getSaver(FontWeight.Companion); // FontWeightSaver
    public static final Saver BASELINE_SHIFT_SAVER = SaversKt.getSaver(BaselineShift.Companion); // BaselineShiftSaver

    static {
        // Read but not stored.
        SaversKt.getSaver(TextRange.Companion); // TextRangeSaver
    }

    public static final Saver SHADOW_SAVER = SaversKt.getSaver(Shadow.Companion); // ShadowSaver
    public static final Saver COLOR_SAVER = SaversKt.getSaver(Color.Companion); // ColorSaver
    public static final Saver TEXT_ALIGN_SAVER = SaverKt.autoSaver(); // TextAlignSaver (newer ui-text; 1.8.2 saves TextAlign as is)
    public static final Saver TEXT_DIRECTION_SAVER = SaverKt.autoSaver(); // TextDirectionSaver (newer ui-text; 1.8.2 saves TextDirection as is)
    public static final Saver HYPHENS_SAVER = SaverKt.autoSaver(); // HyphensSaver (newer ui-text; 1.8.2 saves Hyphens as is)
    public static final Saver FONT_STYLE_SAVER = SaverKt.autoSaver(); // FontStyleSaver (newer ui-text; 1.8.2 saves FontStyle as is)
    public static final Saver FONT_SYNTHESIS_SAVER = SaverKt.autoSaver(); // FontSynthesisSaver (newer ui-text; 1.8.2 saves FontSynthesis as is)
    public static final Saver TEXT_UNIT_SAVER = SaversKt.getSaver(TextUnit.Companion); // TextUnitSaver
    public static final Saver TEXT_UNIT_TYPE_SAVER = SaverKt.autoSaver(); // TextUnitTypeSaver (newer ui-text; 1.8.2 saves TextUnitType as is)
    public static final Saver OFFSET_SAVER = SaversKt.getSaver(Offset.Companion); // OffsetSaver
    public static final Saver LOCALE_LIST_SAVER = SaversKt.getSaver(LocaleList.Companion); // LocaleListSaver
    public static final Saver LOCALE_SAVER = SaversKt.getSaver(Locale.Companion); // LocaleSaver
    public static final Saver LINE_HEIGHT_STYLE_SAVER = SaversKt.getSaver(LineHeightStyle.Companion); // LineHeightStyleSaver
    public static final Saver LINE_HEIGHT_STYLE_ALIGNMENT_SAVER = SaverKt.autoSaver(); // LineHeightStyleAlignmentSaver (newer ui-text; 1.8.2 saves the alignment as is)
    public static final Saver LINE_HEIGHT_STYLE_TRIM_SAVER = SaverKt.autoSaver(); // LineHeightStyleTrimSaver (newer ui-text; 1.8.2 saves the trim as is)
    public static final Saver LINE_HEIGHT_STYLE_MODE_SAVER = SaverKt.autoSaver(); // LineHeightStyleModeSaver (newer ui-text; 1.8.2 saves the mode as is)

    /**
     * Returns Boolean.FALSE when value is null or the saver yields null, so callers never see null.
     */
    public static final Object resolveOrFalse(Object value, Saver saver, SaverScope scope) {
        Object result;
        return (value == null || (result = saver.save(scope, value)) == null) ? Boolean.FALSE : result;
    }
}
