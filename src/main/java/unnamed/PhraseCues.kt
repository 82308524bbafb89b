package unnamed

/** Times within a phrase's unit audio: the English answer starts at [answerMs]. */
data class PhraseCues(
    @JvmField val answerMs: Long,
    @JvmField val echoMs: Long,
    @JvmField val endMs: Long,
)
