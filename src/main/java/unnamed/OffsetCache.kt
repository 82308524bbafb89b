/*
 * Keeps one float under an int key, used in one of two ways chosen by the constructor. With a
 * TextLayout, measureOffset remembers the last horizontal position it computed. With a
 * ValueSource, accumulate adds what the source consumes to cachedValue. Each method casts target,
 * so calling the one that does not match the constructor throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.android.getLineForOffset

class OffsetCache {
    var cachedKey = 0
    var cachedValue = 0f
    val target: Any

    constructor(layout: TextLayout) {
        // Keys are offset*4 plus 0 to 3, so -1 matches none while the offset is not negative.
        this.cachedKey = -1
        this.target = layout
    }

    constructor(initialKey: Int, source: ValueSource) {
        this.cachedKey = initialKey
        this.target = source
    }

    fun measureOffset(offset: Int, atStart: Boolean, cacheResult: Boolean, isLeft: Boolean): Float {
        val layout = target as TextLayout

        var lineBoundaryFlag = 0
        if (atStart) {
            val safeLine = layout.layout.getLineForOffset(offset, atStart)
            val lineStart = layout.layout.getLineStart(safeLine)
            val lineEnd = layout.getLineEnd(safeLine)
            if (offset == lineStart || offset == lineEnd) {
                lineBoundaryFlag = 1
            }
        }

        // The key combines the offset with the requested side and whether it sits on a line boundary.
        val baseIndex = offset * 4
        // For example, offset 5, left side, not on a boundary gives key 20+1=21, while the right
        // side on a boundary gives 22. Every side and boundary combination has its own key, so a
        // cached primary position never answers a secondary request.
        val variantOffset = if (isLeft) {
            if (lineBoundaryFlag == 0) 1 else 0
        } else {
            if (lineBoundaryFlag == 0) 3 else 2
        }

        val key = baseIndex + variantOffset
        if (cachedKey == key) {
            return cachedValue
        }

        val computed = if (isLeft) {
            layout.getPrimaryHorizontal(offset, atStart)
        } else {
            layout.getSecondaryHorizontal(offset, atStart)
        }

        // When caching is off, the earlier entry stays valid for the next call.
        if (cacheResult) {
            cachedKey = key
            cachedValue = computed
        }
        return computed
    }

    /**
     * Only cachedValue changes, and cachedKey is left as the constructor set it.
     */
    suspend fun accumulate(amount: Float) {
        val source = target as ValueSource
        val delta = source.consume(amount)
        cachedValue += delta
    }
}
