package unnamed;

/**
 * Holds the device API level once per process, or null outside Android or when the level cannot be
 * read.
 */
public abstract class SdkVersion {
    public static final Integer sdkInt;

    // Reads Build.VERSION.SDK_INT by reflection; null when it is unavailable or not positive.
    static {
        Integer version;
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            version = value instanceof Integer ? (Integer) value : null;
        } catch (Throwable th) {
            version = null;
        }
        sdkInt = version != null && version.intValue() > 0 ? version : null;
    }
}
