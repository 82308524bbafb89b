package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeUtils {
    /**
     * Drops the node's recorded display list; it must be recorded again before drawing.
     * The library's helper takes the hidden android.view.RenderNode of API 24-28, which the SDK
     * does not export; this takes its public API 29 form, android.graphics.RenderNode.
     */
    public static void discard(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
