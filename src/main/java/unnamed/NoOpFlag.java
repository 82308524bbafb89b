/*
 * Flag variant whose isEnabled returns false unless an implementer overrides it.
 */
package unnamed;

public interface NoOpFlag extends Flag {
    @Override
    default boolean isEnabled() {
        return false;
    }
}
