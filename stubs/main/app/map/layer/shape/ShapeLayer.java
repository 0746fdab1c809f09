// Stand-in for the map renderer's shape layer: draws nothing.
package app.map.layer.shape;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import java.util.List;

public class ShapeLayer extends BlankLayer {
    public NTNvCamera camera;
    public List<Object> pendingShapes;
    public List<Object> drawShapes;

    public ShapeLayer(Context context, MapCamera renderer) {
        super(renderer);
    }

    public ShapeLayer(MapCamera renderer) {
        super(renderer);
    }
}
