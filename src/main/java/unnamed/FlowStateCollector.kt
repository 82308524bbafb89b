package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FlowStateCollector(
    private val mode: Int,
    private val repository: Repository,
    private val parameters: Parameters,
    private val value: Any? = null
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Mode 0 delegates straight to flow; any other mode collects mainFlow, with previous
        // starting null and shared across emissions.
        when (mode) {
            0 -> repository.flow(parameters, value)
            else -> {
                val previous = Ref.ObjectRef<Any?>()
                repository.mainFlow.collect(LatestValueCollector(previous, scope, repository, parameters, 0))
            }
        }
    }
}
