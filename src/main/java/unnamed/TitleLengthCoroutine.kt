/*
 * Loads the text through the view model's repository. Variant 0 then writes the cached text's
 * length into the UI state as titleLength; any other variant only loads.
 */
package unnamed

internal class TitleLengthCoroutine(private val viewModel: MainViewModel, private val text: String, private val variant: Int) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                viewModel.textRepository.load(viewModel.api, text)
                val state = viewModel.uiState
                val value: UiState = state.value
                val textRepository = viewModel.textRepository
                val length: Int
                // The cached text is read while holding the repository's monitor, so other code
                // synchronizing on the same object cannot interleave.
                synchronized(textRepository) {
                    length = textRepository.cachedText(text).length
                }
                state.value = value.copy(titleLength = length)
            }
            else -> {
                val textRepository = viewModel.textRepository
                textRepository.load(viewModel.api, text)
            }
        }
    }
}
