/*
 * Two gesture kinds: an upward swipe and a tap.
 */
package unnamed;

public enum GestureType {
    SwipeUp,
    Tap;

    GestureType() {
    }
}
