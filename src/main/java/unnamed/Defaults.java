package unnamed;

public abstract class Defaults {

    public static final ShapeProvider DefaultFallbackShape = new ShapeProvider(new ShapeFactory(11));

    public static final BorderSpec FilledBorder = new BorderSpec(true, Float.NaN, Colors.DEFAULT);

    public static final BorderSpec OutlinedBorder = new BorderSpec(false, Float.NaN, Colors.DEFAULT);

    /**
     * Bit 1 of i forces z to true and bit 2 replaces f with NaN. With a NaN width the shared
     * Filled or Outlined instance is returned instead of a new one.
     */
    public static BorderSpec createBorder(boolean z, float f, int i) {
        if ((i & 1) != 0) {
            z = true;
        }
        float f2 = (i & 2) != 0 ? Float.NaN : f;
        long j = Colors.DEFAULT;
        return (Floats.equal(f2, Float.NaN) && Colors.equal(j, j)) ? z ? FilledBorder : OutlinedBorder : new BorderSpec(z, f2, j);
    }
}
