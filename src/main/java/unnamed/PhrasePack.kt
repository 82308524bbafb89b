package unnamed

/** A walk pack as JsonParsers.parsePhrasePack reads it from /api/walk/pack or /api/walk/guest-pack. */
data class PhrasePack(
    @JvmField val packId: String,
    @JvmField val sourceLabel: String,
    @JvmField val requestedSize: Int,
    @JvmField val readyCount: Int,
    @JvmField val totalCount: Int,
    @JvmField val retryAfterMs: Long,
    @JvmField val status: String,
    @JvmField val phrases: List<WalkPhrase>,
    @JvmField val skipped: List<SkippedPhrase>,
) {
    /** Phrases the server is still preparing audio for. */
    val pendingCount: Int
        get() = (totalCount - readyCount).coerceAtLeast(0)
}
