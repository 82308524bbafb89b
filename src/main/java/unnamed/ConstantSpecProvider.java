package unnamed;

public final class ConstantSpecProvider implements SpecProvider {
    public static final ConstantSpecProvider INSTANCE;
    public static final ConstantSpec SPEC;

    @Override
    public final AnimationSpec get(int n) {
        return SPEC;
    }

    static {
        ConstantSpecProvider constantSpecProvider;
        INSTANCE = constantSpecProvider = new ConstantSpecProvider();
        SPEC = new ConstantSpec(1.0f, 1500.0f);
    }
}
