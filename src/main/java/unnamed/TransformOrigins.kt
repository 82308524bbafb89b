@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.animation.Scale
import androidx.compose.ui.graphics.TransformOrigin

/** TransformOrigin values for VisibilityTransitionLambda (packed as long; box gives the boxed value a Function1 returns). */
object TransformOrigins {
    @JvmField
    val CENTER: Long = TransformOrigin.Center.packedValue

    /**
     * scale must be an animation Scale, or the cast throws ClassCastException.
     */
    @JvmStatic @JvmName("of")
    fun of(scale: Any): TransformOrigin = (scale as Scale).transformOrigin

    /**
     * This returns the TransformOrigin as an Object, so Java gets the boxed value instead of the
     * packed long.
     */
    @JvmStatic @JvmName("box")
    fun box(origin: TransformOrigin): Any = origin
}
