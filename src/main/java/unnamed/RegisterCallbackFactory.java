/*
 * Binds MainViewModel.registerAccount as a three-argument Kotlin function reference. invoke casts
 * its three arguments to String and forwards them in the same order.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Three-argument reference to a MainViewModel method; index picks the method that invoke calls
 * (0: registerAccount(email, password, repeatedPassword)).
 */
public final class RegisterCallbackFactory extends FunctionReferenceImpl implements Function3 {
    public final int index;

    /**
     * arity, receiver, owner, name, signature and flags go to FunctionReferenceImpl, and only
     * index is kept here.
     */
    public RegisterCallbackFactory(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.index) {
            case 0: {
                String email = (String) obj;
                String password = (String) obj2;
                String repeated = (String) obj3;
                // Calling getClass on each string throws NullPointerException for a null argument
                // before registerAccount is reached.
                email.getClass();
                password.getClass();
                repeated.getClass();
                ((MainViewModel) this.receiver).registerAccount(email, password, repeated);
                return Unit.INSTANCE;
            }
            default:
                // Any index other than 0 throws, with the index named in the message.
                throw new IllegalStateException("unknown reference " + this.index);
        }
    }
}
