/*
 * A mutable holder for one long timestamp that is zero until set.
 */
package unnamed;

public final class TimestampHolder {
    public long timestampUs;
}
