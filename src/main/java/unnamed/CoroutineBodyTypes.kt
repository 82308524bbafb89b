package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector

// The app's own types the merged blocks of CoroutineBody work on, with only the members those
// blocks use. Where a block calls a static helper or builds a lost lambda class, the helper or
// class hands over to a member of the type it was given.

/** The type that kind 7 of CoroutineBody works on: engaged while the tooltip should show. */
interface InputLock {
    fun isEngaged(): Boolean
}

/** The type that kind 8 of CoroutineBody works on: what is animated. */
interface MotionTarget {
    /**
     * Returns COROUTINE_SUSPENDED when it suspends and resumes continuation later; otherwise it
     * returns the result directly.
     */
    fun animate(spec: MotionSpec, continuation: Continuation<*>): Any?
}

/** The type that kind 8 of CoroutineBody works on: how it is animated. */
interface MotionSpec

/** The helper that kind 8 of CoroutineBody calls: animates [target] with [spec]. */
object Motions {
    /**
     * Only forwards, so target's own animate decides whether the call suspends and what it
     * returns.
     */
    @JvmStatic
    fun animate(target: MotionTarget, spec: MotionSpec, continuation: Continuation<*>): Any? = target.animate(spec, continuation)
}

/** The type that kind 11 of CoroutineBody works on: handles the text field's gestures. */
interface TextFieldManager {
    suspend fun handleGesture(scope: AwaitPointerEventScope, kind: Int)
}

/** The gesture block that kind 11 of CoroutineBody runs for each gesture of [manager]. */
class GestureHandler(@JvmField val manager: TextFieldManager, @JvmField val kind: Int) : suspend (AwaitPointerEventScope) -> Unit {
    /**
     * kind passes through unchanged, so one handler class serves every gesture kind.
     */
    override suspend fun invoke(scope: AwaitPointerEventScope) = manager.handleGesture(scope, kind)
}

/** The type that kind 13 of CoroutineBody works on: receives the flow's values. */
interface ValueSink : FlowCollector<Any?>

/** The collector that kind 13 of CoroutineBody builds: hands each value to [sink]. */
class ValueCollector(@JvmField val sink: ValueSink, @JvmField val kind: Int) : FlowCollector<Any?> {
    /**
     * Each value goes straight to sink, so sink's emit decides when collection waits and what it
     * throws.
     */
    override suspend fun emit(value: Any?) = sink.emit(value)
}

/** The type that kind 17 of CoroutineBody works on: receives gesture events and scrolls by them. */
interface GestureProcessor {
    var job: Job?
    val events: Any?
    val density: Any?
    val controller: Any?

    fun process(controller: ScrollController, event: GestureEvent, slopPx: Float, minPx: Float, continuation: Continuation<*>): Any?

    companion object {
        // Static form for callers that pass the continuation by hand; it only forwards to the
        // instance method.
        @JvmStatic
        fun process(processor: GestureProcessor, controller: ScrollController, event: GestureEvent, slopPx: Float, minPx: Float, continuation: Continuation<*>): Any? =
            processor.process(controller, event, slopPx, minPx, continuation)
    }
}

/** The type that kind 17 of CoroutineBody works on: one gesture event. */
interface GestureEvent

/** The type that kinds 17, 18 and 23 of CoroutineBody work on: scrolls its content. */
interface ScrollController {
    fun scroll(priority: MutatePriority, block: Function2<Any?, Any?, Any?>, continuation: Continuation<*>): Any?

    fun scrollBy(delta: Offset, flag: Boolean, continuation: Continuation<*>): Any?
}

/** The type that kind 18 of CoroutineBody works on: holds a scroll controller. */
interface ScrollHolder {
    val controller: Any?
}

/** The helper job that kind 19 of CoroutineBody launches for the duration of the await; it runs until cancelled. */
class LaunchedBlock(@JvmField val kind: Int, @JvmField val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the job is cancelled, then throws CancellationException, so the job never
        // completes normally.
        awaitCancellation()
    }
}

/** The type that kind 23 of CoroutineBody works on: a fling to run. */
interface FlingRequest {
    val reversed: Boolean
    val distance: Float
}

/** The type that kind 23 of CoroutineBody works on: holds the controller the fling scrolls. */
interface ScrollNode {
    val controller: ScrollController
}
