package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Looks like media3's PlaybackVideoGraphWrapper constructor of a newer media3 than 1.5.1 (input
 * sinks in a SparseArray, listeners, a default Format built, positions unset); in 1.5.1 that
 * constructor is private and the Builder's fields are private, so the builder reads stay as they are.
 */
public final class PlayerCore {
    public final boolean released;
    public final Context context;
    public final PlayerConfig config;
    public final CopyOnWriteArraySet eventListeners;
    public final RendererGroup renderers;
    public final SparseArray slots;
    public SeekInfo pendingSeek;
    public Pair pendingTracks;
    public final Clock clock;
    public final long seekOffset;
    public final AnalyticsSink analytics;
    public ListenerRegistry sharedPool;
    public int lastWindow;
    public int lastPeriod;
    public int currentWindow;
    public long pendingPositionMs;

    /**
     * Builds the player core from a builder; an unset offset stays the unset marker instead of
     * being negated.
     */
    public PlayerCore(PlayerBuilder builder) {
        this.context = builder.context;
        this.sharedPool = new ListenerRegistry(2, (byte) 0);
        PlayerConfig playerConfig = builder.config;
        playerConfig.getClass();
        this.config = playerConfig;
        this.slots = new SparseArray<>();
        this.released = builder.released;
        this.clock = builder.clock;
        long offset = builder.offset;
        // Long.MIN_VALUE+1 means unset and is kept, since negating it would give a valid number.
        this.seekOffset = offset != -9223372036854775807L ? -offset : -9223372036854775807L;
        this.analytics = builder.analytics;
        this.renderers = new RendererGroup(builder.rendererSource, this.analytics, this.clock);
        this.eventListeners = new CopyOnWriteArraySet<>();
        Format.Builder formatBuilder = new Format.Builder();
        formatBuilder.build();
        // Position is unset and current window -1 until playback starts.
        this.pendingPositionMs = -9223372036854775807L;
        this.currentWindow = -1;
        this.lastPeriod = 0;
    }
}
