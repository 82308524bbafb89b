package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

/**
 * Loader-like source: loading state, buffering, position and reevaluation.
 * Copy of media3-exoplayer's SequenceableLoader, with its method names.
 */
public interface PlaybackControl
{
    boolean isLoading();

    long getBufferedPositionUs();

    boolean continueLoading(LoadingInfo loadingInfo);

    long getNextLoadPositionUs();

    void reevaluateBuffer(long positionUs);
}
