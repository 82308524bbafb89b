package unnamed

/**
 * One deck of the deck list: a server deck (`GET /api/decks`), the demo walk or the guest's local
 * "Мои фразы".
 * Java builds it with all nine values (JsonParsers); Kotlin callers use named arguments and copy().
 */
data class Deck(
    /** 0: the server id; null for the demo and the guest deck. */
    @JvmField val id: Long?,
    /** 1: e.g. "my-phrases". */
    @JvmField val slug: String?,
    /** 2: the deck's title. */
    @JvmField val title: String,
    /** 3: how many phrases the deck holds. */
    @JvmField val phraseCount: Int,
    /** 4: the server's "virtual" deck (a list, not a deck phrases can be added to). */
    @JvmField val isList: Boolean = false,
    /** 5: the free demo walk. */
    @JvmField val isDemo: Boolean = false,
    /** 6: the guest's local "Мои фразы". */
    @JvmField val isGuest: Boolean = false,
    /** 7: "system", "user" or "ai". */
    @JvmField val origin: String? = null,
    /** 8: what the viewer may change in the deck. */
    @JvmField val permissions: DeckPermissions = DeckPermissions(),
) {
    /**
     * Example: mask 11 (bits 0, 1 and 3) keeps id, slug and phraseCount, so the result equals old;
     * mask 0 takes all three new values. Bit 2 is never read.
     */
    companion object {
        /**
         * The positional copy that AddPhraseToDeck calls: bit 0 of [mask] keeps the old id, bit 1
         * the old slug and bit 3 the old phrase count; every other field is kept.
         */
        @JvmStatic
        fun copy(old: Deck, id: Long?, slug: String?, phraseCount: Int, mask: Int): Deck = old.copy(
            id = if ((mask and (1 shl 0)) != 0) old.id else id,
            slug = if ((mask and (1 shl 1)) != 0) old.slug else slug,
            phraseCount = if ((mask and (1 shl 3)) != 0) old.phraseCount else phraseCount,
        )
    }
}

/** What the viewer may do with a deck's contents (the deck's "permissions" object). */
data class DeckPermissions(
    @JvmField val removeItems: Boolean = false,
    @JvmField val rename: Boolean = false,
    @JvmField val delete: Boolean = false,
)

/** One phrase of an open deck (`GET /api/decks/items`). */
data class DeckPhrase(
    @JvmField val phraseId: Long,
    @JvmField val ru: String,
    @JvmField val en: String,
    @JvmField val audioUrl: String?,
    @JvmField val regenUrl: String?,
)

/** A deck with its phrases, as `GET /api/decks/items` returns it. */
data class DeckDetails(
    @JvmField val deck: Deck,
    @JvmField val phrases: List<DeckPhrase>,
)

/**
 * One open deck's page (UiState.deckView): its phrases, the phrase being removed, renaming and the
 * delete confirmation.
 * Java callers use the positional [copy] / [copy\$default], which take every field but
 * [loadError] (bit i of the mask set keeps field i of the old state).
 */
data class DeckViewState @JvmOverloads constructor(
    /** 0: the deck shown. */
    @JvmField val deck: Deck? = null,
    /** 1: its phrases, once loaded. */
    @JvmField val phrases: List<DeckPhrase> = emptyList(),
    /** 2: why the phrases could not be loaded. */
    @JvmField val loadError: String? = null,
    /** 3: the phrase whose removal is in flight. */
    @JvmField val removingPhraseId: Long? = null,
    /** 4: a rename or delete request is in flight. */
    @JvmField val saving: Boolean = false,
    /** 5: the rename field is shown. */
    @JvmField val renaming: Boolean = false,
    /** 6: the name typed into the rename field. */
    @JvmField val name: String = "",
    /** 7: what is wrong with that name. */
    @JvmField val nameError: String? = null,
    /** 8: the delete confirmation is shown. */
    @JvmField val confirmDelete: Boolean = false,
    /** 9: why the last change (remove, rename, delete) failed. */
    @JvmField val actionError: String? = null,
) {
    /**
     * Mask bits follow the field numbers above. Bit 2 (loadError) has no argument, so loadError
     * always comes from old.
     */
    companion object {
        /**
         * phrases and name must be non-null when their bits are clear, or !! throws. Example: mask
         * 0x3EF keeps every field but saving.
         */
        @JvmStatic
        fun `copy$default`(
            old: DeckViewState,
            deck: Deck?,
            phrases: List<DeckPhrase>?,
            removingPhraseId: Long?,
            saving: Boolean,
            renaming: Boolean,
            name: String?,
            nameError: String?,
            confirmDelete: Boolean,
            actionError: String?,
            mask: Int,
        ): DeckViewState = old.copy(
            deck = if ((mask and (1 shl 0)) != 0) old.deck else deck,
            phrases = if ((mask and (1 shl 1)) != 0) old.phrases else phrases!!,
            removingPhraseId = if ((mask and (1 shl 3)) != 0) old.removingPhraseId else removingPhraseId,
            saving = if ((mask and (1 shl 4)) != 0) old.saving else saving,
            renaming = if ((mask and (1 shl 5)) != 0) old.renaming else renaming,
            name = if ((mask and (1 shl 6)) != 0) old.name else name!!,
            nameError = if ((mask and (1 shl 7)) != 0) old.nameError else nameError,
            confirmDelete = if ((mask and (1 shl 8)) != 0) old.confirmDelete else confirmDelete,
            actionError = if ((mask and (1 shl 9)) != 0) old.actionError else actionError,
        )

        /**
         * Same result as copy$default under the plain name, so Java can call either.
         */
        @JvmStatic
        fun copy(
            old: DeckViewState,
            deck: Deck?,
            phrases: List<DeckPhrase>?,
            removingPhraseId: Long?,
            saving: Boolean,
            renaming: Boolean,
            name: String?,
            nameError: String?,
            confirmDelete: Boolean,
            actionError: String?,
            mask: Int,
        ): DeckViewState = `copy$default`(
            old, deck, phrases, removingPhraseId, saving, renaming, name, nameError, confirmDelete, actionError, mask,
        )
    }
}

/**
 * Where a phrase from the finder goes: the guest's local library, the chosen deck, or the
 * server's default "my-phrases" deck.
 */
interface DeckTarget {
    val title: String
}

/** The viewer's active deck. */
data class SelectedDeck(@JvmField val deck: Deck) : DeckTarget {
    /**
     * Read from the wrapped deck on each access, so it always matches deck.title.
     */
    override val title: String
        get() = deck.title
}

/** No usable active deck: the server puts the phrase into "my-phrases". */
object DefaultDeck : DeckTarget {
    /**
     * A constant, because no deck object is held here.
     */
    override val title: String
        get() = "Мои фразы"
}

/** What adding a phrase to the guest's local library did; the ordinal is read by SessionActionHandler. */
enum class AddOutcome {
    /**
     * SessionActionHandler reads the ordinal, so reordering or inserting entries changes what it
     * sees.
     */
    Added,
    AlreadyPresent,
    LimitReached,
}

/** The outcome and the library after the add (unchanged unless [outcome] is Added). */
data class AddResult(
    @JvmField val outcome: AddOutcome,
    @JvmField val state: LibraryState,
)

/** Which deck phrases go to, which decks can be chosen, and which phrases can be voiced. */
object DeckRules {
    /** The guest's local library holds at most this many phrases. */
    const val GUEST_LIMIT = 200

    /**
     * The decks that can be the active deck: the viewer's server decks with an id, not the virtual
     * lists, the demo or the guest deck.
     */
    @JvmStatic
    fun selectableDecks(decks: List<Deck>): List<Deck> =
        decks.filter { it.id != null && !it.isList && !it.isDemo && !it.isGuest }

    /**
     * The active deck for [viewer] given the stored choice. A signed-out viewer has none; the
     * "collapsed" deck view has none (and a stored choice is dropped); before the deck list has
     * loaded the stored choice is kept; afterwards a stored deck that is no longer selectable gives
     * way to "my-phrases" (else the first selectable deck). shouldPersist is set when the result
     * differs from what is stored.
     */
    @JvmStatic
    fun resolveActiveDeck(
        viewer: ViewerState,
        decks: List<*>?,
        storedId: Long?,
        decksLoaded: Boolean,
    ): ActiveDeckResolution {
        // Signed out: there is no active deck and nothing to persist, even when an id is stored.
        if (!viewer.authenticated) {
            return ActiveDeckResolution(null, false)
        }
        // Collapsed view: persist only when a stored id has to be cleared.
        if (viewer.deckViewMode == "collapsed") {
            return ActiveDeckResolution(null, storedId != null)
        }
        // Before the list loads, the stored id cannot be checked, so it is kept and nothing is
        // persisted.
        if (!decksLoaded) {
            return ActiveDeckResolution(storedId, false)
        }
        // A null list counts as empty, and entries that are not a Deck are dropped.
        val selectable = selectableDecks(decks.orEmpty().filterIsInstance<Deck>())
        if (storedId != null && selectable.any { it.id == storedId }) {
            return ActiveDeckResolution(storedId, false)
        }
        // Example: stored 7 is gone and the selectable decks are 3 ("work") and 5 ("my-phrases"),
        // giving 5 with shouldPersist true. With no selectable decks the id is null, persisted
        // only when something was stored.
        val fallback = selectable.firstOrNull { it.slug == "my-phrases" } ?: selectable.firstOrNull()
        val id = fallback?.id
        return ActiveDeckResolution(id, id != storedId)
    }

    /**
     * The deck list's order when the viewer does not arrange decks: "my-phrases" first, then the
     * other system decks, the viewer's own decks and the AI decks; the server's order otherwise.
     */
    @JvmStatic
    fun defaultDeckOrder(): Comparator<Any?> = compareBy { item ->
        val deck = item as? Deck
        // Example: decks with slug my-phrases, origin ai, origin user and origin system rank 0, 3,
        // 2 and 1. A null or other origin ranks 2 and a non-Deck item ranks 4, last. Equal ranks
        // compare equal, so a stable sort keeps the server's order among them.
        when {
            deck == null -> 4
            deck.slug == "my-phrases" -> 0
            deck.origin == "system" -> 1
            deck.origin == "ai" -> 3
            else -> 2
        }
    }

    /** A phrase can be played when it has audio, or a voiceover can be asked for. */
    @JvmStatic
    fun canVoice(phrase: PhraseSearchResult): Boolean =
        !phrase.audioUrl.isNullOrBlank() || !phrase.regenUrl.isNullOrBlank()

    /**
     * Adds [phrase] to the guest's local library: a phrase already there is not added again, and a
     * full library (200 phrases) takes no more.
     */
    @JvmStatic
    fun addPhrase(library: LibraryState, phrase: LibraryPhrase): AddResult {
        // Checked before the limit, so a full library still reports AlreadyPresent for a phrase it
        // already holds.
        if (library.phrases.any { it.id == phrase.id }) {
            return AddResult(AddOutcome.AlreadyPresent, library)
        }
        // At 200 phrases nothing more is added, so this call never grows the library past
        // GUEST_LIMIT.
        if (library.phrases.size >= GUEST_LIMIT) {
            return AddResult(AddOutcome.LimitReached, library)
        }
        // Builds a new list, leaving the library passed in unchanged.
        return AddResult(AddOutcome.Added, library.copy(phrases = library.phrases + phrase))
    }
}

/** Picks where the finder's "add" goes for the current viewer. */
object DeckCategories {
    /**
     * A signed-out viewer saves into the local library; a signed-in one into the active deck when
     * it is one of the selectable decks, else into the server's "my-phrases".
     */
    @JvmStatic
    fun of(viewer: ViewerState, decks: List<*>, activeDeckId: Long?): DeckTarget {
        // Signed-out viewers always save locally, whatever decks are passed.
        if (!viewer.authenticated) {
            return GuestLocalCategory.INSTANCE
        }
        // A null activeDeckId matches no deck, so the phrase goes to DefaultDeck.
        val deck = DeckRules.selectableDecks(decks.filterIsInstance<Deck>()).firstOrNull {
            activeDeckId != null && it.id == activeDeckId
        }
        return if (deck != null) SelectedDeck(deck) else DefaultDeck
    }
}
