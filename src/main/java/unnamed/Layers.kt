package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/** GraphicsLayerScope's transformOrigin setter for the Java callers, taking the boxed TransformOrigin a State holds. */
object Layers {
    @JvmStatic @JvmName("setTransformOrigin")
    fun setTransformOrigin(layer: GraphicsLayerScope, origin: TransformOrigin?) {
        // A null origin throws NullPointerException here, so the State must already hold a value.
        layer.transformOrigin = origin!!
    }
}
