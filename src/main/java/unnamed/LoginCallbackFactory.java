/*
 * Wraps a MainViewModel method as a Kotlin function reference, so Java can pass it as a
 * two-argument callback; invoke picks the call by index.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Two-argument reference to a MainViewModel method; index picks the method that invoke calls
 * (2: loginWithPassword(email, password)).
 */
public final class LoginCallbackFactory extends FunctionReferenceImpl implements Function2 {
    public final int index;

    /**
     * All arguments except the seventh and index go to FunctionReferenceImpl; the seventh is not
     * stored.
     */
    public LoginCallbackFactory(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.index) {
            case 2: {
                String email = (String) first;
                String password = (String) second;
                // getClass() throws NullPointerException on a null email or password before the
                // view model is called.
                email.getClass();
                password.getClass();
                ((MainViewModel) this.receiver).loginWithPassword(email, password);
                return Unit.INSTANCE;
            }
            default:
                // An index other than 2 fails only when invoked, not when the reference is
                // constructed.
                throw new IllegalStateException("unknown reference " + this.index);
        }
    }
}
