package map.layer;

import app.map.render.ProjectionHolder;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * Converts between zoom levels and the mesh scales the map data is cut in, as the native camera
 * defines them: a camera set to a zoom level reports that level's mesh scale.
 */
public final class MapScaleHelper {
    private static final int MAX_ZOOM_LEVEL = 24;

    public ProjectionHolder projection;
    private final NTNvCamera scaleCamera = new NTNvCamera();

    /**
     * Both conversions go through the camera's scale, so projection must be set first. This one
     * gives the mesh scale shown at the given zoom level.
     */
    public final synchronized int getZoomForScale(float scale) {
        scaleCamera.setScaleInfoByTileZoomLevel(scale, projection.renderer.viewport.getTileSize());
        return scaleCamera.getMeshScale();
    }

    /**
     * The lowest zoom level that shows the given mesh scale; above every level's scale,
     * one past the highest level.
     */
    public final synchronized int getScaleForZoom(int zoom) {
        for (int level = 0; level <= MAX_ZOOM_LEVEL; level++) {
            if (getZoomForScale(level) >= zoom) {
                return level;
            }
        }
        return MAX_ZOOM_LEVEL + 1;
    }
}
