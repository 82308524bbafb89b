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
)
