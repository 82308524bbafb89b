package unnamed

import androidx.compose.runtime.State

/**
 * Callbacks of the walk preparation screen that read the current state (the app's merged lambda
 * group; [id] picks the body). Id 2 prepares the walk of the deck shown again, after an error or
 * to poll the server at once.
 */
class PrepareCallbackFactory(
    @JvmField val viewModel: MainViewModel,
    @JvmField val state: State<*>,
    @JvmField val id: Int,
) : () -> Unit {
    override fun invoke() {
        // Without a selected deck the call does nothing. id is not read: every instance runs this
        // body.
        val deck = (state.value as UiState).selectedDeck ?: return
        viewModel.startWalk(deck)
    }
}
