package unnamed

import androidx.compose.ui.graphics.Color

/*
 * The app's palette and sizes, read by the Java UI files as plain fields: colors are the packed
 * value of a Compose Color (what a `long color` argument takes), sizes are dp values.
 */

/** Colors of secondary texts and indicators. */
object SecondaryColors {
    /** Explanatory text (search hints, empty results, the version line). */
    @JvmField
    val hintColor: Long = Color(0xFF5F6368).value.toLong()

    /** Progress indicators. */
    @JvmField
    val progressColor: Long = Color(0xFF2E7D6B).value.toLong()

    /** The expand chevron of a collapsed section. */
    @JvmField
    val chevronColor: Long = Color(0xFF9AA0A6).value.toLong()

    /** Notes in the help screen. */
    @JvmField
    val noteColor: Long = Color(0xFF6B7280).value.toLong()
}

/** Text colors of the sign-in provider buttons. */
object TextColors {
    /** The provider button's label. */
    @JvmField
    val primary: Long = Color(0xFF1F1F1F).value.toLong()

    /** A provider shown but not offered now. */
    @JvmField
    val secondary: Long = Color(0xFF8A8F98).value.toLong()

    /** The provider's logo beside the label: drawn in its own colours (Color.Unspecified, no tint). */
    @JvmField
    val icon: Long = Color.Unspecified.value.toLong()
}

/** Text colors of an option row: its label and the value shown at its end. */
object ThemeColors {
    /**
     * Same color as TextColors.primary, but a separate field, so changing one leaves the other as
     * it is.
     */
    @JvmField
    val LABEL_COLOR: Long = Color(0xFF1F1F1F).value.toLong()

    /**
     * Same color as Tints.MUTED and SecondaryColors.noteColor, each kept separately.
     */
    @JvmField
    val TRAILING_COLOR: Long = Color(0xFF6B7280).value.toLong()
}

/** Muted text (labels such as "Вы вошли как"). */
object Tints {
    /**
     * An sRGB Color keeps its ARGB in the high 32 bits of a ULong. toLong keeps those bits, so
     * with alpha 0xFF Java reads a negative long.
     */
    @JvmField
    val MUTED: Long = Color(0xFF6B7280).value.toLong()
}

/** Container colors. */
object ColorConstants {
    /** Cards of the account screen. */
    @JvmField
    val CARD: Long = Color(0xFFF3F5F4).value.toLong()
}

/** Layout sizes in dp. */
object Spacing {
    /** The widest a screen's content grows on large displays. */
    @JvmField
    val MAX: Float = 640f

    /** Height of the bottom spacer under scrolling content. */
    @JvmField
    val PADDING: Float = 24f
}
