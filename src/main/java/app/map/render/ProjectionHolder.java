package app.map.render;

/**
 * Gives the map's scale helper its way to the renderer whose camera it converts zoom levels for.
 */
public final class ProjectionHolder {
    public final MapRenderer renderer;

    /** The highest zoom level the map's zoom table allows (the last entry of the options' table). */
    public float maxZoomLevel;

    public ProjectionHolder(MapRenderer renderer) {
        this.renderer = renderer;
    }
}
