package unnamed;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 wraps a State, kind 1 a Function1; the payload type follows kind.
 * The State holds the current back action; the Function1 is an action taking the callback.
 * Two of activity's OnBackPressedCallback subclasses in one class: kind 0 is activity-compose's
 * BackHandler callback (BackHandlerKt$BackHandler$backCallback$1$1), kind 1 activity's
 * OnBackPressedDispatcher.addCallback callback (OnBackPressedDispatcherKt$addCallback$callback$1).
 */
public final class TaskWrapper extends OnBackPressedCallback
{
    public final int kind;
    public final Object payload;

    public TaskWrapper(State currentAction)
    {
        super(false);
        kind = 0;
        this.payload = currentAction;
    }

    public TaskWrapper(Function1 owner)
    {
        super(true);
        kind = 1;
        this.payload = owner;
    }

    @Override
    public void handleOnBackCancelled()
    {
        int kind = this.kind;
    }

    @Override
    public final void handleOnBackPressed()
    {
        int kind = this.kind;
        Object payload = this.payload;
        // Kind 0 dispatches the action; kind 1 hands this wrapper to its owner.
        switch(kind)
        {
            case 0:
                ((Function0)((State)payload).getValue()).invoke();
                return;
            default:
                ((Function1)payload).invoke(this);
                return;
        }
    }

    @Override
    public void handleOnBackProgressed(BackEventCompat backEvent)
    {
        int kind = this.kind;
    }

    @Override
    public void handleOnBackStarted(BackEventCompat backEvent)
    {
        int kind = this.kind;
    }

    private final void closeStream(BackEventCompat backEvent)
    {
    }

    private final void flushBuffer()
    {
    }

    private final void resetState(BackEventCompat backEvent)
    {
    }
}
