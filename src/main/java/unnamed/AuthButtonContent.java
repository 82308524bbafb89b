/*
 * Supplies composable content as a three-argument lambda taking a scope, the Composer and changed
 * flags, and the variant fixed at construction picks what is drawn. Variants 0 to 2 draw the
 * provider text with padding 16. Variant 5 draws an icon, a spacer and a label, all chosen by
 * provider, and the default draws a single label. Variants 3, 4 and 6 draw a card with rounded(20)
 * corners whose content is a new instance of this class for the same provider with variant 2, 0 or
 * 1. The one provider string therefore passes from the outer card to the inner text.
 */
package unnamed;

import androidx.compose.material3.CardColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import ru.galnorex.app.R;

public final class AuthButtonContent implements Function3 {
    public final int variant;
    public final String provider;

    public AuthButtonContent(String provider, int variant) {
        this.variant = variant;
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Any variant outside 0 to 6, such as 7 or -1, falls to the default branch.
        int i = this.variant;
        String str = this.provider;
        Unit unitObject = Unit.INSTANCE;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj2;
                int flags = (Integer) obj3;
                // With flags 16 the masked value is 16, so the first argument is false and flags &
                // 1 is 0; the composer may then skip, and skipToGroupEnd keeps the earlier output.
                // With flags 17 the mask gives 17, and the body runs.
                if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
                    Modifier padded = Padding.all(Modifier.Companion, 16.0F);
                    // Variants 0 and 1 share this body, so they draw the same thing.
                    Texts.text(this.provider, padded, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 48, 0, 262140);
                } else {
                    composer.skipToGroupEnd();
                }
                return unitObject;
            }
            case 1: {
                Composer composer2 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer2.shouldExecute((flags & 17) != 16, flags & 1)) {
                    Modifier padded = Padding.all(Modifier.Companion, 16.0F);
                    Texts.text(this.provider, padded, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 48, 0, 262140);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unitObject;
            }
            case 2: {
                Composer composer3 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer3.shouldExecute((flags & 17) != 16, flags & 1)) {
                    Modifier padded = Padding.all(Modifier.Companion, 16.0F);
                    long color = TextColors.secondary;
                    // The last argument, 262136, is 4 less than the 262140 used without a color,
                    // so only bit 2 differs, alongside the color now passed.
                    Texts.text(this.provider, padded, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 432, 0, 262136);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unitObject;
            }
            case 3: {
                Composer composer4 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer4.shouldExecute((flags & 17) != 16, flags & 1)) {
                    // Variants 3 and 4 pass the same container color; variant 6 passes another.
                    CardColors colors = UiHelpers.cardColors(ColorKt.Color(4292997607L), 0L, composer4, 6, 14);
                    // Variant three is a card whose content is variant two, so the provider
                    // label is drawn dimmed.
                    Cards.card(null, Corners.rounded(20.0F), colors, null, ComposableLambdas.lambda(1659025744, new AuthButtonContent(str, 2), composer4), composer4, 196608, 25);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unitObject;
            }
            case 4: {
                Composer composer5 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer5.shouldExecute((flags & 17) != 16, flags & 1)) {
                    CardColors colors = UiHelpers.cardColors(ColorKt.Color(4292997607L), 0L, composer5, 6, 14);
                    // Each card site passes its own constant key to ComposableLambdas.lambda,
                    // along with a fresh inner instance.
                    Cards.card(null, Corners.rounded(20.0F), colors, null, ComposableLambdas.lambda(1624815810, new AuthButtonContent(str, 0), composer5), composer5, 196608, 25);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unitObject;
            }
            case 5: {
                Composer composer6 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer6.shouldExecute((flags & 17) != 16, flags & 1)) {
                    // The comparison is null-safe: a null provider, or any value other than "vk",
                    // picks the second drawable here and the second label below.
                    Painter icon = PainterResources_androidKt.painterResource(Intrinsics.areEqual(str, "vk") ? R.drawable.ic_vk_id : R.drawable.ic_yandex_id, composer6, 0);
                    long tint = TextColors.icon;
                    // The icon is sized 24 and has no content description.
                    Icons.icon(icon, null, SizeModifiers.size(Modifier.Companion, 24.0F), tint, composer6, 3512);
                    Spacers.spacer(composer6, SizeModifiers.spacing());
                    String label = Intrinsics.areEqual(str, "vk") ? "\u0412\u043e\u0439\u0442\u0438 \u0441 VK ID"
                            : "\u0412\u043e\u0439\u0442\u0438 \u0441 \u042f\u043d\u0434\u0435\u043a\u0441 ID";
                    long color = TextColors.primary;
                    // This label gets a color but no modifier. Its last argument, 262138, differs
                    // from the default branch's 262142 by bit 2 only.
                    Texts.text(label, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 384, 0, 262138);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unitObject;
            }
            case 6: {
                Composer composer7 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer7.shouldExecute((flags & 17) != 16, flags & 1)) {
                    CardColors colors = UiHelpers.cardColors(ColorKt.Color(4294959579L), 0L, composer7, 6, 14);
                    Cards.card(null, Corners.rounded(20.0F), colors, null, ComposableLambdas.lambda(1728641362, new AuthButtonContent(str, 1), composer7), composer7, 196608, 25);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unitObject;
            }
            default: {
                Composer composer8 = (Composer) obj2;
                int flags = (Integer) obj3;
                if (composer8.shouldExecute((flags & 17) != 16, flags & 1)) {
                    // Unlike variant 5, this calls equals on the provider itself, so a null
                    // provider throws NullPointerException here. The label is passed with no
                    // modifier or color.
                    Texts.text(str.equals("vk")
                            ? "\u0412\u043e\u0439\u0442\u0438 \u0447\u0435\u0440\u0435\u0437 VK ID \u0435\u0449\u0451 \u0440\u0430\u0437"
                            : "\u0412\u043e\u0439\u0442\u0438 \u0447\u0435\u0440\u0435\u0437 \u042f\u043d\u0434\u0435\u043a\u0441 \u0435\u0449\u0451 \u0440\u0430\u0437",
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unitObject;
            }
        }
    }
}
