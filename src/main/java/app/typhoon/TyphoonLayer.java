/*
 * Map layer that draws typhoon overlays for one forecast period. On each frame, draw takes the
 * lock of the overlays list and makes two passes over it, drawing only overlays whose type equals
 * selectedPeriod. The first pass renders every native typhoon shape. The second draws icons,
 * number labels and forecast date labels, so none of them ends up under another typhoon's shapes.
 * Touch handling, loading and releasing do nothing here.
 */
package app.typhoon;

import app.compose.selection.ObjectHelpers;
import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.traffic.TyphoonForecastType;

import app.map.event.TouchEvent;

import app.map.layer.BaseLayer;

import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;

import java.util.Iterator;
import java.util.List;

public final class TyphoonLayer extends BaseLayer {
    public final List overlays;
    public TyphoonForecastType selectedPeriod;

    public TyphoonLayer(MapRenderer mapRenderer) {
        super(mapRenderer);
        // Both drawing passes run while holding this list's monitor, so code that synchronizes on
        // the same list to add or remove overlays waits until the frame is finished.
        overlays = ObjectHelpers.newSynchronizedList();
        // Changing selectedPeriod switches which overlays appear on the next frame, without
        // rebuilding any of them.
        selectedPeriod = TyphoonForecastType.THREE_DAYS;
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final void unload() {
    }

    @Override
    public final void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        Camera camera = ((MapRenderer) renderer).viewport;
        List list = overlays;
        synchronized (list) {
            Iterator iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                TyphoonOverlay typhoonOverlay = (TyphoonOverlay) iterator.next();
                if (typhoonOverlay.type.equals(selectedPeriod)) {
                    NTNvGLTyphoon gLTyphoon = typhoonOverlay.glTyphoon;
                    if (gLTyphoon != null) {
                        gLTyphoon.render(graphicContext, camera);
                    }
                }
            }
            // Icons and labels are drawn after all typhoon shapes so they stay on top.
            Iterator iterator2 = overlays.iterator();
            while (iterator2.hasNext()) {
                TyphoonOverlay typhoonOverlay2 = (TyphoonOverlay) iterator2.next();
                // The null check on glTyphoon matches the first pass, so sprites are only drawn
                // for overlays whose shapes were rendered.
                if (typhoonOverlay2.type.equals(selectedPeriod) && typhoonOverlay2.glTyphoon != null) {
                    BitmapIcon bitmapIcon = typhoonOverlay2.icon;
                    if (bitmapIcon != null) {
                        bitmapIcon.draw(graphicContext, camera);
                    }
                    TextLabel textLabel = typhoonOverlay2.label;
                    if (textLabel != null) {
                        textLabel.draw(graphicContext, camera);
                    }
                    Iterator it = typhoonOverlay2.labels.iterator();
                    while (it.hasNext()) {
                        ((TextLabel) it.next()).draw(graphicContext, camera);
                    }
                }
            }
        }
    }

    @Override
    public final void load(GraphicContext gl) {}

    @Override
    public final void release() {}
}
