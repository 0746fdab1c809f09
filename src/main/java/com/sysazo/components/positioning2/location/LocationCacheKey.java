/*
 * Identifies a cached location entry by label, version and web request settings. equals and
 * hashCode use the same three fields, so two keys with equal fields act as one key in hash-based
 * collections. The key itself holds nothing to release.
 */
package com.sysazo.components.positioning2.location;

import config.WebRequestConfig;

import java.util.Objects;

public final class LocationCacheKey implements Destroyable {
    public final String label;
    public final int version;
    public final WebRequestConfig settings;

    public LocationCacheKey(String label, int version, WebRequestConfig settings) {
        this.label = label;
        this.version = version;
        this.settings = settings;
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || LocationCacheKey.class != obj.getClass()) {
            return false;
        }
        LocationCacheKey other = (LocationCacheKey) obj;
        // The int version is compared first. label and settings may each be null and then match
        // only null.
        if (this.version != other.version || !Objects.equals(this.label, other.label) || !Objects.equals(this.settings, other.settings)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal keys always produce the same
        // hash.
        return Objects.hash(this.label, this.version, this.settings);
    }
}
