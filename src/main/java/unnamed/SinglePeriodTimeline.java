package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * A {@link TimelineBase} consisting of a single period and a single window.
 */
public final class SinglePeriodTimeline extends TimelineBase {
    public final long durationUs;

    public final long presentationStartUs;

    public final boolean isLive;

    public final MediaEntry mediaItem;

    public final LiveSettings liveConfiguration;

    static {
        ClipSettingsBuilder builder = new ClipSettingsBuilder();
        List emptyItems = Collections.emptyList();
        FrozenList metadata = FrozenList.EMPTY;
        DrmSettingsBuilder drmBuilder = new DrmSettingsBuilder();
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        Uri uri = Uri.EMPTY;
        Checks.checkState(drmBuilder.licenseUri == null || drmBuilder.schemeUuid != null);
        Uri uri2 = uri;
        if (uri2 != null) {
            DrmSettings drmSettings = drmBuilder.schemeUuid != null ? new DrmSettings(drmBuilder) : null;
            LocalSettings localSettings = new LocalSettings(uri2, null, drmSettings, null, emptyItems, null, metadata, -9223372036854775807L);
        }
        Object emptyEntry = MediaEntry.EMPTY;
        new ClipSettings(builder);
        LiveSettings configuration = new LiveSettings(liveBuilder);
        MediaInfo mediaMetadata = MediaInfo.EMPTY;
    }

    /**
     * Shared uid of the only period; indexOfPeriod matches it by identity, not equals.
     */
    public static final Object uid = new Object();

    /**
     * Creates a timeline with one period and a window of known duration.
     *
     * @param durationUs The duration of the timeline.
     * @param isLive Whether the timeline is live.
     * @param useLiveConfiguration Whether to use the media item's live configuration.
     * @param mediaItem The media item of the timeline.
     */
    public SinglePeriodTimeline(
            long durationUs,
            boolean isLive,
            boolean useLiveConfiguration,
            MediaEntry mediaItem) {
        super();
        // Live settings come from mediaItem only when useLiveConfiguration is true; otherwise the
        // window gets null.
        LiveSettings liveConfig = useLiveConfiguration ? mediaItem.liveSettings : null;
        this.durationUs = durationUs;
        this.presentationStartUs = durationUs;
        this.isLive = isLive;
        // Throws NullPointerException for a null mediaItem before it is stored.
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        this.liveConfiguration = liveConfig;
    }

    @Override
    public final int indexOfPeriod(Object periodUid) {
        // Only this exact uid object maps to period 0; any other value, null included, gives -1.
        return uid == periodUid ? 0 : -1;
    }

    @Override
    public final PeriodInfo getPeriod(int index, PeriodInfo outPeriod, boolean setIds) {
        // Bound 1: index 0 is the only valid period.
        Checks.checkIndex(index, 1);
        // The period uid is left null unless setIds is true.
        Object id = setIds ? SinglePeriodTimeline.uid : null;
        AdState noAds = AdState.NONE;
        outPeriod.set(null, id, 0, durationUs, 0L, noAds, false);
        return outPeriod;
    }

    @Override
    public final int periodCount() {
        return 1;
    }

    @Override
    public final Object uidOfPeriod(int periodIndex) {
        Checks.checkIndex(periodIndex, 1);
        return SinglePeriodTimeline.uid;
    }

    @Override
    public final WindowInfo getWindow(
            int periodIndex, WindowInfo outWindow, long defaultPositionProjectionUs) {
        // Bound 1: there is exactly one window.
        Checks.checkIndex(periodIndex, 1);
        // The window carries mediaItem, isLive and the chosen live settings.
        outWindow.set(WindowInfo.SINGLE_UID, mediaItem, -9223372036854775807L, -9223372036854775807L,
                -9223372036854775807L, isLive, false, liveConfiguration, 0L,
                presentationStartUs, 0,
                0, 0L);
        return outWindow;
    }

    @Override
    public final int windowCount() {
        return 1;
    }
}
