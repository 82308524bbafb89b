/*
 * Renders one of three account-screen composable bodies, chosen by branch and all reading the same
 * UiState. Branch 0 is a padded, full-width column with a muted label and the viewer's email.
 * Branch 1 is the section header: a title plus a subtitle that depends on whether the viewer is
 * authenticated. Any other branch draws a rounded card that hosts a new branch-0 instance. Each
 * branch composes only when the skip check fails, and otherwise skips its group.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material3.CardColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier.Companion;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PhraseScreenContent implements Function3 {
    public final int branch;
    public final UiState state;

    public PhraseScreenContent(UiState state, int branch) {
        this.branch = branch;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        int i = this.branch;
        Companion modifierBase = Modifier.Companion;
        Unit unitObject = Unit.INSTANCE;
        UiState uiState = this.state;
        switch (i) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // Composes unless the bits under mask 17 equal 16 (bit 4 set, force bit 0 clear);
                // in that case the previous output is kept.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    // A full-width modifier with 20 dp of padding on every side.
                    Modifier padded = Padding.all(SizeModifiers.fillWidth, 20.0f);
                    // Measure policy of a column whose children are stacked from the top and
                    // aligned to the start.
                    MeasurePolicy columnRule = ColumnKt.columnMeasurePolicy(LayoutKeys.top, LayoutKeys.start, composer, 0);
                    int keyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, padded);
                    ComposeUiNode.Companion.getClass();
                    // Inlined Column body: open a reusable node, then write the measure policy,
                    // locals, compound key hash and modifier into it; these writes happen before
                    // the children are emitted.
                    composer.startReusableNode();
                    // inserting is true only the first time this group composes, so a node is
                    // created; on later compositions the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(NodeFactories.constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(LayoutKeys.setMeasurePolicy, composer, columnRule);
                    NodeUpdater.set(LayoutKeys.setLocalMap, composer, locals);
                    Integer keyHashValue = keyHash;
                    NodeUpdater.set(LayoutKeys.setCompositeKeyHash, composer, keyHashValue);
                    NodeUpdater.set(LayoutKeys.setModifier, composer, materialized);
                    // The trailing three ints are bit masks passed to the text composable with its
                    // arguments.
                    Texts.text("Вы вошли как", null, Tints.MUTED, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                    // A 4 dp gap between the label and the email.
                    Spacers.spacer(composer, SizeModifiers.height(modifierBase, 4.0f));
                    String email = uiState.viewer.email;
                    // A viewer with no email still shows a line, empty.
                    if (email == null) {
                        email = "";
                    }
                    // The body style comes from the type scale composition local, so a change of
                    // theme updates it.
                    TextStyle bodyStyle = ((TypeScale) composer.consume(Typefaces.local)).body;
                    Texts.text(email, null, 0L, 0L, FontWeights.strong, 0L, null, 0L, 2, false, 2, 0, bodyStyle, composer, 1572864, 24960, 110526);
                    // Ends the node opened by startReusableNode; the two calls must pair, or the
                    // node tree goes out of step with the slot table.
                    composer.endNode();
                    return unitObject;
                }
                // Skipping leaves the column and both texts as they were last composed.
                composer.skipToGroupEnd();
                return unitObject;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Number) changedArg).intValue();
                // Same skip rule as branch 0: composes unless the bits under mask 17 equal 16.
                if (composer2.shouldExecute((changed2 & 17) != 16, changed2 & 1)) {
                    Spacers.spacer(composer2, SizeModifiers.height(modifierBase, 10.0f));
                    CompositionLocal typeScaleKey = Typefaces.local;
                    TextStyle titleStyle = ((TypeScale) composer2.consume(typeScaleKey)).title;
                    Texts.text("Аккаунт", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer2, 6, 0, 131070);
                    Spacers.spacer(composer2, SizeModifiers.height(modifierBase, 8.0f));
                    String subtitle;
                    // The subtitle switches on authenticated: one line for signed-in viewers and a
                    // sign-in prompt for the others.
                    if (uiState.viewer.authenticated) {
                        subtitle = "Доступ, оплата и настройки прогулки.";
                    } else {
                        subtitle = "«Мои фразы» работают на этом телефоне. Войдите для синхронизации и прогресса.";
                    }
                    // This reads the type scale local a second time, taking its body style for the
                    // muted subtitle.
                    Texts.text(subtitle, null, Tints.MUTED, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer2.consume(typeScaleKey)).body, composer2, 384, 0, 131066);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unitObject;
            default:
                Composer composer3 = (Composer) composerArg;
                int changed3 = ((Number) changedArg).intValue();
                // Same skip rule as the other branches.
                if (composer3.shouldExecute((changed3 & 17) != 16, changed3 & 1)) {
                    // The card colors are built from the CARD constant alone; every other color
                    // argument is 0L.
                    CardColors cardColors = UiHelpers.cardColors(ColorConstants.CARD, 0L, composer3, 6, 14);
                    // The card hosts the signed-in block (branch 0) of this same class.
                    Cards.card(null, Corners.rounded(24.0f), cardColors, null, ComposableLambdas.lambda(1706784963, new PhraseScreenContent(uiState, 0), composer3), composer3, 196608, 25);
                    return unitObject;
                }
                composer3.skipToGroupEnd();
                return unitObject;
        }
    }
}
