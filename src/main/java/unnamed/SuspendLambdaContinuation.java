/*
 * A resumption frame for a CoroutineLambda: invokeSuspend records the incoming result and
 * re-enters the lambda with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoroutineLambda lambda;

    public SuspendLambdaContinuation(CoroutineLambda coroutineLambda, Continuation continuation) {
        super(continuation);
        this.lambda = coroutineLambda;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit lets the lambda tell a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.lambda.invokeSuspend(null, this);
    }

    // CoroutineLambda kind 1 keeps the lambda and the incoming value here across its suspension.
    public CoroutineLambda owner;
    public Object argument;
}
