package cache;

import cache.joggle.IDataPolicy;

public class CacheConfig {

    private String mCachePath;
    private IDataPolicy mDataPolicy;

    /**
     * @param cachePath folder of the disk cache
     * @param dataPolicy encoding of strings on disk; null stores their plain bytes
     */
    public CacheConfig(String cachePath, IDataPolicy dataPolicy) {
        this.mCachePath = cachePath;
        this.mDataPolicy = dataPolicy;
    }

    public String getCachePath() {
        return mCachePath;
    }

    public IDataPolicy getDataPolicy() {
        return mDataPolicy;
    }
}
