/*
 * A mutable state flow that holds one current value and lets any number of collectors follow it,
 * built on the kotlinx.coroutines shared-flow slot machinery. Writes go through updateState, which
 * stores the value under the object's lock and then walks the collector slots, marking idle ones
 * pending or resuming suspended ones. Each collect call owns a StateSlot, emits whenever the
 * stored value differs from the one it last emitted, then clears its slot and suspends until an
 * update marks it again. The version counter is odd while some update is signalling collectors, so
 * that a concurrent update adds a round instead of signalling too.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.AbstractSharedFlow
import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl
import kotlinx.coroutines.flow.internal.EMPTY_RESUMES
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.internal.Symbol

@Suppress("UNCHECKED_CAST")
class StateFlowHolder<T>(value: Any?) :
  AbstractSharedFlow<StateFlowHolder.StateSlot>(), Flow<T>, FusibleFlow<T>, StateFlow<T>, MutableStateFlow<T> {

  /**
   * The current value, read and written only through stateUpdater, which finds it by this exact
   * field name.
   */
  @Volatile private var `_state$volatile`: Any?

  var version: Int

  override var value: T
    get() {
      val state = stateUpdater.get(this)
      // The null marker written by the setter maps back to a real null here.
      if (state === Coroutines.nullSymbol) {
        return null as T
      }
      return state as T
    }
    set(value) {
      updateState(null, value ?: Coroutines.nullSymbol)
    }

  init {
    `_state$volatile` = value
    version = 0
  }

  override fun createSlot(): StateSlot = StateSlot()

  override fun createSlotArray(size: Int): Array<StateSlot?> = arrayOfNulls(size)

  override suspend fun collect(collector: FlowCollector<T>): Nothing {
    val slot = allocateSlot()
    try {
      val job: Job? = coroutineContext[Job.Key]
      var lastEmittedState: Any? = null
      while (true) {
        val cur = stateUpdater.get(this)
        if (job != null && !job.isActive) {
          throw job.getCancellationException()
        }
        // lastEmittedState starts as null, so the first pass always emits; after that an equal
        // value is skipped.
        if (lastEmittedState == null || lastEmittedState != cur) {
          collector.emit((if (cur === Coroutines.nullSymbol) null else cur) as T)
          lastEmittedState = cur
        }
        // Consume a pending update, or suspend until an update marks the slot
        val previous = slot.state.getAndSet(SlotSymbols.none)
        // A pending mark means an update landed while this collector was emitting, so it loops at
        // once instead of suspending.
        if (previous !== SlotSymbols.pending) {
          suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val waiter = CancellableContinuationImpl(uCont.intercepted(), 1)
            waiter.initCancellability()
            // Publishes the waiter in the idle slot; if an update turned the slot pending
            // meanwhile, the waiter is resumed at once so that update is not lost.
            while (!slot.state.compareAndSet(SlotSymbols.none, waiter)) {
              if (slot.state.get() !== SlotSymbols.none) {
                waiter.resume(Unit)
                break
              }
            }
            // Returns COROUTINE_SUSPENDED unless the waiter was already resumed above, in which
            // case the collector carries on without suspending.
            waiter.getResult()
          }
        }
      }
    } finally {
      freeSlot(slot)
    }
  }

  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
    // A state flow already conflates, so a request for a rendezvous, conflated or default buffer
    // (-3 and -2 are Channel's OPTIONAL_CHANNEL and BUFFERED) returns this flow unchanged; other
    // buffers get a channel-backed operator.
    if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST ||
      (capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND
    ) {
      return this
    }
    return ChannelFlowOperatorImpl(this, context, capacity, onBufferOverflow)
  }

  // As in the setter, a null expect skips the comparison.
  override fun compareAndSet(expect: T, update: T): Boolean = updateState(expect, update ?: NULL)

  fun updateState(expect: Any?, update: Any): Boolean {
    var sequence: Int
    var currentSlots: Array<StateSlot?>?
    synchronized(this) {
      val cur = stateUpdater.get(this)
      if (expect != null && cur != expect) return false // Compare failed
      if (cur == update) return true // Compare succeeded, but nothing changed
      stateUpdater.set(this, update)

      // Example: version 4 is even, so this update takes sequence 5 and signals; an update
      // arriving meanwhile sees 5, sets 7 and returns; the signaller later finds 7, not 5, and
      // makes one more round.
      val curVersion: Int = version
      if (curVersion and 1 != 0) {
        // Another update is signalling collectors; make it run one more round
        version = curVersion + 2
        return true
      }
      sequence = curVersion + 1
      version = sequence
      currentSlots = slots
    }
    while (true) {
      val slotsSnapshot = currentSlots
      if (slotsSnapshot != null) {
        for (slot in slotsSnapshot) {
          if (slot != null) {
            val state = slot.state
            markPending@ while (true) {
              // A null state means the slot was freed while this loop ran, so there is nothing to
              // signal.
              val current = state.get() ?: break
              if (current === SlotSymbols.pending) {
                break
              }
              // An idle collector is marked pending, so its next check in collect finds the
              // update.
              if (current === SlotSymbols.none) {
                do {
                  if (state.compareAndSet(current, SlotSymbols.pending)) {
                    break@markPending
                  }
                } while (state.get() === current)
                continue
              }
              // A collector is suspended on this slot: wake it up
              do {
                if (state.compareAndSet(current, SlotSymbols.none)) {
                  (current as CancellableContinuationImpl<Unit>).resume(Unit)
                  break@markPending
                }
              } while (state.get() === current)
            }
          }
        }
      }
      // See if more users need to be signalled
      synchronized(this) {
        val curVersion = version
        // No update came in during the round: the version goes back to even, which marks the flow
        // idle again.
        if (curVersion == sequence) {
          version = sequence + 1
          return true
        }
        currentSlots = slots
        sequence = curVersion
      }
    }
  }

  /**
   * A state flow replays only its current value.
   */
  override val replayCache: List<T>
    get() = listOf(value)

  override fun tryEmit(value: T): Boolean {
    this.value = value
    return true
  }

  override suspend fun emit(value: T) {
    this.value = value
  }

  /**
   * A state flow always holds a value, so its replay cache cannot be emptied.
   */
  override fun resetReplayCache() {
    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
  }

  /**
   * A collector's slot: null when free, SlotSymbols.none when idle, SlotSymbols.pending when an
   * update arrived, or the suspended collector's continuation.
   */
  class StateSlot : AbstractSharedFlowSlot<StateFlowHolder<*>>() {
    @JvmField val state = AtomicReference<Any?>(null)

    override fun allocateLocked(flow: StateFlowHolder<*>): Boolean {
      // No need for atomic check & update here, since allocated happens under StateFlowHolder lock
      if (state.get() != null) return false // not free
      state.set(SlotSymbols.none) // allocated
      return true
    }

    override fun freeLocked(flow: StateFlowHolder<*>): Array<Continuation<Unit>?> {
      state.set(null) // free now
      return EMPTY_RESUMES // nothing more to do
    }
  }

  private object SlotSymbols {
    @JvmField val none = Symbol("NONE")
    @JvmField val pending = Symbol("PENDING")
  }

  companion object {
    /**
     * The name given to newUpdater has to match the backtick field name exactly, or the updater
     * cannot be created.
     */
    @JvmField
    val stateUpdater: AtomicReferenceFieldUpdater<StateFlowHolder<*>, Any?> =
      AtomicReferenceFieldUpdater.newUpdater(StateFlowHolder::class.java, (Any::class.java), "_state\$volatile")
  }
}
