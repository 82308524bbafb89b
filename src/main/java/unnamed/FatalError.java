/*
 * Unchecked Error that carries a message and, optionally, a cause.
 */
package unnamed;

public final class FatalError extends Error {
    public FatalError(String str) {
        super(str);
    }

    public FatalError(String str, Throwable th) {
        super(str, th);
    }
}
