/*
 * Interface exposing one default constant, the EmptyMarker instance.
 */
package unnamed;

public interface SharedConfig {
    EmptyMarker DEFAULT_INSTANCE = EmptyMarker.INSTANCE;
}
