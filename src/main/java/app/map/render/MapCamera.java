package app.map.render;

import app.location.DatumHolder;

import map.layer.TileLoadTracker;

/**
 * What layers and managers read from the renderer that draws them: its view camera, its datum
 * settings and its tile load tracking. MapRenderer implements it.
 */
public interface MapCamera {
    Camera getViewport();

    DatumHolder getDatumSettings();

    TileLoadTracker getRenderModeController();

    /** Marks the map dirty so the next frame tick draws it. */
    void invalidate();
}
