package unnamed;

public final class IndexedWindow {
    public final int startIndex;
    public final int size;
    public final ItemList items;

    public IndexedWindow(int startIndex, int size, ItemList spans) {
        this.startIndex = startIndex;
        this.size = size;
        this.items = spans;
        // Fields are assigned before the checks; startIndex must be at least 0 and size at least
        // 1.
        if (startIndex < 0) {
            Checks.fail("startIndex should be >= 0");
        }
        if (size <= 0) {
            Checks.fail("size should be > 0");
        }
    }
}
