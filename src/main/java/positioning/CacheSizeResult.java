package positioning;

/**
 * Result of a map-format cache resize. FILE_ERROR and OTHER_ERROR are the native cache's codes 1
 * and 2.
 */
public enum CacheSizeResult {
    CHANGE_SUCCESS,
    INVALID_MANAGER,
    FILE_ERROR,
    OTHER_ERROR
}
