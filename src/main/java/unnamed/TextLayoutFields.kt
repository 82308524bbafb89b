@file:OptIn(InternalFoundationTextApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.text.InternalFoundationTextApi
import androidx.compose.foundation.text.TextDelegate
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

/**
 * Getters of the text layout classes whose JVM names are mangled, for the Java callers: the
 * overflow (TextOverflow's int), the constraints and the size (packed longs).
 */
object TextLayoutFields {
    /**
     * Both overflow overloads share one JVM name, and their parameter types keep the signatures
     * apart.
     */
    @JvmStatic @JvmName("overflow")
    fun overflow(delegate: TextDelegate): TextOverflow = delegate.overflow

    @JvmStatic @JvmName("overflow")
    fun overflow(input: TextLayoutInput): TextOverflow = input.overflow

    @JvmStatic @JvmName("constraints")
    fun constraints(input: TextLayoutInput): Constraints = input.constraints

    /**
     * IntSize packs the width into the high 32 bits and the height into the low 32. For example,
     * 100 by 50 gives (100L shl 32) or 50.
     */
    @JvmStatic @JvmName("size")
    fun size(result: TextLayoutResult): IntSize = result.size
}
