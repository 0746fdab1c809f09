package map.layer;

import app.map.render.ProjectionHolder;

public final class MapScaleHelper {

    public ProjectionHolder projection;

    /**
     * Both conversions go through the camera's scale, so projection must be set first.
     */
    public final int getZoomForScale(float scale) {
        return projection.camera.scale.toZoom(scale);
    }

    public final int getScaleForZoom(int zoom) {
        return projection.camera.scale.toScale(zoom);
    }
}
