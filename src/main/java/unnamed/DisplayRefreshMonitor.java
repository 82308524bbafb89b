/*
 * Base for a display listener that keeps a Choreographer, a DisplayManager and two timestamps.
 * Display changes and frames are left to subclasses, while added and removed displays are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayRefreshMonitor implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    /**
     * Volatile, so a time written on one thread is seen by reads on another.
     */
    public volatile long lastDisplayTime;
    public volatile long lastFrameTime;

    public DisplayRefreshMonitor(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Both times start out as the "unset" marker.
        this.lastFrameTime = -9223372036854775807L;
        this.lastDisplayTime = -9223372036854775807L;
    }

    public abstract void onDisplayChanged();

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

    public abstract void onFrame();
}
