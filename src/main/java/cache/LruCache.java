/*
 * Keeps entries in least-recently-read order and evicts the eldest whenever an insertion pushes
 * the size past the capacity. Each eviction is reported to an optional listener. Reads move an
 * entry to the tail by removing and reinserting it.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {

    private int mCapacity;
    private OnEntryLeavedListener<K, V> mOnLeavedEntryListener;

    public LruCache(int capacity) {
        mCapacity = capacity;
        mOnLeavedEntryListener = null;
    }

    /**
     * A hit is moved to the tail of the insertion-ordered map by a remove followed by a put. A
     * null value is returned without any reordering.
     */
    @Override
    public V get(Object key) {
        V value = super.get(key);
        if (value != null) {
            remove(key);
            put((K) key, value);
        }
        return value;
    }

    /**
     * The capacity can only grow, so a smaller argument is ignored.
     */
    public void jumpUpCapacity(int capacity) {
        if (mCapacity < capacity) {
            mCapacity = capacity;
        }
    }

    /**
     * The map calls this after each put, and at most the single eldest entry goes per insertion.
     * The listener sees that entry before it is removed.
     */
    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        boolean ret = size() > mCapacity;
        if (ret && mOnLeavedEntryListener != null) {
            mOnLeavedEntryListener.onLeavedEntry(eldest);
        }
        return ret;
    }

    public void setListener(OnEntryLeavedListener<K, V> listener) {
        mOnLeavedEntryListener = listener;
    }

}
