/*
 * IndexedMap that caches its hashCode. Each mutator overridden here zeroes the cache before
 * delegating to the superclass, and hashCode recomputes it when the cache is 0. Zero serves as the
 * "not cached" marker.
 */
package app.io;

import app.collections.IndexedMap;
import app.collections.SimpleIndexedMap;

public final class HashCachedMap extends IndexedMap {
    public int cachedHashCode;

    public HashCachedMap(int capacity) {
        super(capacity);
    }

    @Override
    public void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public void putAll(SimpleIndexedMap otherMap) {
        this.cachedHashCode = 0;
        super.putAll(otherMap);
    }

    @Override
    public Object removeAt(int index) {
        this.cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public int hashCode() {
        // A map whose real hash is 0 is recomputed on every call, because that result is
        // indistinguishable from the marker.
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public Object setValueAt(int index, Object value) {
        this.cachedHashCode = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public Object put(Object key, Object value) {
        this.cachedHashCode = 0;
        return super.put(key, value);
    }
}
