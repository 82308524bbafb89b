package unnamed

/**
 * One choice of an option card (OptionRowContent): its flag emoji, its label, and whether it can be
 * chosen now.
 */
data class OptionChoice(
    @JvmField val flag: String,
    @JvmField val label: String,
    @JvmField val available: Boolean = true,
)

/** Whether the option can be chosen (OptionRowContent greys its button out otherwise). */
fun isEnabled(item: OptionChoice): Boolean = item.available
