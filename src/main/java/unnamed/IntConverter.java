/*
 * Four int-to-int mappings that one implementation supplies together.
 */
package unnamed;

public interface IntConverter {
    int mapFirst(int value);
    int mapSecond(int value);
    int mapThird(int value);
    int mapFourth(int value);
}
