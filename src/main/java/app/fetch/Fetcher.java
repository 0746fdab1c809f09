/*
 * handles reports whether a BufferedByteSource is accepted, and fetch produces an untyped result
 * from a source, given a pool, target size and cache inputs.
 */
package app.fetch;

import app.bytes2.BufferedByteSource;
import app.cache.CacheStatus;
import app.pool.BicyclePriority;
import coil.size.Size;

public interface Fetcher {
    boolean handles(BufferedByteSource source);

    Object fetch(BicyclePriority pool,
                 BufferedByteSource source,
                 Size size,
                 CacheState state,
                 CacheStatus status);
}
