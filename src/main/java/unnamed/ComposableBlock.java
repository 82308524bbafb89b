package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Restart callback for several composable calls; kind picks the target and valueA to valueD hold
 * its arguments.
 */
public final class ComposableBlock implements Function2 {
    public final int kind;
    public final Object valueA;
    public final Object valueB;
    public final Object valueC;
    public final Object valueD;
    public final int changedBits;

    /**
     * Button form, kind 1; the click callback is stored in valueD.
     */
    public ComposableBlock(Function0 onClick, Modifier modifier, Shape shape, ComposableLambdaImpl content, int changed) {
        this.kind = 1;
        this.valueD = onClick;
        this.valueA = modifier;
        this.valueB = shape;
        this.valueC = content;
        this.changedBits = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                AiWizardState draft = (AiWizardState) this.valueA;
                Function1 onTextChange = (Function1) this.valueB;
                Function1 onSubmit = (Function1) this.valueC;
                Function0 onBack = (Function0) this.valueD;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Setting bit 0 forces the restarted call to recompose.
                DeckCreationScreenKt.DescribeSituationStep(draft, onTextChange, onSubmit, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Function0 onClick = (Function0) this.valueD;
                Modifier modifier = (Modifier) this.valueA;
                Shape shape = (Shape) this.valueB;
                Function3 content = (Function3) this.valueC;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                Buttons.button(onClick, modifier, shape, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                // Restart block of a composable taking (value, content, value, content). Nothing
                // constructs this kind, and no composable of the app or of the build's libraries
                // (Compose 1.8.2, material3 1.3.2) has that restart shape, so it cannot run.
                throw new IllegalStateException("ComposableBlock kind 2: restart block of a composable absent from the build");
            }
            case 3: {
                ComposableLambdaImpl block = (ComposableLambdaImpl) this.valueA;
                LazyItemScope itemScope = (LazyItemScope) this.valueB;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int changed = this.changedBits;
                // Here bit 0 is set after the update, unlike the other cases.
                block.invoke(itemScope, this.valueC, this.valueD, composer, RecomposeScopeImplKt.updateChangedFlags(changed) | 1);
                return Unit.INSTANCE;
            }
            case 4: {
                // Restart block of a composable taking (Modifier, value, value, content). Nothing
                // constructs this kind; no composable of the build's libraries has that restart
                // shape with object values (Box and BoxWithConstraints take an Alignment and a
                // boolean, Badge two colours), so it cannot run.
                throw new IllegalStateException("ComposableBlock kind 4: restart block of a composable absent from the build");
            }
            case 5: {
                // Restart block of a composable taking (Boolean, value, value, callback). Nothing
                // constructs this kind, and no composable of the app or of the build's libraries
                // has that restart shape, so it cannot run.
                throw new IllegalStateException("ComposableBlock kind 5: restart block of a composable absent from the build");
            }
            default: {
                ColorScheme colorScheme = (ColorScheme) this.valueA;
                Shapes shapes = (Shapes) this.valueB;
                Typography typography = (Typography) this.valueC;
                ComposableLambdaImpl content = (ComposableLambdaImpl) this.valueD;
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, (Function2) content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1), 0);
                return Unit.INSTANCE;
            }
        }
    }

    public ComposableBlock(Object firstValue, ComposableLambdaImpl firstContent, Object secondValue, ComposableLambdaImpl secondContent, int changed) {
        this.kind = 2;
        this.valueA = firstValue;
        this.valueB = firstContent;
        this.valueC = secondValue;
        this.valueD = secondContent;
        this.changedBits = changed;
    }

    /**
     * Field slots differ from the generic constructor, so invoke reads them per kind.
     */
    public ComposableBlock(Boolean flag, Object firstValue, Object secondValue, Function1 callback, int changed) {
        this.kind = 5;
        this.valueA = flag;
        this.valueC = firstValue;
        this.valueD = secondValue;
        this.valueB = callback;
        this.changedBits = changed;
    }

    /**
     * Generic form; kind must match the slot layout that invoke expects.
     */
    public ComposableBlock(Object first, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.valueA = first;
        this.valueB = second;
        this.valueC = third;
        this.valueD = fourth;
        this.changedBits = changed;
    }
}
