/*
 * Implements Callback with no members of its own, so it keeps every interface default.
 */
package unnamed;

public final class EmptyCallback implements Callback {
}
