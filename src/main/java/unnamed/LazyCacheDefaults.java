/*
 * Holds one shared LazyCache, created at class load around a CacheLoader built with 15.
 */
package unnamed;

public abstract class LazyCacheDefaults
{
    public static final LazyCache defaultCache;

    static
    {
        CacheLoader loader = new CacheLoader(15);
        defaultCache = new LazyCache(loader);
    }
}
