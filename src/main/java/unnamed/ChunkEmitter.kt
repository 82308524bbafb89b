@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.collection.MutableOrderedScatterSet

class ChunkEmitter(private val set: MutableOrderedScatterSet<Any?>) {

    // The entry most recently yielded (-1 before the first), kept here as the iterator's cursor.
    var current: Int = -1

    fun emit(): Iterator<Any?> = iterator {
        val nodes = set.nodes
        // Insertion order starts at the set's tail (collection 1.5.0 layout).
        var index = set.tail
        // Entries form a linked list: bits 31..61 of a node hold the next index, Int.MAX_VALUE ends it.
        while (index != Int.MAX_VALUE) {
            // Masking with 0x7FFF_FFFF keeps 31 bits, so the next index never carries the sign or
            // higher bits.
            val next = ((nodes[index] shr 31) and 0x7FFF_FFFFL).toInt()
            // The cursor is pointed at the entry before it is yielded, so a consumer sees current
            // match the element it receives.
            current = index
            yield(set.elements[index])
            index = next
        }
    }
}
