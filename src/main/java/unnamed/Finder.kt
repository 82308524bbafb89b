package unnamed

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * One phrase found by `GET /api/search`. [regenUrl] is where its voiceover appears once asked
 * for.
 */
data class PhraseSearchResult(
    @JvmField val id: Long,
    /** The Russian text. */
    @JvmField val text: String,
    /** The English text. */
    @JvmField val translation: String,
    @JvmField val hasAudio: Boolean,
    @JvmField val audioUrl: String?,
    @JvmField val regenUrl: String?,
)

/**
 * The phrase finder (UiState.finder): the query, the pages found so far, the add-to-deck messages
 * and the audio preview.
 * Java callers use the positional [copy\$default] / [copy] (bit i of the mask set keeps field i).
 */
data class FinderState(
    /** 0: the text typed (at most 120 characters). */
    @JvmField val query: String = "",
    /** 1: the phrases found, page after page. */
    @JvmField val results: List<PhraseSearchResult> = emptyList(),
    /** 2: how many phrases match in all. */
    @JvmField val total: Int = 0,
    /** 3: where the next page starts. */
    @JvmField val offset: Int = 0,
    /** 4: a new search is running. */
    @JvmField val searching: Boolean = false,
    /** 5: the next page is loading. */
    @JvmField val loadingMore: Boolean = false,
    /** 6: the server has more pages. */
    @JvmField val hasMore: Boolean = false,
    /** 7: a search was made for this query (an empty result then says so). */
    @JvmField val searched: Boolean = false,
    /** 8: the phrase being added to a deck. */
    @JvmField val addingPhraseId: Long? = null,
    /** 9: per phrase id, what adding it did ("Добавлено в «…»"). */
    @JvmField val messages: Map<Long, String> = emptyMap(),
    /** 10: the phrase whose audio is loading or playing. */
    @JvmField val playingPhraseId: Long? = null,
    /** 11: the preview audio is loading. */
    @JvmField val audioLoading: Boolean = false,
    /** 12: the preview audio is playing. */
    @JvmField val audioPlaying: Boolean = false,
    /** 13: the phrase whose audio failed. */
    @JvmField val audioErrorPhraseId: Long? = null,
    /** 14: why the preview audio failed. */
    @JvmField val audioError: String? = null,
    /** 15: the finder's error line (search or add). */
    @JvmField val error: String? = null,
) {
    /**
     * In both forms, bit i of the mask set keeps field i of old, and a clear bit takes the
     * argument. Example: mask 0xFFEF (every bit but 4) changes only searching.
     */
    companion object {
        /**
         * query, results and messages must be non-null when their bit is clear, or the !! throws
         * NullPointerException. Bits above 15 are ignored.
         */
        @JvmStatic
        fun `copy$default`(
            old: FinderState,
            query: String?,
            results: List<PhraseSearchResult>?,
            total: Int,
            offset: Int,
            searching: Boolean,
            loadingMore: Boolean,
            hasMore: Boolean,
            searched: Boolean,
            addingPhraseId: Long?,
            messages: Map<Long, String>?,
            playingPhraseId: Long?,
            audioLoading: Boolean,
            audioPlaying: Boolean,
            audioErrorPhraseId: Long?,
            audioError: String?,
            error: String?,
            mask: Int,
        ): FinderState = old.copy(
            query = if ((mask and (1 shl 0)) != 0) old.query else query!!,
            results = if ((mask and (1 shl 1)) != 0) old.results else results!!,
            total = if ((mask and (1 shl 2)) != 0) old.total else total,
            offset = if ((mask and (1 shl 3)) != 0) old.offset else offset,
            searching = if ((mask and (1 shl 4)) != 0) old.searching else searching,
            loadingMore = if ((mask and (1 shl 5)) != 0) old.loadingMore else loadingMore,
            hasMore = if ((mask and (1 shl 6)) != 0) old.hasMore else hasMore,
            searched = if ((mask and (1 shl 7)) != 0) old.searched else searched,
            addingPhraseId = if ((mask and (1 shl 8)) != 0) old.addingPhraseId else addingPhraseId,
            messages = if ((mask and (1 shl 9)) != 0) old.messages else messages!!,
            playingPhraseId = if ((mask and (1 shl 10)) != 0) old.playingPhraseId else playingPhraseId,
            audioLoading = if ((mask and (1 shl 11)) != 0) old.audioLoading else audioLoading,
            audioPlaying = if ((mask and (1 shl 12)) != 0) old.audioPlaying else audioPlaying,
            audioErrorPhraseId = if ((mask and (1 shl 13)) != 0) old.audioErrorPhraseId else audioErrorPhraseId,
            audioError = if ((mask and (1 shl 14)) != 0) old.audioError else audioError,
            error = if ((mask and (1 shl 15)) != 0) old.error else error,
        )

        /**
         * Same as copy\$default, but it takes the map untyped for Java callers that hold a raw
         * Map.
         */
        @JvmStatic
        fun copy(
            old: FinderState,
            query: String?,
            results: List<PhraseSearchResult>?,
            total: Int,
            offset: Int,
            searching: Boolean,
            loadingMore: Boolean,
            hasMore: Boolean,
            searched: Boolean,
            addingPhraseId: Long?,
            messages: Map<*, *>?,
            playingPhraseId: Long?,
            audioLoading: Boolean,
            audioPlaying: Boolean,
            audioErrorPhraseId: Long?,
            audioError: String?,
            error: String?,
            mask: Int,
        ): FinderState {
            // The cast is unchecked: the map's key and value types are not verified here, and a
            // mismatch shows only where entries are read.
            @Suppress("UNCHECKED_CAST")
            return `copy$default`(
                old, query, results, total, offset, searching, loadingMore, hasMore, searched, addingPhraseId,
                messages as Map<Long, String>?, playingPhraseId, audioLoading, audioPlaying, audioErrorPhraseId,
                audioError, error, mask,
            )
        }
    }
}

/**
 * Follows MainViewModel's phrase-audio player and mirrors it into the finder's audio state of the
 * current clip: loading while buffering, playing while it plays, an error when playback fails.
 */
class AudioPlayerListener(private val viewModel: MainViewModel) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Events that arrive with no current clip are ignored, so the finder's audio state stays
        // as it is.
        val clip = viewModel.currentClip ?: return
        // Buffering turns loading on and ready turns it off; idle and any other state change
        // nothing.
        when (playbackState) {
            Player.STATE_BUFFERING -> viewModel.updateAudioState(clip.id) { it.copy(audioLoading = true) }
            Player.STATE_READY -> viewModel.updateAudioState(clip.id) { it.copy(audioLoading = false) }
            // The clip stays current when it ends, so tapping it again plays it from the start.
            Player.STATE_ENDED -> viewModel.updateAudioState(clip.id) {
                it.copy(audioLoading = false, audioPlaying = false)
            }
            else -> Unit
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val clip = viewModel.currentClip ?: return
        viewModel.updateAudioState(clip.id) {
            // Starting to play also ends loading. Stopping only clears audioPlaying and leaves
            // audioLoading to the playback-state events.
            if (isPlaying) it.copy(audioLoading = false, audioPlaying = true) else it.copy(audioPlaying = false)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val clip = viewModel.currentClip ?: return
        // Every playback error shows the same fixed message; the exception's details are not
        // shown.
        viewModel.failAudio(clip.id, "Не удалось воспроизвести озвучку.")
    }
}
