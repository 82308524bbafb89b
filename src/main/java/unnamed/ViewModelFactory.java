/*
 * ViewModel factory whose three create overloads end in one call. The KClass form converts to a
 * Java class, the extras form drops its extras, and the class form has lifecycle's
 * JvmViewModelProviders instantiate the class.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Has no initializer here, so it stays null until assigned.
     */
    public static ViewModelFactory INSTANCE;

    @Override
    public ViewModel create(Class modelClass) {
        return JvmViewModelProviders.INSTANCE.createViewModel(modelClass);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }

    @Override
    public final ViewModel create(KClass modelClass, CreationExtras extras) {
        return create(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
}
