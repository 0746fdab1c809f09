/*
 * Pairs a location cache key with a file accessor resource so that one destroy call releases both.
 * Equality compares the two parts, and a null part is allowed in each case.
 */
package com.sysazo.components.positioning2.location;

import java.util.Objects;

public final class CompositeResource implements Destroyable {
    public final LocationCacheKey key;
    public final FileAccessorResource accessor;

    public CompositeResource(LocationCacheKey key, FileAccessorResource accessor) {
        this.key = key;
        this.accessor = accessor;
    }

    @Override
    public final void destroy() {
        if (this.key != null) {
            this.key.destroy();
        }
        if (this.accessor != null) {
            this.accessor.destroy();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so an object of any other type is never equal.
        if (obj == null || CompositeResource.class != obj.getClass()) {
            return false;
        }
        CompositeResource other = (CompositeResource) obj;
        // Objects.equals lets a null key or accessor match only another null in the same position.
        if (!Objects.equals(this.key, other.key) || !Objects.equals(this.accessor, other.accessor)) {
            z = false;
        }
        return z;
    }
}
