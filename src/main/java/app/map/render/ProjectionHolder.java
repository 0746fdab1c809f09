package app.map.render;

/**
 * Gives the map's scale helper its way to the renderer whose camera it converts zoom levels for.
 */
public final class ProjectionHolder {
    public final MapRenderer renderer;

    public ProjectionHolder(MapRenderer renderer) {
        this.renderer = renderer;
    }
}
