package unnamed;

/**
 * Result with an enabled flag and an optional error.
 */
public final class CompletionResult {
    public static CompletionResult DISABLED;
    public static CompletionResult ENABLED;
    public final boolean enabled;
    public final Throwable error;

    // Shared instances exist only when fresh instances are not requested.
    static {
        // When fresh instances are requested, the shared ones stay null and callers must build
        // their own.
        // AbstractFuture.GENERATE_CANCELLATION_CAUSES is package-private in Guava; this reads the
        // same system property it is set from.
        if (Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"))) {
            DISABLED = null;
            ENABLED = null;
        } else {
            DISABLED = new CompletionResult(null, false);
            ENABLED = new CompletionResult(null, true);
        }
    }

    public CompletionResult(Throwable error, boolean enabled) {
        this.enabled = enabled;
        this.error = error;
    }
}
