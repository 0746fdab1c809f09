// Stand-in for the map renderer's wind layer: draws nothing.
package app.map.layer.wind;

import android.content.Context;
import app.map.event.TouchEvent;
import app.traffic.WindSpeedLevel;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindArrowRenderer;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindSpeedRenderer;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

public class WindLayer extends BaseLayer {
    public final NTNvWindSpeedRenderer gridRenderer = new NTNvWindSpeedRenderer();
    public final NTNvWindArrowRenderer arrowRenderer = new NTNvWindArrowRenderer();

    public WindLayer(Context context, MapCamera renderer) {
        super(renderer);
    }

    /** The arrow image for a wind speed level; null for none. */
    public void setArrowImage(WindSpeedLevel level, Integer resId) {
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
