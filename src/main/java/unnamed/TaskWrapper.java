package unnamed;

/**
 * Kind 0 wraps a ComponentHost, kind 1 an ActionOwner; the payload type follows kind.
 */
public final class TaskWrapper extends HandlerCallback
{
    public final int kind;
    public final Object payload;

    public TaskWrapper(ComponentHost host)
    {
        super(false);
        kind = 0;
        this.payload = host;
    }

    public TaskWrapper(ActionOwner owner)
    {
        super(true);
        kind = 1;
        this.payload = owner;
    }

    @Override
    public void onStart()
    {
        int kind = this.kind;
    }

    @Override
    public final void run()
    {
        int kind = this.kind;
        Object inputData = this.payload;
        // Kind 0 dispatches the host; kind 1 hands this wrapper to its owner.
        switch(kind)
        {
            case 0:
                ((ComponentHost)inputData).dispatcher.dispatch();
                return;
            default:
                ((ActionOwner)inputData).handle(this);
                return;
        }
    }

    @Override
    public void onChunk(ChunkEvent chunk)
    {
        int kind = this.kind;
    }

    @Override
    public void onEnd(ChunkEvent chunk)
    {
        int kind = this.kind;
    }

    private final void closeStream(ChunkEvent chunk)
    {
    }

    private final void flushBuffer()
    {
    }

    private final void resetState(ChunkEvent chunk)
    {
    }
}
