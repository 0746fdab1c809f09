// Stand-in for the map renderer's congestion layer: draws nothing.
package app.map.layer.congestion;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.render.gl.RenderableContainer;

public class CongestionLayer extends BlankLayer {
    /** What the traffic congestion helper hands in to be drawn. */
    public RenderableContainer dataSource;
    public RenderableContainer fallbackDataSource;
    /** The blink phase: congestion drawn in blink style shows only while this is true. */
    public boolean blinkVisible;

    public CongestionLayer(MapCamera renderer) {
        super(renderer);
    }
}
