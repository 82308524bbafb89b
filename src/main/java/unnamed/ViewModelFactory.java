package unnamed;

/**
 * Builds screen models by class; extras are ignored by default and subclasses may override.
 */
public class ViewModelFactory implements ModelProvider {
    public static ViewModelFactory INSTANCE;

    @Override
    public ScreenModel createViewModel(Class cls) {
        return UiHelpers.instantiate(cls);
    }

    @Override
    public ScreenModel createWithExtras(Class cls, ExtraArgs extras) {
        return createViewModel(cls);
    }

    @Override
    public final ScreenModel createFromKey(ClassRef classRef, ExtraArgs extras) {
        return createWithExtras(classRef.javaClass, extras);
    }
}
