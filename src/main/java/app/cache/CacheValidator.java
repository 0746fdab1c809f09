/*
 * Decides whether a cached status may still be used. A status with no token passes at once;
 * otherwise its fetchedAt plus ttl, both in seconds, must reach at least MAX_AGE_SECONDS past the
 * current time. The stored CacheEntry is not read by isValid.
 */
package app.cache;

import app.cache.entry.CacheStatus;
import app.store.CacheEntry;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class CacheValidator {

    public static final long MAX_AGE_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final CacheEntry store;

    public CacheValidator(CacheEntry store) {
        this.store = store;
    }

    public final boolean isValid(CacheStatus status) {
        // TextUtils.isEmpty is true for both null and "", so either kind of token skips the time
        // check.
        if (TextUtils.isEmpty(status.token)) return true;

        // Check expiration
        final long endTime = status.fetchedAt + status.ttl;
        // Rejects when fetchedAt + ttl (seconds) falls before now + 3600; fetchedAt 1000, ttl 2000
        // and now 1400 gives 3000 < 5000.
        if (endTime < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + MAX_AGE_SECONDS) {
            return false;
        }

        return true;
    }

    public static CacheValidator instance;

}
