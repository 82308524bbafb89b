package unnamed

internal class TitleLengthCoroutine(private val store: MainViewModel, private val text: String, private val variant: Int) {
    suspend operator fun invoke() {
        when (variant) {
            0 -> {
                store.textRepository.load(store.api, text)
                // The state snapshot is taken after loading, so changes made during the load are
                // kept by the copy.
                val state = store.uiState
                val value: UiState = state.value
                val textRepository = store.textRepository
                val length: Int
                // Read under the repository lock, the same object used to guard its cached text.
                synchronized(textRepository) {
                    length = textRepository.cachedText(text).length
                }
                state.value = value.copy(titleLength = length)
            }
            else -> {
                val textRepository = store.textRepository
                textRepository.load(store.api, text)
            }
        }
    }
}
