/*
 * Turns pointer scroll events into queued selection points and consumes them as one merged scroll
 * step with a fling velocity. offerPointerEvent is the producer: it reads the first change's
 * history and current delta, negates each one, and queues those that are non-zero along the scroll
 * axis. updateSelection is the consumer: it drains whatever else is pending through reduceEvents
 * and feeds every sample into the velocity tracker. It then dispatches the merged point and passes
 * the computed velocity to onDragStopped.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Velocity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

internal class PointerSelectionTracker(
    logic: ScrollingLogic,
    config: TrackerConfig,
    callbacks: TrackerCallbacks,
) : SelectionTrackerBase(logic, config, callbacks) {

    var job: Job? = null
    /**
     * Unlimited capacity means trySend fails only when the channel is closed, not when it is full.
     */
    val events: Channel<SelectionPoint> = Channel(Channel.UNLIMITED)

    suspend fun updateSelection(logic: ScrollingLogic, event: SelectionPoint) {
        val tracker = velocityTracker
        val latest = Ref.ObjectRef<SelectionPoint>()
        latest.element = event
        val uptime = event.uptime
        val delta = event.delta
        // The packed delta holds x in the high 32 bits and y in the low 32 bits, matching Offset
        // packing.
        tracker.horizontal.add(Float.fromBits((delta shr 32).toInt()), uptime)
        tracker.vertical.add(Float.fromBits((delta and 0xffffffffL).toInt()), uptime)
        // Events queued since this one are folded in, so one dispatch covers a burst of pointer
        // input.
        val pending = reduceEvents(events)
        if (pending != null) {
            val pendingUptime = pending.uptime
            val pendingDelta = pending.delta
            tracker.horizontal.add(Float.fromBits((pendingDelta shr 32).toInt()), pendingUptime)
            tracker.vertical.add(Float.fromBits((pendingDelta and 0xffffffffL).toInt()), pendingUptime)
            latest.element = latest.element.merge(pending)
        }
        dispatch(ScrollDispatchBlock(this, logic, latest, null, 11))
        val onStopped = onDragStopped
        // Float.MAX_VALUE as the limit leaves the computed velocity effectively unclamped.
        val velocity = Velocity(
            tracker.horizontal.compute(Float.MAX_VALUE),
            tracker.vertical.compute(Float.MAX_VALUE),
        )
        onStopped(velocity)
    }

    fun offerPointerEvent(event: PointerEvent): Boolean {
        val logic = scrollLogic
        // Only the first pointer change is read; an event with no changes queues nothing.
        val change = event.changes.firstOrNull()
        var sent: Boolean
        if (change != null) {
            val history = change.historical
            sent = false
            for (index in history.indices) {
                val sample = history[index]
                // xor with the sign bits negates both packed float components
                val delta = sample.delta xor -0x7fffffff80000000L
                if (logic.toFloat(logic.reverseIfNeeded(Offset(delta))) != 0f) {
                    // trySend sits on the left of the or, so each sample is queued even after an
                    // earlier one succeeded.
                    sent = !events.trySend(SelectionPoint(delta, sample.uptimeMillis, false)).isFailure || sent
                }
            }
            val delta = change.scrollDelta.packedValue xor -0x7fffffff80000000L
            val isFinal = event.type == 12
            // A type-12 event is queued flagged final even when its delta is zero along the axis.
            if (logic.toFloat(logic.reverseIfNeeded(Offset(delta))) != 0f || isFinal) {
                sent = !events.trySend(SelectionPoint(delta, change.uptimeMillis, isFinal)).isFailure || sent
            }
        } else {
            sent = false
        }
        // alwaysConsume reports the event as handled even when nothing was queued.
        return sent || alwaysConsume
    }

    companion object {
        // Drains everything currently queued and folds it into a single point
        fun reduceEvents(channel: Channel<SelectionPoint>): SelectionPoint? {
            // Polling stops at the first empty receive. Points sent after that wait for the next
            // call, and an empty channel returns null.
            val poll = { channel.tryReceive().getOrNull() }
            var sum: SelectionPoint? = null
            val iterator = iterator {
                while (true) {
                    val next = poll() ?: break
                    yield(next)
                }
            }
            while (iterator.hasNext()) {
                var next = iterator.next()
                if (sum != null) {
                    // The fold runs left to right: for queued a, b, c the result is
                    // a.merge(b).merge(c).
                    next = sum.merge(next)
                }
                sum = next
            }
            return sum
        }
    }
}
