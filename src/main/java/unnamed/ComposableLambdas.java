package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * rememberComposableLambda (tracked, with the compiler's static-argument flags 54) in the
 * three-argument form the Java callers use; the lambda is returned as the function type the
 * caller's parameter takes.
 */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T lambda(int key, Object block, Composer composer) {
        // Remembered by key in the composer, so the same key at the same place returns the same
        // lambda instance; the cast is unchecked.
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
