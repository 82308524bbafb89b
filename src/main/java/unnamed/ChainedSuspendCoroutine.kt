/*
 * Runs the wrapped suspending transform on one input and emits its result to the given collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class ChainedSuspendCoroutine(private val inner: suspend (Any?) -> Any?) {

    suspend fun invoke(collector: FlowCollector<Any?>, input: Any?) {
        val result: Any? = inner.invoke(input)
        collector.emit(result)
    }
}
