package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Posts one player analytics event; eventType selects the event id and the callback.
 */
public final class AnalyticsRunnable implements Runnable {
    public final int eventType;
    public final VideoRendererEventListener owner;
    // The event's arguments, as the listener method of eventType takes them.
    public Object arg;
    public Object arg2;
    public long time;
    public long duration;
    public int count;

    /**
     * The extra arguments of the constructors choose the overload and are the event's arguments.
     */
    public AnalyticsRunnable(VideoRendererEventListener owner, Object arg, int eventType) {
        this.eventType = eventType;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each case hands the event to the player's listener, which sends it to the analytics
        // collector with the event id noted (the collector's event times and sendEvent are not
        // public).
        switch (this.eventType) {
            case 0: {
                // 1016: decoder initialized.
                this.owner.onVideoDecoderInitialized((String) this.arg, this.time, this.duration);
                return;
            }
            case 1: {
                // 1019: decoder released.
                this.owner.onVideoDecoderReleased((String) this.arg);
                return;
            }
            case 2: {
                // 1018: dropped frames. The collector stamps cases 2 and 3 with the reading
                // period's time instead of the reading event time.
                this.owner.onDroppedFrames(this.count, this.time);
                return;
            }
            case 3: {
                // 1021: frame processing offset.
                this.owner.onVideoFrameProcessingOffset(this.time, this.count);
                return;
            }
            case 4: {
                // 1030: codec error.
                this.owner.onVideoCodecError((Exception) this.arg);
                return;
            }
            case 5: {
                // 1015: video enabled.
                this.owner.onVideoEnabled((DecoderCounters) this.arg);
                return;
            }
            default: {
                // 1017: input format changed.
                this.owner.onVideoInputFormatChanged((Format) this.arg, (DecoderReuseEvaluation) this.arg2);
                return;
            }
        }
    }

    public AnalyticsRunnable(VideoRendererEventListener owner, long totalProcessingOffsetUs, int frameCount) {
        this.eventType = 3;
        this.owner = owner;
        this.time = totalProcessingOffsetUs;
        this.count = frameCount;
    }

    public AnalyticsRunnable(VideoRendererEventListener owner, int droppedFrames, long elapsedMs) {
        this.eventType = 2;
        this.owner = owner;
        this.count = droppedFrames;
        this.time = elapsedMs;
    }

    public AnalyticsRunnable(VideoRendererEventListener owner, Format format, DecoderReuseEvaluation reuseEvaluation) {
        this.eventType = 6;
        this.owner = owner;
        this.arg = format;
        this.arg2 = reuseEvaluation;
    }

    public AnalyticsRunnable(VideoRendererEventListener owner, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.eventType = 0;
        this.owner = owner;
        this.arg = decoderName;
        this.time = initializedTimestampMs;
        this.duration = initializationDurationMs;
    }
}
