// Stand-in for the map renderer's shape layer: draws nothing.
package app.map.layer.shape;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import java.util.List;

public class ShapeLayer extends BaseLayer {
    public NTNvCamera camera;
    public List<Object> pendingShapes;
    public List<Object> drawShapes;

    public ShapeLayer(Context context, MapCamera renderer) {
        super(renderer);
    }

    public ShapeLayer(MapCamera renderer) {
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
