package unnamed;

public abstract class DefaultsHolder {
    /**
     * Exposes Spec.DEFAULT through a fixed constant.
     */
    public static final Spec DEFAULT_SPEC = Spec.DEFAULT;
}
