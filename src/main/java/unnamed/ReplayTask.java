/*
 * Two-step runnable. Mode 0 only enqueues a mode 1 copy on the same TaskHost. Mode 1, and any
 * other non-zero mode, makes the host run its pending work.
 */
package unnamed;

public final class ReplayTask implements Runnable {
    public final int mode;
    public final TaskHost owner;

    public ReplayTask(TaskHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.owner.enqueue(new ReplayTask(this.owner, 1));
                return;
            }
            default: {
                this.owner.runPending();
            }
        }
    }
}
