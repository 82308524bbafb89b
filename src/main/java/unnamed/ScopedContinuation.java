package unnamed;

public class ScopedContinuation extends r implements o20 {
    public final e10 continuation;

    public ScopedContinuation(e10 continuation, c20 context) {
        super(context, true);
        this.continuation = continuation;
    }

    /**
     * Always true for this scoped continuation.
     */
    @Override
    public final boolean S() {
        return true;
    }

    @Override
    public final o20 e() {
        e10 continuation = this.continuation;
        if (continuation instanceof o20) {
            return (o20) continuation;
        }
        return null;
    }

    @Override
    public void y(Object obj) {
        // Completion is resumed on the intercepted form of the wrapped continuation.
        w30.Z(fr.u(this.continuation), w30.Y(obj));
    }

    @Override
    public void z(Object obj) {
        // Completion is passed directly to the wrapped continuation without interception.
        this.continuation.h(w30.Y(obj));
    }
}
