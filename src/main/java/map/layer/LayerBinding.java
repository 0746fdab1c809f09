/*
 * Mutable pairing of a map renderer with an untyped configuration object.
 */
package map.layer;

import app.map.render.MapRenderer;

public final class LayerBinding {
    public MapRenderer layer;
    public Object config;
}
