package cache;

import java.util.Map;

public interface OnEntryLeavedListener<K, V> {

    /**
     * Receives the eldest entry that LruCache is about to evict.
     */
    void onLeavedEntry(Map.Entry<K, V> entry);

}
