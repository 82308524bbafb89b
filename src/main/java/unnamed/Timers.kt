package unnamed

object Timers {
    @JvmField
    val idleScope: IdleScope = IdleScope()

    @JvmField
    val baseScale: BaseScale = BaseScale(1)

    @JvmField
    val fixedDensity: FixedDensity = FixedDensity()

    suspend fun scrollByOffset(state: ScrollLogic, offset: Long): OffsetValue {
        var consumed = 0f
        state.scroll(ScrollPriority.Default) {
            // The scroll block's receiver is passed on so the consumed amount comes from inside
            // the scroll session.
            consumed = state.performScroll(this, offset)
        }
        return state.toOffset(consumed)
    }

    fun newConnection(
        source: ConnectionSource,
        owner: ConnectionOwner,
        enabled: Boolean,
        reversed: Boolean,
        listener: ConnectionListener
    ): Connection {
        val connection = DefaultConnection(
            source = source,
            owner = owner,
            enabled = enabled,
            reversed = reversed,
            listener = listener
        )
        return connection
    }
}
