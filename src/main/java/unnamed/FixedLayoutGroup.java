package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;

/**
 * ViewGroup that reports no children, measures to zero size and ignores layout requests.
 */
public abstract class FixedLayoutGroup extends ViewGroup {
    public FixedLayoutGroup(Context context) {
        super(context);
    }

    /**
     * Draws a child through the framework drawChild on the canvas unwrapped from the draw scope.
     */
    public final void drawChildFrom(androidx.compose.ui.graphics.Canvas drawScope, View view, long l) {
        Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas(drawScope);
        super.drawChild(canvas, view, l);
    }

    @Override
    public final void forceLayout() {
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] iArr, Rect rect) {
        // Returning null stops invalidation from travelling further up the parent chain.
        return null;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Always zero by zero, whatever the measure specs.
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }
}
