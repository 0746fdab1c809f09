package map.snow;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.traffic.CoverDistance;

import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverData;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Snow cover: the observed points of each cover level (snowCoverMap, set by the snow cover
 * manager), each marked with its level's icon (snowCoverResources: drawable ids from the map
 * options). Callers synchronize on the layer while they change either and then call updateLayer
 * or reload. The icons are decoded again at the next load after reload.
 */
public final class SnowCoverLayer extends BaseLayer {
    private final Resources resources;
    public Map<CoverDistance, Integer> snowCoverResources;
    public Map<CoverDistance, List<NTSnowCoverData.NTAnimationLocation>> snowCoverMap;
    public final Map<CoverDistance, Bitmap> icons = new EnumMap<>(CoverDistance.class);
    public boolean iconsStale = true;

    public SnowCoverLayer(Resources resources, MapCamera renderer) {
        super(renderer);
        this.resources = resources;
    }

    /** The icon resources changed: decode them again. */
    public synchronized void reload() {
        iconsStale = true;
        requestRender();
    }

    /** The observed points changed. */
    public synchronized void updateLayer() {
        requestRender();
    }

    @Override
    public synchronized void load(GraphicContext gc) {
        if (!iconsStale) {
            return;
        }
        icons.clear();
        if (snowCoverResources != null) {
            for (Map.Entry<CoverDistance, Integer> entry : snowCoverResources.entrySet()) {
                Bitmap icon = BitmapFactory.decodeResource(resources, entry.getValue());
                if (icon != null) {
                    icons.put(entry.getKey(), icon);
                }
            }
        }
        iconsStale = false;
    }

    @Override
    public synchronized void unload() {
        iconsStale = true;
    }

    @Override
    public synchronized void draw(GraphicContext gc, MapRenderer renderer) {
        // The points are drawn by the native renderer, which is not part of this build.
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public synchronized void release() {
        icons.clear();
        iconsStale = true;
        snowCoverMap = null;
    }
}
