package unnamed;

/**
 * Player-like control: activity state, duration, position and seeking.
 */
public interface PlaybackControl
{
    boolean isActive();

    long getDuration();

    boolean canHandle(PlaybackRequest request);

    long getPosition();

    void seekTo(long positionMs);
}
