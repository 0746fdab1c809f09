package map.layer;

/**
 * Plain mutable pair of tile counts; both are 0 until assigned.
 */
public final class TileSize {
    public int expectedCount;
    public int loadedCount;
}
