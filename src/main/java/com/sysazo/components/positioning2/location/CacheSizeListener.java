/*
 * Callback that receives a CacheResult when a cache size changes.
 */
package com.sysazo.components.positioning2.location;

public interface CacheSizeListener {
    void onCacheSizeChanged(CacheResult cacheResult);
}
