package unnamed

/**
 * The published state of a walk: WalkPlaybackService writes it to [WalkStateStore] and the view
 * model mirrors it into [UiState.walk] for the walk screen (WalkScreen) and the summary
 * (SessionSummary).
 *
 * A running walk is [active]; a walk that ended through finishWalk is [finished] with its final
 * counts; a walk whose service died is neither, with the stopped message in [error].
 */
data class WalkProgress(
    /** 0: a walk is running in the service. */
    @JvmField val active: Boolean = false,
    /** 1: the walk ended normally; the counts are final. */
    @JvmField val finished: Boolean = false,
    /** 2: the deck's title. */
    @JvmField val deckTitle: String? = null,
    /** 3: the current phrase in Russian (the prompt). */
    @JvmField val textRu: String? = null,
    /** 4: the current phrase in English (the answer). */
    @JvmField val textEn: String? = null,
    /** 5: playback has reached the English answer of the current phrase. */
    @JvmField val answerShown: Boolean = false,
    /** 6: one-based number of the current phrase. */
    @JvmField val position: Int = 0,
    /** 7: number of phrases in the walk. */
    @JvmField val total: Int = 0,
    /** 8: the player is producing sound right now. */
    @JvmField val playing: Boolean = false,
    /** 9: the player wants to play (false = paused by the user). */
    @JvmField val playWhenReady: Boolean = false,
    /** 10: the current phrase has played to its end. */
    @JvmField val ended: Boolean = false,
    /** 11: the walk moves on by itself after each phrase. */
    @JvmField val autoplay: Boolean = false,
    /** 12: phrases passed (next without a repeat). */
    @JvmField val passCount: Int = 0,
    /** 13: phrases failed (the English answer was repeated). */
    @JvmField val failCount: Int = 0,
    /** 14: phrases skipped. */
    @JvmField val skipCount: Int = 0,
    /** 15: every repeat of the English answer, the first ones included. */
    @JvmField val repeatCount: Int = 0,
    /** 16: time since the walk started. */
    @JvmField val elapsedMs: Long = 0L,
    /** 17: a message for the screen (the stopped message, a playback error). */
    @JvmField val error: String? = null,
)
