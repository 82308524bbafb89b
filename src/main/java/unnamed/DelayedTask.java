package unnamed;

/**
 * Task ordered by nanos inside a DelayedQueue. _heap holds its queue, or REMOVED once disposed;
 * after that it can never be queued again.
 */
public abstract class DelayedTask implements Runnable, Comparable, Disposable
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
    public final void remove()
    {
        synchronized(this)
        {
            Object obj = _heap;

            if (obj == LoopSymbols.REMOVED)
            {
                return;
            }
            else
            {
                TaskHeap heap = (obj instanceof DelayedQueue) ? (DelayedQueue)obj : null;

                if (heap != null)
                {
                    synchronized(heap)
                    {
                        // Re-read under the queue lock before removing the entry at heapIndex.
                        Object current = _heap;
                        TaskHeap currentHeap = null;

                        if (current instanceof TaskHeap)
                        {
                            currentHeap = (TaskHeap)current;
                        }

                        if (currentHeap != null)
                        {
                            heap.removeAt(heapIndex);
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
     * Returns 0 when queued, 1 when the event loop is closed, 2 when this task was already
     * removed.
     */
    public final int tryScheduleLocked(long time, DelayedQueue delayed, EventLoop eventloop)
    {
        synchronized(this)
        {
            Marker obj = LoopSymbols.REMOVED;

            if (_heap == obj)
            {
                return 2;
            }
            else
            {
                synchronized(delayed)
                {
                    DelayedTask first = null;
                    DelayedTask[] tasks = delayed.items;

                    if (tasks != null)
                    {
                        first = tasks[0];
                    }

                    if (EventLoop.CLOSED.get(eventloop) != 0)
                    {
                        return 1;
                    }
                    else
                    {
                        // Empty queue: baseTime restarts at time.
                        if (first == null)
                        {
                            delayed.baseTime = time;
                        }
                        else
                        {
                            // Otherwise time drops to the earliest queued deadline, and baseTime
                            // only moves forward. Comparisons use subtraction so they hold when
                            // nanosecond values wrap.
                            long firstTime = first.nanos;

                            if (firstTime - time < 0L)
                            {
                                time = firstTime;
                            }

                            if (time - delayed.baseTime > 0L)
                            {
                                delayed.baseTime = time;
                            }
                        }

                        // A deadline before baseTime is raised to it. Example: baseTime 100, first
                        // 120, time 150 gives time 120 and baseTime 120; nanos 110 becomes 120.
                        if (nanos - delayed.baseTime < 0L)
                        {
                            nanos = delayed.baseTime;
                        }

                        delayed.addTask(this);
                        return 0;
                    }
                }
            }
        }
    }

    @Override
    public final int compareTo(Object other)
    {
        // Sign of the difference, matching the subtraction comparisons above; the argument must be
        // a DelayedTask.
        DelayedTask task = (DelayedTask)other;
        long dif = nanos - task.nanos;

        return (dif > 0L) ? (1) : ((dif < 0L) ? -1 : 0);
    }

    public final void setHeap(DelayedQueue heap)
    {
        // Attaching a removed task raises a failure instead.
        if(_heap != LoopSymbols.REMOVED)
        {
            _heap = heap;
        }
        else
        {
            Failures.raise("Failed requirement.");
        }
    }

    @Override
    public String toString()
    {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
