package unnamed;

import android.view.RenderNode;

public abstract class RenderNodeUtils {
    /**
     * Drops the node's recorded display list; it must be recorded again before drawing.
     */
    public static void discard(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
