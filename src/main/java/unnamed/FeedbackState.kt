package unnamed

/**
 * The feedback form of the account screen (UiState.feedback): opened by "Написать нам"
 * (MainViewModel.showFeedback), sent by SuspendTask body 3 (`POST /api/feedback`).
 */
data class FeedbackState(
    /** The form is shown. */
    @JvmField val open: Boolean = false,
    /** A message is on its way. */
    @JvmField val sending: Boolean = false,
    /** The last message was received by the server. */
    @JvmField val sent: Boolean = false,
    /** Why the last message was not sent. */
    @JvmField val error: String? = null,
) {
    /**
     * The positional form SuspendTask body 3 builds its results with: bit i of [mask] set leaves
     * field i (open, sending, sent, error) at its default; a clear bit sets that flag, or the
     * error to [error]. `(null, 10)`: sent (and open); `(message, 6)`: open with the error.
     */
    constructor(error: String?, mask: Int) : this(
        open = (mask and (1 shl 0)) == 0,
        sending = (mask and (1 shl 1)) == 0,
        sent = (mask and (1 shl 2)) == 0,
        error = if ((mask and (1 shl 3)) != 0) null else error,
    )

    /**
     * In both forms a clear bit can only turn a flag on; switching one off needs its bit set in
     * the constructor, or the data class copy. Mask 15 gives the defaults from the constructor and
     * an unchanged state from copy. Bits above 3 are ignored.
     */
    companion object {
        /**
         * Positional copy as SuspendTask body 3 calls it: bit i of [mask] set keeps field i (open,
         * sending, sent, error) of [old]; a clear bit sets that flag, or the error to [error].
         * `(old, null, 5)`: sending, with the error cleared.
         */
        @JvmStatic
        fun copy(old: FeedbackState, error: String?, mask: Int): FeedbackState = old.copy(
            open = if ((mask and (1 shl 0)) != 0) old.open else true,
            sending = if ((mask and (1 shl 1)) != 0) old.sending else true,
            sent = if ((mask and (1 shl 2)) != 0) old.sent else true,
            error = if ((mask and (1 shl 3)) != 0) old.error else error,
        )
    }
}
