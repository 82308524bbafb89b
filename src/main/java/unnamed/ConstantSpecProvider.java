package unnamed;

import androidx.compose.animation.core.Animations;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.FloatSpringSpec;
import androidx.compose.animation.core.Spring;

/**
 * Copy of animation-core's createSpringAnimations without a visibility threshold
 * (VectorizedAnimationSpecKt$createSpringAnimations$2): every dimension animates with the same
 * float spring, here the default one (damping ratio 1, stiffness 1500), held once for all.
 */
public final class ConstantSpecProvider implements Animations {
    public static final ConstantSpecProvider INSTANCE;
    public static final FloatSpringSpec SPEC;

    @Override
    public final FloatAnimationSpec get(int index) {
        return SPEC;
    }

    static {
        ConstantSpecProvider constantSpecProvider;
        INSTANCE = constantSpecProvider = new ConstantSpecProvider();
        SPEC = new FloatSpringSpec(1.0f, 1500.0f, Spring.DefaultDisplacementThreshold);
    }
}
