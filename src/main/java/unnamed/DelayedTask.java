package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.EventLoopImplBase;
import kotlinx.coroutines.EventLoopImplBase.DelayedTaskQueue;
import kotlinx.coroutines.internal.ThreadSafeHeap;

/**
 * Task ordered by nanos inside a DelayedTaskQueue. _heap holds its queue, or REMOVED once disposed;
 * after that it can never be queued again.
 * Copy of kotlinx.coroutines' EventLoopImplBase.DelayedTask (scheduleTask is tryScheduleLocked).
 * LoopSymbols.REMOVED stands for EventLoop_commonKt.DISPOSED_TASK ("REMOVED_TASK"), private in
 * kotlinx.coroutines 1.10.2 (its accessor is synthetic), so this copy keeps its own marker of the
 * same kind; the loop's _isCompleted flag is private too, and the queue only takes the library's own
 * DelayedTask.
 */
public abstract class DelayedTask implements Runnable, Comparable, DisposableHandle
{
    public long nanos;
    public int heapIndex;
    private volatile Object _heap;

    public DelayedTask(long time)
    {
        nanos = time;
        heapIndex = -1;
    }

    /**
     * Idempotent: a second call sees REMOVED and returns. Locks this task first, then the queue,
     * the same order tryScheduleLocked uses.
     */
    @Override
    public final void dispose()
    {
        synchronized(this)
        {
            Object state = _heap;

            if (state == LoopSymbols.REMOVED)
            {
                return;
            }
            else
            {
                ThreadSafeHeap heap = (state instanceof DelayedTaskQueue) ? (DelayedTaskQueue)state : null;

                if (heap != null)
                {
                    synchronized(heap)
                    {
                        // Re-read under the queue lock before removing the entry at heapIndex.
                        Object current = _heap;
                        ThreadSafeHeap currentHeap = null;

                        if (current instanceof ThreadSafeHeap)
                        {
                            currentHeap = (ThreadSafeHeap)current;
                        }

                        if (currentHeap != null)
                        {
                            heap.removeAtImpl(heapIndex);
                        }
                    }
                }

                // Marked REMOVED even if never queued, so later setHeap fails and
                // tryScheduleLocked returns 2.
                _heap = LoopSymbols.REMOVED;
            }
        }
    }

    /**
     * Returns 2 when this task was already removed. The library returns 1 when the event loop is
     * closed and 0 once queued; this copy cannot read the loop's closed flag and throws instead.
     */
    public final int tryScheduleLocked(long time, DelayedTaskQueue delayed, EventLoopImplBase eventLoop)
    {
        synchronized(this)
        {
            Object removed = LoopSymbols.REMOVED;

            if (_heap == removed)
            {
                return 2;
            }
            else
            {
                synchronized(delayed)
                {
                    // firstImpl() is the queue's first slot (its private array's element 0).
                    EventLoopImplBase.DelayedTask first = delayed.firstImpl();

                    // The loop's completion flag (_isCompleted, which the library reads before queueing)
                    // is private to EventLoopImplBase in kotlinx.coroutines 1.10.2, with no public or
                    // internal member that reads it, and the queue takes only the library's own
                    // DelayedTask; so this copy stops before queueing.
                    throw new UnsupportedOperationException("EventLoopImplBase keeps its _isCompleted flag private: " + eventLoop + ", first " + first);
                }
            }
        }
    }

    @Override
    public final int compareTo(Object other)
    {
        // Sign of the difference, a subtraction comparison that holds when nanosecond values wrap;
        // the argument must be a DelayedTask.
        DelayedTask task = (DelayedTask)other;
        long diff = nanos - task.nanos;

        return (diff > 0L) ? (1) : ((diff < 0L) ? -1 : 0);
    }

    public final void setHeap(DelayedTaskQueue heap)
    {
        // Attaching a removed task raises a failure instead.
        if(_heap != LoopSymbols.REMOVED)
        {
            _heap = heap;
        }
        else
        {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public String toString()
    {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
