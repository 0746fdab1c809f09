// Stand-in for the map renderer's regulation layer: draws nothing.
package app.map.layer.regulation;

import android.content.Context;
import app.traffic.RoadGrade;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import java.util.ArrayList;
import java.util.List;

public class RegulationLayer extends BlankLayer {
    public final List<Object> ordinaryPainters = new ArrayList<>();
    public final List<Object> expressPainters = new ArrayList<>();
    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressOffset;
    public float expressVariation;
    public final List<Object> regulationItems = new ArrayList<>();
    /** The road grade shown; null for all. */
    public RoadGrade roadTypeFilter;
    /** The blink phase: regulations drawn in blink style show only while this is true. */
    public boolean blinkVisible;

    public RegulationLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
