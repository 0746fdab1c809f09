// Stand-in for the map renderer's wind layer: draws nothing.
package app.map.layer.wind;

import android.content.Context;
import app.traffic.WindSpeedLevel;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindArrowRenderer;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindSpeedRenderer;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class WindLayer extends BlankLayer {
    public final NTNvWindSpeedRenderer gridRenderer = new NTNvWindSpeedRenderer();
    public final NTNvWindArrowRenderer arrowRenderer = new NTNvWindArrowRenderer();

    public WindLayer(Context context, MapCamera renderer) {
        super(renderer);
    }

    /** The arrow image for a wind speed level; null for none. */
    public void setArrowImage(WindSpeedLevel level, Integer resId) {
    }
}
