package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// The app's own types that kind 10 (collectEvents) of SuspendTask works on, with only the
// members it uses.

/** The type that kind 10 of SuspendTask works on: handles each event with the collector's scope, context and options. */
interface EventTarget {
    suspend fun onEvent(scope: CoroutineScope?, value: Any?, context: EventContext?, options: EventOptions?)
}

/** The type that kind 10 of SuspendTask works on: the events' context. */
interface EventContext

/** The type that kind 10 of SuspendTask works on: the events' options. */
interface EventOptions

/** The collector that kind 10 of SuspendTask builds: hands each event to [target]. */
class EventCollector(
    @JvmField val scope: CoroutineScope?,
    @JvmField val target: EventTarget?,
    @JvmField val context: EventContext?,
    @JvmField val options: EventOptions?,
    @JvmField val completion: Any?,
) : FlowCollector<Any?> {
    /**
     * The flow waits for each onEvent to return before it emits the next event.
     */
    override suspend fun emit(value: Any?) {
        // target must be non-null once events arrive. A null target throws NullPointerException at
        // the first emit, not at construction.
        target!!.onEvent(scope, value, context, options)
    }
}
