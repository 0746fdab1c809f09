package tileload;

import mapview.CacheHandler;

/**
 * Tile-load check for the palette manager: holds the map context whose map manager reports
 * whether tiles are still being created.
 */
public final class TileLoadChecker implements CacheHandler {
    public final Object context;

    public TileLoadChecker(Object context) {
        this.context = context;
    }
}
