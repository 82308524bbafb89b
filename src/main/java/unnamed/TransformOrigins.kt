@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.animation.Scale
import androidx.compose.ui.graphics.TransformOrigin

/** TransformOrigin values for VisibilityTransitionLambda (packed as long; box gives the boxed value a Function1 returns). */
object TransformOrigins {
    @JvmStatic @JvmName("center")
    fun center(): TransformOrigin = TransformOrigin.Center

    @JvmStatic @JvmName("of")
    fun of(scale: Any): TransformOrigin = (scale as Scale).transformOrigin

    @JvmStatic @JvmName("box")
    fun box(origin: TransformOrigin): Any = origin
}
