package unnamed;

/**
 * Compose-style content lambda whose branch picks one of three blocks: 0 the signed-in header, 1
 * the account intro text, anything else a card wrapping branch 0.
 */
public final class PhraseScreenContent implements Callback3 {
    public final int branch;
    public final UiState state;

    public PhraseScreenContent(UiState uiState, int i) {
        this.branch = i;
        this.state = uiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.branch;
        ModifierBase modifierBase = ModifierBase.EMPTY;
        UnitObject unitObject = UnitObject.INSTANCE;
        UiState uiState = this.state;
        switch (i) {
            case 0:
                UiComposer composer = (UiComposer) obj2;
                int intValue = ((Number) obj3).intValue();
                // Bit 0 of the changed flags forces rendering; when bits 0 and 4 read exactly 16
                // nothing changed, so the composer may skip this group.
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    UiModifier padded = Paddings.all(Sizing.FULL_WIDTH, 20.0f);
                    MeasureRule columnRule = ColumnRules.of(Arrangements.TOP, NodeSupport.START, composer, 0);
                    int keyHash = Long.hashCode(composer.keyHash);
                    LocalsMap locals = composer.currentLocals();
                    UiModifier materialized = Composables.materialize(composer, padded);
                    UiNodes.COMPANION.getClass();
                    // Node start, create or reuse, the setters and end must stay paired in this
                    // order or the composer's slot table falls out of step.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(NodeFactories.LAYOUT);
                    } else {
                        composer.reuseNode();
                    }
                    NodeUpdater.set(NodeSupport.SET_MEASURE_RULE, composer, columnRule);
                    NodeUpdater.set(NodeSupport.SET_LOCALS, composer, locals);
                    // Boxed once so the setter receives the same Integer for comparison.
                    Integer keyHashValue = keyHash;
                    NodeUpdater.set(NodeSupport.SET_KEY_HASH, composer, keyHashValue);
                    // Sync runs before the modifier is set so the node is attached when the
                    // modifier applies.
                    NodeUpdater.sync(composer);
                    NodeUpdater.set(NodeSupport.SET_MODIFIER, composer, materialized);
                    Texts.show("Вы вошли как", null, Tints.MUTED, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
                    Spacers.add(composer, Sizing.height(modifierBase, 4.0f));
                    String str = uiState.account.displayName;
                    // A missing display name shows as an empty line rather than failing.
                    if (str == null) {
                        str = "";
                    }
                    TypeStyle bodyStyle = ((TypeScale) composer.read(TypeScales.LOCAL)).body;
                    Texts.show(str, null, 0L, 0L, Weights.STRONG, 0L, null, 0L, 2, false, 2, 0, bodyStyle, composer, 1572864, 24960, 110526);
                    composer.endNode(true);
                    return unitObject;
                }
                // Skipping keeps previously emitted content when inputs are unchanged.
                composer.skipRest();
                return unitObject;
            case 1:
                UiComposer composer2 = (UiComposer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if (composer2.shouldRender(intValue2 & 1, (intValue2 & 17) != 16)) {
                    Spacers.add(composer2, Sizing.height(modifierBase, 10.0f));
                    LocalKey typeScaleKey = TypeScales.LOCAL;
                    TypeStyle titleStyle = ((TypeScale) composer2.read(typeScaleKey)).title;
                    Texts.show("Аккаунт", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer2, 6, 0, 131070);
                    Spacers.add(composer2, Sizing.height(modifierBase, 8.0f));
                    String str2;
                    // The subtitle text depends only on whether the account is signed in.
                    if (uiState.account.signedIn) {
                        str2 = "Доступ, оплата и настройки прогулки.";
                    } else {
                        str2 = "«Мои фразы» работают на этом телефоне. Войдите для синхронизации и прогресса.";
                    }
                    Texts.show(str2, null, Tints.MUTED, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((TypeScale) composer2.read(typeScaleKey)).body, composer2, 384, 0, 131066);
                } else {
                    composer2.skipRest();
                }
                return unitObject;
            default:
                UiComposer composer3 = (UiComposer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                if (composer3.shouldRender(intValue3 & 1, (intValue3 & 17) != 16)) {
                    CardColorSet cardColors = UiHelpers.cardColors(ColorConstants.CARD, 0L, composer3, 6, 14);
                    // The card hosts the signed-in block (branch 0) of this same class.
                    Composables.card(null, Corners.rounded(24.0f), cardColors, null, AppScreens.rememberLambda(1706784963, new PhraseScreenContent(uiState, 0), composer3), composer3, 196608, 25);
                    return unitObject;
                }
                composer3.skipRest();
                return unitObject;
        }
    }
}
