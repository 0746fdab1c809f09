// Stand-in for the map renderer's landmark layer: draws nothing.
package app.map.layer.landmark;

import android.content.Context;
import app.map.event.TouchEvent;
import java.util.ArrayList;
import landmark.Landmark;
import java.util.List;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

public class LandmarkLayer extends BaseLayer {
    public final List<Landmark> landmarks = new ArrayList<>();
    public float alpha;
    public float ambient;

    public LandmarkLayer(Context context, MapCamera renderer) {
        super(renderer);
    }

    @Override
    public void load(GraphicContext gc) {
    }

    @Override
    public void unload() {
    }

    @Override
    public void draw(GraphicContext gc, MapRenderer renderer) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void release() {
    }
}
