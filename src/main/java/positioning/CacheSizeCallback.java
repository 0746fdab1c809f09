package positioning;

/**
 * Told how a change of the online map-format cache size ended.
 */
public interface CacheSizeCallback {
    void onComplete(CacheSizeResult result);
}
