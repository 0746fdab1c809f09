package app.map.projection;

import app.location.DatumHolder;
import app.location.TileCoord;
import app.map.render.Camera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import java.util.Collections;
import java.util.List;

/**
 * Works out, once per frame, which map tiles the renderer's camera shows at its tile zoom level.
 * The tile managers read the list from {@link #tiles} while the frame is built.
 */
public final class CameraUpdater {
    private final NTNvTileScanner scanner = new NTNvTileScanner();

    /** The tiles the camera showed at the last update; empty before the first frame. */
    public List<TileCoord> tiles = Collections.emptyList();

    public void update(Camera viewport, DatumHolder datumSettings) {
        // The zoom is truncated, as the tile layers do, so a camera at 14.7 scans level 14.
        scanner.update(viewport, (int) viewport.getTileZoomLevel(), datumSettings);
        tiles = scanner.getTileList();
    }
}
