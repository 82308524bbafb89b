/*
 * Lets Java code get the offset of the placeable at a given index within a measured lazy-list
 * item. The IntOffset from getOffset is returned unchanged.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.ui.unit.IntOffset

/** LazyListMeasuredItem.getOffset(index) for the Java callers (the packed IntOffset). */
object MeasuredItems {
    @JvmStatic @JvmName("offsetAt")
    fun offsetAt(item: LazyListMeasuredItem, index: Int): IntOffset = item.getOffset(index)
}
