/*
 * Three constants with no fields or methods; ordinals 0, 1, 2.
 */
package unnamed;

public enum TriState {
    Yes,
    No,
    NotInitialized
}
