/*
 * Invokes a bound function reference chosen by classId. Id 0 takes a gesture. It reaches the
 * application through the MainViewModel receiver and asks it to start WalkPlaybackService with the
 * gesture action, putting the gesture's enum name under the "gesture" extra. Every other id passes
 * its argument to a Consumer receiver. Both paths return Unit.
 */
package unnamed;

import android.content.Context;

import androidx.core.util.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import ru.galnorex.app.playback.WalkPlaybackService;

public final class GestureServiceLambda extends FunctionReferenceImpl implements Function1 {
    public final int classId;

    public GestureServiceLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int classId) {
        super(arity, receiver, owner, name, signature, flags);
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (classId) {
            case 0:
                {
                    GestureType gesture = (GestureType) p0;
                    gesture.getClass();
                    MainViewModel viewModel = (MainViewModel) receiver;
                    viewModel.getClass();
                    int marker = WalkPlaybackService.UNSET_CODE;
                    Context context = viewModel.getApplication();
                    context.getClass();
                    // The service gets name(), so renaming a GestureType constant changes the
                    // string it receives.
                    context.startService(Intents.of(context, WalkPlaybackService.ACTION_GESTURE).putExtra("gesture", gesture.name()));
                    return unit;
                }
            default:
                {
                    ((Consumer) receiver).accept(p0);
                    return unit;
                }
        }
    }
}
