package unnamed

import kotlinx.coroutines.CoroutineScope

class DispatchRunner(
    private val owner: ListScreenModel,
    private val delayMillis: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val listState = owner.content.listState
        // The scroll runs through runWithPriority at Default priority, with delayMillis handed to
        // IndexScroll.
        listState.runWithPriority(RunPriority.Default, IndexScroll(listState, delayMillis, null))
    }
}
