package unnamed;

import java.util.Set;

import androidx.compose.runtime.RememberObserver;
import androidx.compose.runtime.RememberObserverHolder;
import androidx.compose.runtime.collection.MutableVector;

/**
 * Copy of compose runtime's PausedCompositionRemembers: the remember observers a paused
 * composition held back (pool, as RememberObserverHolders) and the set of observers that would be
 * abandoned (ordered).
 */
public final class DisposableGroup implements RememberObserver {
    public final Set ordered;
    public final MutableVector pool;

    public DisposableGroup(Set set) {
        this.ordered = set;
        // The pool starts with a backing array of 16 slots.
        this.pool = new MutableVector(new RememberObserverHolder[16], 0);
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onRemembered() {
        // Only the first size slots of elements are visited. Each entry is removed from ordered
        // before it is remembered, and the pool itself is not emptied here.
        MutableVector objectList = this.pool;
        Object[] objArr = objectList.content;
        int size = objectList.getSize();
        for (int i = 0; i < size; i++) {
            RememberObserverHolder keyedEntry = (RememberObserverHolder) objArr[i];
            RememberObserver id = keyedEntry.getWrapped();
            Set set = this.ordered;
            set.remove(id);
            keyedEntry.getWrapped().onRemembered();
        }
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onForgotten() {
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onAbandoned() {
    }
}
