package unnamed;

import android.content.Context;

import ru.galnorex.app.playback.WalkPlaybackService;

/**
 * Bound function reference. Id 0 forwards a gesture to the playback service. Any other id passes a
 * playback result to the receiver's sink.
 */
public final class GestureServiceLambda extends BoundFunctionRef implements Callback1 {
    public final int $r8$classId;

    public GestureServiceLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int classId) {
        this.$r8$classId = classId;
        super(arity, flags, owner, receiver, name, signature);
    }

    @Override // unnamed.Callback1
    public final Object invoke(Object p0) {
        int classId = this.$r8$classId;
        UnitObject unit = UnitObject.INSTANCE;
        Object receiver = this.receiver;
        switch (classId) {
            case 0:
                {
                    GestureType gesture = (GestureType) p0;
                    gesture.getClass();
                    ContextHolder viewModel = (MainViewModel) receiver;
                    viewModel.getClass();
                    int marker = WalkPlaybackService.INIT_MARKER;
                    Context context = viewModel.context;
                    context.getClass();
                    // The gesture travels as its enum name in the "gesture" extra. Renaming an
                    // enum constant changes what the service receives.
                    context.startService(IntentsKt.create(context, "example.app.action.GESTURE").putExtra("gesture", gesture.name()));
                    return unit;
                }
            default:
                {
                    PlaybackResult result = (PlaybackResult) p0;
                    ((ResultSink) receiver).accept(result);
                    return unit;
                }
        }
    }
}
