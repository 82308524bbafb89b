package unnamed

import androidx.compose.ui.text.font.FontWeight

/** FontWeight.SemiBold, the emphasis weight of the Java screens, as a field for the Java callers. */
object FontWeights {
    /**
     * JvmField exposes a plain static field, so Java reads it without a getter.
     */
    @JvmField
    val strong: FontWeight = FontWeight.SemiBold
}
