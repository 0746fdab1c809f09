package map.layer;

import app.library.version.TypedWrapper;
import app.map.render.MapRenderer;

/**
 * Pairs a renderer with its config; both fields start null until assigned.
 */
public final class LayerBinding {
    public MapRenderer layer;
    public TypedWrapper config;
}
