package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** AndroidX's ViewModel.viewModelScope and Kotlin's listOf in the static form SuspendTask calls. */
object Extensions {
    /**
     * The scope is cancelled when the view model is cleared.
     */
    @JvmStatic
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /**
     * Returns a read-only list of one element.
     */
    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)
}
