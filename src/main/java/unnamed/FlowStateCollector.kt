/*
 * Runs one step of a transform-latest channel flow for a given scope, either applying its
 * transform to a single value or collecting its upstream into a StateEffectRunner.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest

class FlowStateCollector(
    private val mode: Int,
    private val transformFlow: ChannelFlowTransformLatest<Any?, Any?>,
    private val collector: FlowCollector<Any?>,
    private val value: Any? = null
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Mode 0 delegates straight to transform; any other mode collects flow, with previous
        // starting null and shared across emissions.
        when (mode) {
            // value defaults to null, so a collector built without one passes null to transform.
            0 -> transformFlow.transform.invoke(collector, value)
            else -> {
                val previous = Ref.ObjectRef<Any?>()
                // The runner gets the scope as well, for the work it starts per emission.
                transformFlow.flow.collect(StateEffectRunner(previous, scope, transformFlow, collector, 0))
            }
        }
    }
}
