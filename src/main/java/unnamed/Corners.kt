/*
 * Lets Java code build a shape with all four corners rounded by one size.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/** RoundedCornerShape(size) for the Java callers. */
object Corners {
    @JvmStatic @JvmName("rounded")
    fun rounded(size: Dp): RoundedCornerShape = RoundedCornerShape(size)
}
