/*
 * A ValueSource that declares getValue, returning an Object.
 */
package unnamed;

public interface ResultProvider extends ValueSource {
    Object getValue();
}
