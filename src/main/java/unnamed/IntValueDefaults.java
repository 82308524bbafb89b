/*
 * Holds DEFAULT as 0; loading the class also constructs IntValue(0).
 */
package unnamed;

public abstract class IntValueDefaults {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        new IntValue(0);
    }
}
