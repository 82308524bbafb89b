package unnamed

/**
 * One phrase of the guest's local library (kept in DeckPrefs' "state"). [learning] marks a phrase
 * already known to the server: phrases without it are uploaded once the viewer signs in.
 */
data class LibraryPhrase(
    @JvmField val id: Long,
    @JvmField val textRu: String,
    @JvmField val textEn: String,
    @JvmField val hasAudio: Boolean,
    @JvmField val audioUrl: String?,
    @JvmField val addedAt: Long,
    @JvmField val learning: Boolean,
)

/**
 * The guest's local phrase library: its phrases (unique ids, at most 200) and whether the demo
 * pack has been imported into it (stored as "seed_completed").
 */
data class LibraryState(
    @JvmField val phrases: List<LibraryPhrase>,
    @JvmField val imported: Boolean,
)
