package unnamed

/** A phrase the walk pack left out, with the server's reason (e.g. "no_audio"). */
data class SkippedPhrase(
    @JvmField val phraseId: Long,
    @JvmField val reason: String,
)
