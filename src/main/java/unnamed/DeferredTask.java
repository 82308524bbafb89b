package unnamed;

public final class DeferredTask implements Runnable {

    public final int mode;

    public final PendingFuture owner;

    public final Operand argument;

    public DeferredTask(PendingFuture owner, Operand argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PendingFuture owner = this.owner;
                Operand argument = this.argument;
                owner.pendingArgument = argument;
                if (owner.attached) {
                    owner.apply(argument);
                }
                owner.addCompletion(new DeferredTask(owner, argument, 1), new OwnerCallback(2, owner));
            } break;
            default: {
                FutureBase owner = this.owner;
                Operand argument = this.argument;
                // Mode 1 releases the argument only when the owner ended as a Cancellation, so a
                // completed result keeps it.
                if (owner.value instanceof Cancellation) {
                    argument.release();
                }
            } break;
        }
    }
}
