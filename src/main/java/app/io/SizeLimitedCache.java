/*
 * Cache bounded by the summed sizeOf of its values and evicted least-recently-used first.
 * Subclasses can override sizeOf to weigh entries and entryEvicted to observe removals and
 * replacements. With the default weight of 1, maxSize is an entry count. Every public operation is
 * synchronized on the instance.
 */
package app.io;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizeLimitedCache {
    /**
     * Access order true means get moves an entry to the end, so iteration starts at the least
     * recently used entry.
     */
    public final LinkedHashMap map = new LinkedHashMap(100, 0.75f, true);
    public final long maxSize;
    public long currentSize;

    public SizeLimitedCache(long size) {
        this.maxSize = size;
    }

    public int sizeOf(Object value) {
        return 1;
    }

    public void entryEvicted(Object key, Object value) {
    }

    public final synchronized Object get(Object key) {
        return this.map.get(key);
    }

    public synchronized final Object put(Object key, Object value) {
        long itemSize = (long) sizeOf(value);
        // An item as large as the whole budget is never stored; it is reported as evicted, null is
        // returned, and any existing entry under that key stays.
        if (itemSize >= this.maxSize) {
            entryEvicted(key, value);
            return null;
        }
        // null values add no size, although they still occupy a map slot.
        if (value != null) {
            this.currentSize += itemSize;
        }
        Object previous = this.map.put(key, value);
        if (previous != null) {
            this.currentSize -= (long) sizeOf(previous);
            // Replacing a value with an equal one is not reported as an eviction.
            if (!previous.equals(value)) {
                entryEvicted(key, previous);
            }
        }
        trimToSize(this.maxSize);
        return previous;
    }

    public synchronized final void trimToSize(long size) {
        while (true) {
            if (this.currentSize > size) {
                Iterator it = this.map.entrySet().iterator();
                // Example: maxSize 3 holding a, b, c, then get(a) and put(d) takes the size to 4,
                // so the loop removes b, now the eldest.
                Map.Entry entry = (Map.Entry) it.next();
                Object value = entry.getValue();
                Object key = entry.getKey();
                this.currentSize -= (long) sizeOf(value);
                it.remove();
                entryEvicted(key, value);
            } else {
                return;
            }
        }
    }
}
