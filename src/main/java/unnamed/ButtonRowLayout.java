package unnamed;

/**
 * Lays out a column holding the optional start and end slots, followed by a centered box with the
 * main content.
 */
public final class ButtonRowLayout implements Callback2 {
    public final Callback2 startContent;
    public final Callback2 endContent;
    public final long startPadding;
    public final long endPadding;
    public final long spacing;
    public final ComposableLambda modifier;

    /**
     * defaultPadding is accepted here but never stored.
     */
    public ButtonRowLayout(Callback2 startContent, Callback2 endContent, long defaultPadding, long startPadding, long endPadding, long spacing, ComposableLambda modifier) {
        this.startContent = startContent;
        this.endContent = endContent;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.spacing = spacing;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Bit 0 of the changed flags tells shouldExecute whether to run; when the flags read 2
        // (nothing changed), the composer may skip the body.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            UiModifier columnModifier = ModifierUtils.combine(EmptyModifier.INSTANCE, ContainerModifiers.DEFAULT);
            LayoutPolicy columnPolicy = ColumnLayout.measurePolicy(DeckScreen.arrangement, LayoutConstants.startAlignment, composer, 0);
            int keyHash = CommonUtils.currentKeyHash(composer);
            LocalsMap locals = composer.currentLocals();
            UiModifier materializedColumn = RuntimeUtils.materialize(composer, columnModifier);
            ComposeNode.COMPANION.getClass();
            composer.startReusableNode();
            // A fresh node is made only during initial insertion; on recomposition the existing
            // node is reused so its state survives.
            if (composer.inserting) {
                composer.createNode(NodeConstructors.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(LayoutConstants.setPolicy, composer, columnPolicy);
            NodeUpdates.set(LayoutConstants.setLocals, composer, locals);
            // The key hash is written again only on insertion or when the remembered value
            // differs, so unchanged nodes avoid redundant updates.
            if (composer.inserting || !CommonUtils.areEqual(composer.rememberedValue(), Integer.valueOf(keyHash))) {
                NodeKeys.applyKeyHash(keyHash, composer, keyHash, LayoutConstants.setKeyHash);
            }
            NodeUpdates.set(LayoutConstants.setModifier, composer, materializedColumn);
            // This replace group opens and closes immediately, keeping group positions stable for
            // the slots that follow.
            composer.startReplaceGroup(346092326);
            composer.end(false);
            Callback2 callback2 = this.startContent;
            // A null slot still opens its own group with a distinct key, so switching between
            // present and absent swaps groups instead of shifting later ones.
            if (callback2 == null) {
                composer.startReplaceGroup(346396529);
            } else {
                composer.startReplaceGroup(346396530);
                // The constant 384 is passed unchanged to provideStyle; the lambda is remembered
                // under a fixed key so it is reused across recompositions.
                ContentProviders.provideStyle(this.startPadding, TypographyResolver.resolve(TypographyTokens.styleStart, composer), ComposableLambdas.rememberLambda(71284337, new SlotContentLambda(0, callback2), composer), composer, 384);
            }
            composer.end(false);
            Callback2 callback22 = this.endContent;
            if (callback22 == null) {
                composer.startReplaceGroup(347174009);
            } else {
                composer.startReplaceGroup(347174010);
                ContentProviders.provideStyle(this.endPadding, TypographyResolver.resolve(TypographyTokens.styleEnd, composer), ComposableLambdas.rememberLambda(705583346, new SlotContentLambda(1, callback22), composer), composer, 384);
            }
            composer.end(false);
            BoxPolicy boxPolicy = BoxLayout.measurePolicy(LayoutConstants.boxAlignment, false);
            int boxKeyHash = CommonUtils.currentKeyHash(composer);
            LocalsMap boxLocals = composer.currentLocals();
            UiModifier materializedBox = RuntimeUtils.materialize(composer, new AlignmentModifier(LayoutConstants.centerAlignment));
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeConstructors.LAYOUT_NODE);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(LayoutConstants.setPolicy, composer, boxPolicy);
            NodeUpdates.set(LayoutConstants.setLocals, composer, boxLocals);
            if (composer.inserting || !CommonUtils.areEqual(composer.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                NodeKeys.applyKeyHash(boxKeyHash, composer, boxKeyHash, LayoutConstants.setKeyHash);
            }
            NodeUpdates.set(LayoutConstants.setModifier, composer, materializedBox);
            ContentProviders.provideStyle(this.spacing, TypographyResolver.resolve(TypographyTokens.styleCenter, composer), this.modifier, composer, 0);
            // These two ends close the box node and then the column node, in reverse order of
            // opening; changing the order breaks the slot table.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitObject.INSTANCE;
    }
}
