package mapview;

/**
 * What a palette manager is given to check, before building palettes, whether the map is still
 * busy loading tiles.
 */
public interface CacheHandler {
}
