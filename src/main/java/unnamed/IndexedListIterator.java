/*
 * Read-only list iterator over positions 0 to size-1. index is the cursor between elements, and
 * subclasses supply each element through elementAt.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import com.google.common.base.Preconditions;
import com.google.common.collect.UnmodifiableListIterator;

public abstract class IndexedListIterator extends UnmodifiableListIterator implements ListIterator {
    public int index;
    public final int size;

    public IndexedListIterator(int size, int index) {
        // Accepts 0 to size inclusive and otherwise throws IndexOutOfBoundsException. With size 3
        // and index 3, hasNext is false and previous returns elementAt(2).
        Preconditions.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
    }

    public abstract Object elementAt(int i);

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // At index 0 this gives -1, as ListIterator requires.
        return this.index - 1;
    }
}
