package unnamed;

public abstract class DefaultsHolder2
{
    public static final LazyCache defaultCache;

    /**
     * Built once at class initialization; every user shares this single cache.
     */
    static
    {
        CacheLoader loader = new CacheLoader(15);
        defaultCache = new LazyCache(loader);
    }
}
