/*
 * Bridges a scoped coroutine back to the suspended caller held in continuation: when the scope
 * finishes, its final state becomes a Result, with exception stack recovery, and is handed to that
 * caller.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ScopedContinuation extends AbstractCoroutine implements CoroutineStackFrame {
    public final Continuation continuation;

    public ScopedContinuation(Continuation continuation, CoroutineContext context) {
        // Both flags true: attach to the parent job found in the context and start active.
        super(context, true, true);
        this.continuation = continuation;
    }

    @Override
    protected final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        // Links debug stack traces to the caller only when the caller is itself a frame.
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    /**
     * No stack trace element of its own, as in ScopeCoroutine.
     */
    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    protected void afterCompletion(Object state) {
        // Resumes the caller through its dispatcher, cancellably; afterResume below resumes it
        // directly instead.
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(this.continuation), CompletionStateKt.recoverResult(state, this.continuation));
    }

    @Override
    protected void afterResume(Object state) {
        this.continuation.resumeWith(CompletionStateKt.recoverResult(state, this.continuation));
    }
}
