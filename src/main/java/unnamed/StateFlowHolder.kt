package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

class StateFlowHolder(value: Any?) :
  SlotFlowBase<StateSlot>(), Flow, FusibleSource, ValueFlow, MutableValueFlow {

  /**
   * The current value; null is stored as Coroutines.nullSymbol and mapped back on read.
   */
  @Volatile private var `_state$volatile`: Any?

  var version: Int

  override var value: Any?
    get() {
      val state = UnsafeAccess.unsafe.getObjectVolatile(this, stateOffset)
      if (state === Coroutines.nullSymbol) {
        return null
      }
      return state
    }
    set(value) {
      // A null expect skips the comparison, so this always writes.
      compareAndSet(null, value ?: Coroutines.nullSymbol)
    }

  init {
    `_state$volatile` = value
    version = 0
  }

  override fun createSlot(): StateSlot = StateSlot()

  override fun createSlotArray(): Array<StateSlot?> = arrayOfNulls(2)

  override suspend fun collect(collector: Collector): Nothing {
    val slot = allocateSlot()
    try {
      val job: JobHandle? = coroutineContext[CoroutineKeys.job]
      var lastEmittedState: Any? = null
      while (true) {
        val cur = stateUpdater.get(this)
        // Checked on every pass, so a cancelled collector stops even while updates keep arriving.
        if (job != null && !job.isActive()) {
          throw job.cancellationException()
        }
        if (lastEmittedState == null || lastEmittedState != cur) {
          collector.emit(if (cur === Coroutines.nullSymbol) null else cur)
          lastEmittedState = cur
        }
        // Consume a pending update, or suspend until an update marks the slot
        val previous = slot.state.getAndSet(SlotSymbols.none)
        if (previous !== SlotSymbols.pending) {
          // If an update marks the slot before the waiter is installed, the waiter resumes at
          // once, so that update is not missed.
          suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val waiter = CancellableWaiter(1, uCont.intercepted())
            waiter.initCancellability()
            while (!slot.state.compareAndSet(SlotSymbols.none, waiter)) {
              if (slot.state.get() !== SlotSymbols.none) {
                waiter.resume(Unit)
                break
              }
            }
            waiter.getResult()
          }
        }
      }
    } finally {
      // The slot is released even when the collector throws or is cancelled.
      freeSlot(slot)
    }
  }

  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: OverflowPolicy): Flow {
    if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == OverflowPolicy.DROP_OLDEST ||
      (capacity == 0 || capacity == -3) && onBufferOverflow == OverflowPolicy.SUSPEND
    ) {
      return this
    }
    return ChannelOperatorFlow(this, context, capacity, onBufferOverflow)
  }

  fun compareAndSet(expect: Any?, update: Any): Boolean {
    var sequence: Int
    var currentSlots: Array<StateSlot?>?
    synchronized(this) {
      val cur = stateUpdater.get(this)
      if (expect != null && cur != expect) return false // Compare failed
      // An equal value changes no version and wakes no collector.
      if (cur == update) return true // Compare succeeded, but nothing changed
      stateUpdater.set(this, update)

      val curVersion: Int = version
      // An odd version means a signalling loop is running; the bump makes that loop see a mismatch
      // and signal again.
      if (curVersion and 1 != 0) {
        // Another update is signalling collectors; make it run one more round
        version = curVersion + 2
        return true
      }
      // Example: version 4 becomes 5 here and 6 at the end. An update arriving meanwhile turns 5
      // into 7, so the loop runs again with 7 and finishes at 8.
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
              // A null state marks a slot with no collector; nothing to signal.
              val current = state.get() ?: break
              if (current === SlotSymbols.pending) {
                break
              }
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
                  (current as CancellableWaiter).resume(Unit)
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
        if (curVersion == sequence) {
          version = sequence + 1
          return true
        }
        currentSlots = slots
        sequence = curVersion
      }
    }
  }

  override suspend fun emit(value: Any?) {
    this.value = value
  }

  companion object {
    @JvmField
    val stateUpdater: AtomicReferenceFieldUpdater<StateFlowHolder, Any?> =
      AtomicReferenceFieldUpdater.newUpdater(StateFlowHolder::class.java, (Any::class.java), "_state\$volatile")

    @JvmField
    val stateOffset: Long = UnsafeAccess.unsafe.objectFieldOffset(
      StateFlowHolder::class.java.getDeclaredField("_state\$volatile")
    )
  }
}
