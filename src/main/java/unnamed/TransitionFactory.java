/*
 * A FiniteAnimationSpec that also turns a TwoWayConverter into a VectorizedFiniteAnimationSpec.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec;

public interface TransitionFactory
extends FiniteAnimationSpec {
    VectorizedFiniteAnimationSpec createTransition(TwoWayConverter converter);
}
