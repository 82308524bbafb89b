package unnamed;

/**
 * IllegalStateException subtype for a broken state rule.
 */
public final class StateViolationException extends IllegalStateException {
    public StateViolationException(String str) {
        super(str);
    }
}
