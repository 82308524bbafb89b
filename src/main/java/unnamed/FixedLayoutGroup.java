/*
 * A ViewGroup that takes no part in layout: it measures as 0 by 0, reports no children, ignores
 * layout requests and stops invalidation from climbing past it. drawChildFrom lets a Compose
 * canvas draw a child view through the platform's drawChild.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;

public abstract class FixedLayoutGroup extends ViewGroup {
    public FixedLayoutGroup(Context context) {
        super(context);
    }

    public final void drawChildFrom(androidx.compose.ui.graphics.Canvas composeCanvas, View view, long drawingTime) {
        // drawChild is protected in ViewGroup, so this public bridge unwraps the Compose canvas to
        // its native Canvas before calling it.
        Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas(composeCanvas);
        super.drawChild(canvas, view, drawingTime);
    }

    @Override
    public final void forceLayout() {
    }

    @Override
    public int getChildCount() {
        // Unlike the other overrides this is not final, so a subclass may report children.
        return 0;
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Returning null ends the invalidation walk here, so dirty regions are not passed on to
        // this group's parent.
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }
}
