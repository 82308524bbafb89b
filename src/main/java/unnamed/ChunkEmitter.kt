package unnamed

class ChunkEmitter(private val chunksOwner: ChunkList, private val sourceOwner: ChunkSource) {

    fun emit(): Iterator<Any?> = iterator {
        val structures = chunksOwner.set
        val nodes = structures.nodes
        var index = structures.head
        // Entries form a linked list: bits 31..61 of a node hold the next index, Int.MAX_VALUE ends it.
        while (index != Int.MAX_VALUE) {
            // Masking with 0x7FFF_FFFF keeps 31 bits, so the next index never carries the sign or
            // higher bits.
            val next = ((nodes[index] shr 31) and 0x7FFF_FFFFL).toInt()
            // The source is pointed at the entry before it is yielded, so a consumer sees current
            // match the element it receives.
            sourceOwner.current = index
            yield(chunksOwner.set.elements[index])
            index = next
        }
    }
}
