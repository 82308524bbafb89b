package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class ItemListNotifier implements CallbackTask {
    public final SessionStub owner;
    public final List items;
    public final int flags;
    public final long timestamp;

    public ItemListNotifier(SessionStub owner, List items, int flags, long timestamp) {
        this.owner = owner;
        this.items = items;
        this.flags = flags;
        this.timestamp = timestamp;
    }

    @Override
    public final void notifyItems(SessionCallback callback, int requestId) throws RemoteException {
        SessionStub o = this.owner;
        SessionToken id = o.token;
        ItemListBuilder builder = ItemList.builder();
        for (int i = 0; i < this.items.size(); ++i) {
            QueueItem item = (QueueItem) this.items.get(i);
            // getOptions is read again on each pass, so options that change mid-loop affect later
            // items.
            builder.add(item.convert(o.getOptions(), true));
        }
        PackedItemList children = builder.build();
        // Items are wrapped so they can cross the binder as one parcelable.
        callback.onItemsChanged(id, requestId, new ParcelableList(children), this.flags, this.timestamp);
    }
}
