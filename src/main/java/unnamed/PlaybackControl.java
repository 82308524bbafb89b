package unnamed;

import androidx.media3.exoplayer.LoadingInfo;

/**
 * Player-like control: activity state, duration, position and seeking.
 * Copy of media3-exoplayer's SequenceableLoader: isActive is isLoading, getDuration
 * getBufferedPositionUs, canHandle continueLoading, getPosition getNextLoadPositionUs and seekTo
 * reevaluateBuffer.
 */
public interface PlaybackControl
{
    boolean isActive();

    long getDuration();

    boolean canHandle(LoadingInfo request);

    long getPosition();

    void seekTo(long positionMs);
}
