/*
 * Matches a per-key item map against the items a lazy list has just measured, then positions extra
 * items and splices them into the measured list. placeItems swaps in the new key index map and
 * copies the map's keys into reusableKeys. It strikes out each key that is still measured, then
 * sorts the leading, trailing, visible and pinned work lists with PlacementComparator. Items are
 * positioned from a running total held in a one-element array. The call ends by putting the
 * visible list in front of the caller's list and the pinned list behind it and emptying every work
 * list, so only the item map and the key index map carry over to the next call.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import androidx.collection.MutableScatterSet;
import androidx.collection.ScatterMapKt;
import androidx.collection.ScatterSet;
import androidx.collection.ScatterSetKt;
import androidx.compose.foundation.lazy.LazyListMeasuredItem;
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Variant 1 holds observable state values. Any other variant holds the scatter map, the key set
 * and the work lists used by placeItems.
 * placeItems is foundation's LazyLayoutItemAnimator.onMeasured without the item-animation code:
 * a check (ErrorsKt.unexpected) stands wherever a value of the removed item-info class could
 * appear (a map value, a list item), which fails when the value is there; the comparators
 * (PlacementComparator) are onMeasured's sortBy/sortByDescending on the key index map; and the
 * item's placeables (private) are read through getParentData, which is what the removed animation
 * check called on each placeable.
 */
public final class MeasureState {
    /**
     * In the default variant this is a scatter map keyed by item key. placeItems copies its keys
     * into reusableKeys and removes the entry of each measured item.
     */
    public final Object itemMap;
    public final Object leadingItems;
    public final Object measuredItems;
    /**
     * Not final, because placeItems stores the caller's map here on every call. In the default
     * variant it stays null until the first call, so that first pass never sorts the leading or
     * trailing lists.
     */
    public Object keyIndexMap;
    public final Object pinnedItems;
    /**
     * Scratch set of the map's keys that have no measured item. It is filled and cleared within a
     * single placeItems call.
     */
    public final Object reusableKeys;
    public final Object trailingItems;
    public final Object visibleItems;

    /**
     * Variant 1 fills every field with snapshot state, whatever the field's name. placeItems,
     * reset, getPlaceholderSize and placeRemovedItem cast the fields to collections, so they need
     * an instance built with another variant, or the casts throw ClassCastException.
     */
    public MeasureState(int variant) {
        switch (variant) {
            case 1:
                {
                    // The four boolean states start false and the two float states start at 1.0.
                    Boolean initial = Boolean.FALSE;
                    this.itemMap = StateFactory.mutableStateOf(initial);
                    this.keyIndexMap = new SnapshotMutableFloatStateImpl(1.0F);
                    this.reusableKeys = StateFactory.mutableStateOf(initial);
                    this.leadingItems = new SnapshotMutableFloatStateImpl(1.0F);
                    this.trailingItems = StateFactory.mutableStateOf(initial);
                    long defaultValue = OffsetBox.DEFAULT;
                    this.visibleItems = StateFactory.mutableStateOf(OffsetBox.box(defaultValue));
                    this.pinnedItems = StateFactory.mutableStateOf(initial);
                    long unspecified = ColorBox.UNSPECIFIED;
                    this.measuredItems = StateFactory.mutableStateOf(ColorBox.box(unspecified));
                    return;
                }
            default:
                {
                    long[] emptyGroup = ScatterMapKt.EmptyGroup;
                    this.itemMap = new MutableScatterMap();
                    ScatterSet emptySet = ScatterSetKt.emptyScatterSet();
                    this.reusableKeys = new MutableScatterSet();
                    this.leadingItems = new ArrayList<>();
                    this.trailingItems = new ArrayList<>();
                    this.visibleItems = new ArrayList<>();
                    this.pinnedItems = new ArrayList<>();
                    this.measuredItems = new ArrayList<>();
                    return;
                }
        }
    }

    /**
     * Adds the item's main-axis size with spacings to the total in space[0] and stores the sum
     * unclamped, but returns it floored at zero. Example: space[0]=10 and size 30 store and return
     * 40. A sum of -5 is stored as -5 but returned as 0.
     */
    public static int accumulateSpace(int[] space, LazyListMeasuredItem item) {
        item.getClass();
        int previous = space[0];
        return Math.max(0, space[0] = item.getMainAxisSizeWithSpacings() + previous);
    }

    /**
     * Returns 0 only for an empty measuredItems list. Otherwise the first entry goes to the check,
     * and the throw after it means the method does not return normally.
     */
    public long getPlaceholderSize() {
        ArrayList measuredItems = (ArrayList) this.measuredItems;
        if (measuredItems.size() > 0) {
            ErrorsKt.unexpected(measuredItems.get(0));
            throw null;
        }
        return 0L;
    }

    /**
     * measuredItems is the caller's list and is changed in place. layoutWidth and layoutHeight are
     * passed to each item's position call.
     */
    public void placeItems(int layoutWidth, int layoutHeight, ArrayList measuredItems, LazyLayoutKeyIndexMap keyIndexMap, CoroutineScope coroutineScope, boolean isVertical, boolean isLookingAhead, int mainAxisAlignment, int crossAxisAlignment) {
        boolean isAnimating;
        ArrayList trailing = (ArrayList) this.trailingItems;
        ArrayList leading = (ArrayList) this.leadingItems;
        MutableScatterSet keys = (MutableScatterSet) this.reusableKeys;
        Object itemMap = this.itemMap;
        MutableScatterMap map = (MutableScatterMap) itemMap;
        ArrayList pinned = (ArrayList) this.pinnedItems;
        ArrayList visible = (ArrayList) this.visibleItems;
        LazyLayoutKeyIndexMap previousKeyIndexMap = (LazyLayoutKeyIndexMap) this.keyIndexMap;
        // The old map is kept for sorting the leading and trailing items. The new one is used
        // for the visible and pinned items.
        this.keyIndexMap = keyIndexMap;
        int count = measuredItems.size();
        for (int index = 0; index < count; index++) {
            LazyListMeasuredItem item = (LazyListMeasuredItem) measuredItems.get(index);
            int childCount = item.getPlaceablesCount();
            for (int child = 0; child < childCount; child++) {
                item.getParentData(child);
            }
        }
        // This early return comes before CollectionsKt.last, which throws NoSuchElementException
        // on an empty list. An empty measuredItems therefore gets through only while the map is
        // empty, and in that case the caller's list is left untouched.
        if (map.isEmpty()) {
            reset();
            return;
        }
        LazyListMeasuredItem lastItem = (LazyListMeasuredItem) CollectionsKt.last(measuredItems);
        // False only for a horizontal pass that is looking ahead. Every vertical pass, and every
        // horizontal pass that is not looking ahead, sets it true. It controls the leading and
        // trailing sorts and the placeRemovedItem calls below.
        if (!isVertical && isLookingAhead) {
            isAnimating = false;
        } else {
            isAnimating = true;
        }
        // Walks the map's open-addressing table by hand. Each metadata long packs eight one-byte
        // slot controls, and keys uses the same slot index.
        Object[] mapKeys = map.keys;
        long[] mapMetadata = map.metadata;
        int lastGroup = mapMetadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = mapMetadata[group];
                // Skips a group only when none of its eight slots is full, so empty and deleted
                // slots cost no inner loop.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // A group has eight slots, and the last group seven. With lastGroup 2, group 0
                    // gives ~(0-2)=1 and 1>>>31=0, so 8 slots. At group 2, ~0=-1 and -1>>>31=1, so
                    // 7 slots, and the walk stops after that group.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A control byte below 0x80 marks a full slot. Its key is at group*8+slot,
                        // so group 2, slot 5 is index 21.
                        if ((slots & 0xffL) < 128L) {
                            keys.add(mapKeys[(group << 3) + slot]);
                        }
                        // Moves the next slot's control byte into the low eight bits.
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        // After this loop, reusableKeys holds only keys that are still in the map and have no
        // measured item, and every measured key's map entry has been removed.
        int itemsSize = measuredItems.size();
        for (int index = 0; index < itemsSize; index++) {
            LazyListMeasuredItem item = (LazyListMeasuredItem) measuredItems.get(index);
            Object key = item.getKey();
            keys.remove(key);
            int size = item.getPlaceablesCount();
            for (int child = 0; child < size; child++) {
                item.getParentData(child);
            }
            Object removedKey = item.getKey();
            ErrorsKt.unexpected(((MutableScatterMap) itemMap).remove(removedKey));
        }
        // Running total shared with accumulateSpace. It is zeroed between lists so that each list
        // sums from its own start.
        int[] space = new int[1];
        // Needs both isAnimating and a previous key index map, so the first call after
        // construction always skips this block.
        if (isAnimating && previousKeyIndexMap != null) {
            if (!leading.isEmpty()) {
                if (leading.size() > 1) {
                    // The int argument selects PlacementComparator's ordering: 2 here and 0 for
                    // trailing items, both on the previous map, then 3 for visible and 1 for
                    // pinned items on the new map.
                    CollectionsKt.sortWith(leading, new PlacementComparator(previousKeyIndexMap, 2));
                }
                if (leading.size() > 0) {
                    LazyListMeasuredItem item = (LazyListMeasuredItem) leading.get(0);
                    accumulateSpace(space, item);
                    Object animation = map.get(item.getKey());
                    animation.getClass();
                    ErrorsKt.unexpected(animation);
                    MeasuredItems.offsetAt(item, 0);
                    throw null;
                }
                Arrays.fill(space, 0, 1, 0);
            }
            if (!trailing.isEmpty()) {
                if (trailing.size() > 1) {
                    CollectionsKt.sortWith(trailing, new PlacementComparator(previousKeyIndexMap, 0));
                }
                if (trailing.size() > 0) {
                    LazyListMeasuredItem item = (LazyListMeasuredItem) trailing.get(0);
                    accumulateSpace(space, item);
                    Object animation = map.get(item.getKey());
                    animation.getClass();
                    ErrorsKt.unexpected(animation);
                    MeasuredItems.offsetAt(item, 0);
                    throw null;
                }
                Arrays.fill(space, 0, 1, 0);
            }
        }
        // Second table walk, over reusableKeys this time, with the same slot layout as above. It
        // looks up the map entry of each leftover key.
        Object[] setElements = keys.elements;
        long[] setMetadata = keys.metadata;
        int lastSetGroup = setMetadata.length - 2;
        if (lastSetGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = setMetadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastSetGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((slots & 0xffL) < 128L) {
                            ErrorsKt.unexpected(map.get(setElements[(group << 3) + slot]));
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastSetGroup) {
                    break;
                }
                group++;
            }
        }
        if (!visible.isEmpty()) {
            if (visible.size() > 1) {
                CollectionsKt.sortWith(visible, new PlacementComparator(keyIndexMap, 3));
            }
            int size = visible.size();
            for (int index = 0; index < size; index++) {
                LazyListMeasuredItem item = (LazyListMeasuredItem) visible.get(index);
                Object animation = map.get(item.getKey());
                animation.getClass();
                ErrorsKt.unexpected(animation);
                int accumulated = accumulateSpace(space, item);
                // Position is the first measured item's offset minus the total including this
                // item. The offset is the low 32 bits of offsetAt when vertical, and 0 otherwise.
                // Example: offset 100 with sizes 30 then 20 gives 70, then 50.
                item.position((isVertical ? (int) (MeasuredItems.offsetAt((LazyListMeasuredItem) CollectionsKt.first(measuredItems), 0) & 0xffffffffL) : 0) - accumulated, layoutWidth, layoutHeight);
                if (isAnimating) {
                    placeRemovedItem(item, true);
                    throw null;
                }
            }
            // Zeroes the total so that pinned items start summing from 0.
            Arrays.fill(space, 0, 1, 0);
        }
        if (!pinned.isEmpty()) {
            if (pinned.size() > 1) {
                CollectionsKt.sortWith(pinned, new PlacementComparator(keyIndexMap, 1));
            }
            int size = pinned.size();
            for (int index = 0; index < size; index++) {
                LazyListMeasuredItem item = (LazyListMeasuredItem) pinned.get(index);
                Object animation = map.get(item.getKey());
                animation.getClass();
                ErrorsKt.unexpected(animation);
                int accumulated = accumulateSpace(space, item);
                // Subtracting the item's own size leaves the total before it. Sizes 30 then 20
                // give positions 0 and 30.
                item.position(0 - item.getMainAxisSizeWithSpacings() + accumulated, layoutWidth, layoutHeight);
                if (isAnimating) {
                    placeRemovedItem(item, true);
                    throw null;
                }
            }
        }
        // Visible items are reversed before they go in front, so the result holds them in the
        // opposite of their sorted order. Pinned items follow in sorted order.
        Collections.reverse(visible);
        measuredItems.addAll(0, visible);
        measuredItems.addAll(pinned);
        // Clears the work lists and the key set so the next call starts empty. The item map and
        // keyIndexMap keep their contents.
        leading.clear();
        trailing.clear();
        visible.clear();
        pinned.clear();
        keys.clear();
    }

    /**
     * placeItems calls this only when the map is already empty, and then nothing happens. With
     * entries present, each value is passed to the check before the map is cleared.
     */
    public void reset() {
        MutableScatterMap map = (MutableScatterMap) this.itemMap;
        if (map.isNotEmpty()) {
            Object[] values = map.values;
            long[] metadata = map.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long slots = metadata[group];
                    // The same group-and-slot walk as in placeItems, here reading values instead
                    // of keys.
                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            if ((0xffL & slots) < 128L) {
                                ErrorsKt.unexpected(values[(group << 3) + slot]);
                                throw null;
                            }
                            slots >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
            map.clear();
        }
    }

    public void placeRemovedItem(LazyListMeasuredItem item, boolean reverseLayout) {
        // A key with no entry gives null, and getClass then throws NullPointerException before the
        // check runs.
        Object animation = ((MutableScatterMap) this.itemMap).get(item.getKey());
        animation.getClass();
        ErrorsKt.unexpected(animation);
        throw null;
    }
}
