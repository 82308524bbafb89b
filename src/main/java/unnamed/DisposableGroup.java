package unnamed;

import java.util.Set;

import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.collection.MutableVector;

/**
 * Copy of compose runtime's PausedCompositionRemembers: the remember observers a paused
 * composition held back (pool, as RememberObserverHolders) and the set of observers that would be
 * abandoned (abandoning).
 */
public final class DisposableGroup implements RememberObserver {
    public final Set abandoning;
    public final MutableVector pool;

    public DisposableGroup(Set abandoning) {
        this.abandoning = abandoning;
        // The pool starts with a backing array of 16 slots.
        this.pool = new MutableVector(new RememberObserverHolder[16], 0);
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onRemembered() {
        // Only the first size slots of elements are visited. Each entry is removed from abandoning
        // before it is remembered, and the pool itself is not emptied here.
        MutableVector pool = this.pool;
        Object[] content = pool.content;
        int size = pool.getSize();
        for (int i = 0; i < size; i++) {
            RememberObserverHolder holder = (RememberObserverHolder) content[i];
            RememberObserver observer = holder.getWrapped();
            Set abandoning = this.abandoning;
            abandoning.remove(observer);
            holder.getWrapped().onRemembered();
        }
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onForgotten() {
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onAbandoned() {
    }
}
