package unnamed;

import android.net.Uri;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.Timeline;

import com.google.common.base.Preconditions;

/**
 * A {@link Timeline} consisting of a single period and a single window.
 */
public final class SinglePeriodTimeline extends Timeline {
    public final long periodDurationUs;

    public final long windowDurationUs;

    public final boolean isSeekable;

    public final MediaItem mediaItem;

    public final LiveConfiguration liveConfiguration;

    static {
        // A media item for Uri.EMPTY, built and not stored.
        new MediaItem.Builder().setUri(Uri.EMPTY).build();
    }

    /**
     * Shared uid of the only period; indexOfPeriod matches it by identity, not equals.
     */
    public static final Object uid = new Object();

    /**
     * Creates a timeline with one period and a window of known duration.
     *
     * @param durationUs The duration of the timeline.
     * @param isSeekable Whether the timeline is seekable.
     * @param useLiveConfiguration Whether to use the media item's live configuration.
     * @param mediaItem The media item of the timeline.
     */
    public SinglePeriodTimeline(
            long durationUs,
            boolean isSeekable,
            boolean useLiveConfiguration,
            MediaItem mediaItem) {
        super();
        // Live settings come from mediaItem only when useLiveConfiguration is true; otherwise the
        // window gets null.
        LiveConfiguration liveConfig = useLiveConfiguration ? mediaItem.liveConfiguration : null;
        this.periodDurationUs = durationUs;
        this.windowDurationUs = durationUs;
        this.isSeekable = isSeekable;
        // Throws NullPointerException for a null mediaItem before it is stored.
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfig;
    }

    @Override
    public final int getIndexOfPeriod(Object periodUid) {
        // Only this exact uid object maps to period 0; any other value, null included, gives -1.
        return uid == periodUid ? 0 : -1;
    }

    @Override
    public final Period getPeriod(int index, Period outPeriod, boolean setIds) {
        // Bound 1: index 0 is the only valid period.
        Preconditions.checkElementIndex(index, 1);
        // The period uid is left null unless setIds is true.
        Object id = setIds ? SinglePeriodTimeline.uid : null;
        AdPlaybackState noAds = AdPlaybackState.NONE;
        outPeriod.set(null, id, 0, periodDurationUs, 0L, noAds, false);
        return outPeriod;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Preconditions.checkElementIndex(periodIndex, 1);
        return SinglePeriodTimeline.uid;
    }

    @Override
    public final Window getWindow(
            int periodIndex, Window outWindow, long defaultPositionProjectionUs) {
        // Bound 1: there is exactly one window.
        Preconditions.checkElementIndex(periodIndex, 1);
        // The window carries mediaItem, isSeekable and the chosen live settings.
        outWindow.set(Window.SINGLE_WINDOW_UID, mediaItem, null, -9223372036854775807L, -9223372036854775807L,
                -9223372036854775807L, isSeekable, false, liveConfiguration, 0L,
                windowDurationUs, 0,
                0, 0L);
        return outWindow;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
