/*
 * Map layer that draws 3D cherry blossom trees kept in a map whose values are iterables of trees.
 * Drawing switches the viewport camera to perspective, sets the blend function, and draws every
 * tree across all values. It then returns the camera to a 2D orthographic projection. Loading,
 * unloading and release do nothing, and touches are never consumed.
 */
package app.map.layer;

import app.map.layer.BaseLayer;

import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;
import app.render.gl.BlendFactor;
import app.render.gl.GlGraphicContext;

import app.map.event.TouchEvent;

import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossom3DTree;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

/** @noinspection unused*/
public final class CherryBlossomLayer extends BaseLayer {

    public final LinkedHashMap trees = new LinkedHashMap();

    public CherryBlossomLayer(MapRenderer mapRenderer) {
        super(mapRenderer);
    }

    @Override
    public final void unload() {
    }

    @Override
    public final void draw(GraphicContext graphicContext, MapRenderer mapRenderer) {
        // Returns before touching the camera when there is no context, the layer is hidden, or no
        // trees are stored.
        if (graphicContext == null || !visible || this.trees.isEmpty()) {
            return;
        }
        NTNvProjectionCamera camera = mapRenderer.viewport;
        camera.setProjectionPerspective();
        GlGraphicContext glGraphicContext = (GlGraphicContext) graphicContext;
        glGraphicContext.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_COLOR);
        // Flattening requires each map value to be an Iterable of NTCherryBlossom3DTree; any other
        // value fails the cast inside the loop.
        Iterator it = CollectionsKt.flatten((Iterable) this.trees.values()).iterator();
        while (it.hasNext()) {
            ((NTCherryBlossom3DTree) it.next()).draw(graphicContext, mapRenderer);
        }
        // Switches the shared camera back to orthographic 2D so the perspective setting does not
        // last beyond this layer's draw.
        camera.setProjectionOrtho2D();
    }

    @Override
    public final void load(GraphicContext graphicContext) {
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public final void release() {
    }
}
