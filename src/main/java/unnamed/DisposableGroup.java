package unnamed;

import java.util.Set;

public final class DisposableGroup implements Disposable {
    public final Set ordered;
    public final ObjectList pool;

    public DisposableGroup(Set set) {
        this.ordered = set;
        // The pool starts with a backing array of 16 slots.
        this.pool = new ObjectList(new IndexedEntry[16]);
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        // Only the first size slots of elements are visited. Each entry is removed from ordered
        // before it is disposed, and the pool itself is not emptied here.
        ObjectList objectList = this.pool;
        Object[] objArr = objectList.elements;
        int size = objectList.size;
        for (int i = 0; i < size; i++) {
            IndexedEntry keyedEntry = (IndexedEntry) objArr[i];
            Disposable id = keyedEntry.id;
            Set set = this.ordered;
            set.remove(id);
            keyedEntry.id.dispose();
        }
    }

    @Override // unnamed.Disposable
    public final void onStart() {
    }

    @Override // unnamed.Disposable
    public final void onStop() {
    }
}
