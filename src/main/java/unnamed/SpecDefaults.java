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

    public static final Saver SPEC_02 = SaverKt.autoSaver(); // AnnotationRangeListSaver (private in ui-text 1.8.2)
    public static final Saver SPEC_03 = SaverKt.autoSaver(); // AnnotationRangeSaver (private in 1.8.2)
    public static final Saver SPEC_04 = SaverKt.autoSaver(); // VerbatimTtsAnnotationSaver (private in 1.8.2)
    public static final Saver SPEC_05 = SaverKt.autoSaver(); // UrlAnnotationSaver (private in 1.8.2)
    public static final Saver SPEC_06 = SaverKt.autoSaver(); // LinkSaver (private in 1.8.2)
    public static final Saver SPEC_07 = SaverKt.autoSaver(); // ClickableSaver (private in 1.8.2)
    public static final Saver SPEC_08 = SaversKt.getParagraphStyleSaver(); // ParagraphStyleSaver
    public static final Saver SPEC_09 = SaversKt.getSpanStyleSaver(); // SpanStyleSaver
    public static final Saver SPEC_10 = SaversKt.getTextLinkStylesSaver(); // TextLinkStylesSaver
    public static final Saver SPEC_11 = SaversKt.getSaver(TextDecoration.Companion); // TextDecorationSaver
    public static final Saver SPEC_12 = SaversKt.getSaver(TextGeometricTransform.Companion); // TextGeometricTransformSaver
    public static final Saver SPEC_13 = SaversKt.getSaver(TextIndent.Companion); // TextIndentSaver
    public static final Saver SPEC_14 = SaversKt.getSaver(FontWeight.Companion); // FontWeightSaver
    public static final Saver SPEC_15 = SaversKt.getSaver(BaselineShift.Companion); // BaselineShiftSaver

    static {
        // Read but not stored.
        SaversKt.getSaver(TextRange.Companion); // TextRangeSaver
    }

    public static final Saver SPEC_16 = SaversKt.getSaver(Shadow.Companion); // ShadowSaver
    public static final Saver SPEC_17 = SaversKt.getSaver(Color.Companion); // ColorSaver
    public static final Saver SPEC_18 = SaverKt.autoSaver(); // TextAlignSaver (newer ui-text; 1.8.2 saves TextAlign as is)
    public static final Saver SPEC_19 = SaverKt.autoSaver(); // TextDirectionSaver (newer ui-text; 1.8.2 saves TextDirection as is)
    public static final Saver SPEC_20 = SaverKt.autoSaver(); // HyphensSaver (newer ui-text; 1.8.2 saves Hyphens as is)
    public static final Saver SPEC_21 = SaverKt.autoSaver(); // FontStyleSaver (newer ui-text; 1.8.2 saves FontStyle as is)
    public static final Saver SPEC_22 = SaverKt.autoSaver(); // FontSynthesisSaver (newer ui-text; 1.8.2 saves FontSynthesis as is)
    public static final Saver SPEC_23 = SaversKt.getSaver(TextUnit.Companion); // TextUnitSaver
    public static final Saver SPEC_24 = SaverKt.autoSaver(); // TextUnitTypeSaver (newer ui-text; 1.8.2 saves TextUnitType as is)
    public static final Saver SPEC_25 = SaversKt.getSaver(Offset.Companion); // OffsetSaver
    public static final Saver SPEC_26 = SaversKt.getSaver(LocaleList.Companion); // LocaleListSaver
    public static final Saver SPEC_27 = SaversKt.getSaver(Locale.Companion); // LocaleSaver
    public static final Saver SPEC_28 = SaversKt.getSaver(LineHeightStyle.Companion); // LineHeightStyleSaver
    public static final Saver SPEC_29 = SaverKt.autoSaver(); // LineHeightStyleAlignmentSaver (newer ui-text; 1.8.2 saves the alignment as is)
    public static final Saver SPEC_30 = SaverKt.autoSaver(); // LineHeightStyleTrimSaver (newer ui-text; 1.8.2 saves the trim as is)
    public static final Saver SPEC_31 = SaverKt.autoSaver(); // LineHeightStyleModeSaver (newer ui-text; 1.8.2 saves the mode as is)

    /**
     * Returns Boolean.FALSE when obj is null or the reader yields null, so callers never see null.
     */
    public static final Object resolveOrFalse(Object obj, Saver reader, SaverScope target) {
        Object result;
        return (obj == null || (result = reader.save(target, obj)) == null) ? Boolean.FALSE : result;
    }
}
