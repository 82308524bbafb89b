package unnamed;

/**
 * Condition that is never enabled.
 */
public final class ReturnFalseFlag implements Condition {
    @Override
    public final boolean isEnabled() {
        return false;
    }
}
