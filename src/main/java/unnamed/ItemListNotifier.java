package unnamed;

import android.os.RemoteException;

import androidx.media3.common.BundleListRetriever;
import androidx.media3.common.MediaItem;
import androidx.media3.session.IMediaController;
import androidx.media3.session.IMediaSession;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Copy of media3-session's MediaControllerImplBase setMediaItems task: it sends the items to the
 * session with setMediaItemsWithStartIndex, from startIndex at startPositionMs.
 * It was a MediaControllerImplBase.RemoteSessionTask over MediaControllerImplBase, reading its
 * controller stub; both classes and the stub's field are package-private in media3 1.5.1, so the
 * owner here is that stub (the IMediaController the session answers) and run does not implement the
 * package-private interface.
 * The item conversion with the owner's options is newer than 1.5.1, whose
 * MediaItem.toBundleIncludeLocalConfiguration() is used here.
 */
public final class ItemListNotifier {
    public final IMediaController owner;
    public final List items;
    public final int startIndex;
    public final long startPositionMs;

    public ItemListNotifier(IMediaController owner, List items, int startIndex, long startPositionMs) {
        this.owner = owner;
        this.items = items;
        this.startIndex = startIndex;
        this.startPositionMs = startPositionMs;
    }

    public final void run(IMediaSession session, int requestId) throws RemoteException {
        IMediaController controller = this.owner;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int i = 0; i < this.items.size(); ++i) {
            MediaItem item = (MediaItem) this.items.get(i);
            builder.add(item.toBundleIncludeLocalConfiguration());
        }
        ImmutableList children = builder.build();
        // Items are wrapped so they can cross the binder as one parcelable.
        session.setMediaItemsWithStartIndex(controller, requestId, new BundleListRetriever(children), this.startIndex, this.startPositionMs);
    }
}
