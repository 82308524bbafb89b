package unnamed

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

/** animation's DefaultAlphaAndScaleSpring (private in EnterExitTransition.kt): the fade and scale spec used when a transition gives none. */
object DefaultSpecs {
    /**
     * Medium-low stiffness with the spring's default damping; no visibility threshold is given.
     */
    @JvmField
    val standard: SpringSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow)
}
