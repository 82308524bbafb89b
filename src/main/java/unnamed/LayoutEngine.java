package unnamed;

public interface LayoutEngine {
    void attach(LayoutView view);

    void flush();

    Slot obtainSlot(int row, int col);

    /**
     * Interface field, so implicitly static and final; one pool for all.
     */
    public static final SlotPool pool = new SlotPool(17);
}
