/*
 * Four constants whose ordinals 0 to 3 follow declaration order.
 */
package unnamed;

public enum OverflowType {
    Visible,
    Clip,
    ExpandIndicator,
    ExpandOrCollapseIndicator
}
