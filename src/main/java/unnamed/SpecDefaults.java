package unnamed;

/**
 * Shared spec constants built once when the class loads. Each Spec pairs a key or name lambda with
 * a policy or merge lambda, always with 26 as the first argument; PairSpec holds just the two
 * lambdas.
 */
public abstract class SpecDefaults {
    static {
        // Created but not stored.
        new Spec(26, new SpecNameLambda(19), new SpecMergeLambda(19));
    }

    public static final Spec SPEC_02 = new Spec(26, new SpecNameLambda(26), new SpecPolicyLambda(1));
    public static final Spec SPEC_03 = new Spec(26, new SpecKeyLambda(8), new SpecPolicyLambda(13));
    public static final Spec SPEC_04 = new Spec(26, new SpecKeyLambda(15), new SpecPolicyLambda(15));
    public static final Spec SPEC_05 = new Spec(26, new SpecKeyLambda(17), new SpecPolicyLambda(16));
    public static final Spec SPEC_06 = new Spec(26, new SpecNameLambda(24), new SpecMergeLambda(28));
    public static final Spec SPEC_07 = new Spec(26, new SpecKeyLambda(5), new SpecPolicyLambda(9));
    public static final Spec SPEC_08 = new Spec(26, new SpecKeyLambda(16), new SpecPolicyLambda(17));
    public static final Spec SPEC_09 = new Spec(26, new SpecKeyLambda(18), new SpecPolicyLambda(18));
    public static final Spec SPEC_10 = new Spec(26, new SpecKeyLambda(19), new SpecMergeLambda(18));
    public static final Spec SPEC_11 = new Spec(26, new SpecNameLambda(20), new SpecMergeLambda(20));
    public static final Spec SPEC_12 = new Spec(26, new SpecNameLambda(21), new SpecMergeLambda(21));
    public static final Spec SPEC_13 = new Spec(26, new SpecNameLambda(22), new SpecMergeLambda(22));
    public static final Spec SPEC_14 = new Spec(26, new SpecNameLambda(23), new SpecMergeLambda(23));
    public static final Spec SPEC_15 = new Spec(26, new SpecNameLambda(25), new SpecMergeLambda(24));

    static {
        // Created but not stored.
        new Spec(26, new SpecNameLambda(27), new SpecMergeLambda(25));
    }

    public static final Spec SPEC_16 = new Spec(26, new SpecNameLambda(28), new SpecMergeLambda(26));
    /**
     * Uses the shared standard key and policy objects, not fresh lambdas.
     */
    public static final PairSpec SPEC_17 = new PairSpec(DefaultKeys.standard, DefaultPolicies.standard);
    public static final PairSpec SPEC_18 = new PairSpec(new SpecNameLambda(29), new SpecMergeLambda(27));
    public static final PairSpec SPEC_19 = new PairSpec(new SpecKeyLambda(0), new SpecMergeLambda(29));
    public static final PairSpec SPEC_20 = new PairSpec(new SpecKeyLambda(1), new SpecPolicyLambda(0));
    public static final Spec SPEC_21 = new Spec(26, new SpecKeyLambda(2), new SpecPolicyLambda(2));
    public static final Spec SPEC_22 = new Spec(26, new SpecKeyLambda(3), new SpecPolicyLambda(3));
    public static final PairSpec SPEC_23 = new PairSpec(new SpecKeyLambda(4), new SpecPolicyLambda(4));
    public static final PairSpec SPEC_24 = new PairSpec(new SpecKeyLambda(6), new SpecPolicyLambda(5));
    public static final PairSpec SPEC_25 = new PairSpec(new SpecKeyLambda(7), new SpecPolicyLambda(6));
    public static final Spec SPEC_26 = new Spec(26, new SpecKeyLambda(9), new SpecPolicyLambda(7));
    public static final Spec SPEC_27 = new Spec(26, new SpecKeyLambda(10), new SpecPolicyLambda(8));
    public static final Spec SPEC_28 = new Spec(26, new SpecKeyLambda(11), new SpecPolicyLambda(10));
    public static final PairSpec SPEC_29 = new PairSpec(new SpecKeyLambda(12), new SpecPolicyLambda(11));
    public static final PairSpec SPEC_30 = new PairSpec(new SpecKeyLambda(13), new SpecPolicyLambda(12));
    public static final PairSpec SPEC_31 = new PairSpec(new SpecKeyLambda(14), new SpecPolicyLambda(14));

    /**
     * Returns Boolean.FALSE when obj is null or the reader yields null, so callers never see null.
     */
    public static final Object resolveOrFalse(Object obj, PropertyReader reader, PropertyTarget target) {
        Object result;
        return (obj == null || (result = reader.read(target, obj)) == null) ? Boolean.FALSE : result;
    }
}
