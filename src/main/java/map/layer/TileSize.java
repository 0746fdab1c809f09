package map.layer;

/**
 * Plain mutable pair; both dimensions are 0 until assigned.
 */
public final class TileSize {
    public int width;
    public int height;
}
