package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Builds screen models by class; extras are ignored by default and subclasses may override.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    public static ViewModelFactory INSTANCE;

    @Override
    public ViewModel create(Class cls) {
        return JvmViewModelProviders.INSTANCE.createViewModel(cls);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        return create(cls);
    }

    @Override
    public final ViewModel create(KClass classRef, CreationExtras extras) {
        return create(JvmClassMappingKt.getJavaClass(classRef), extras);
    }
}
