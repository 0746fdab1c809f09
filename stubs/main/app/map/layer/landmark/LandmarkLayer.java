// Stand-in for the map renderer's landmark layer: draws nothing.
package app.map.layer.landmark;

import android.content.Context;
import java.util.ArrayList;
import landmark.Landmark;
import java.util.List;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class LandmarkLayer extends BlankLayer {
    public final List<Landmark> landmarks = new ArrayList<>();
    public float alpha;
    public float ambient;

    public LandmarkLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
