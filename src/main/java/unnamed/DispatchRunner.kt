package unnamed

import kotlinx.coroutines.CoroutineScope

class DispatchRunner(
    private val owner: ListScreenModel,
    private val index: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val listState = owner.content.listState
        // LazyListState.scrollToItem: a scroll at Default priority that snaps to the item at
        // index, at offset 0.
        listState.scrollToItem(index)
    }
}
