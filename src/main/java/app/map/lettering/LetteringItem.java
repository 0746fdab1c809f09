/*
 * Base type for extra drawables attached to a lettering layer. The layer sets their position from
 * the anchor, their opacity before each draw, and their visibility from getBounds.
 */
package app.map.lettering;

import app.traffic.ScreenPosition;

import app.render.gl.GraphicContext;

import app.map.render.MapRenderer;

import android.graphics.RectF;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

public abstract class LetteringItem {

    public NTVector2 position;
    public boolean visible = true;
    public float opacity;
    public float scale;
    /**
     * Items below zero draw before the layer's marker, the rest after it.
     */
    public int priority = 0;
    public ScreenPosition anchor = ScreenPosition.CENTER;

    public abstract void draw(GraphicContext ctx, MapRenderer r, NTMapSpotLetteringStyleInfoModifier mods);

    public abstract void release(GraphicContext ctx);

    /**
     * Null makes layoutItems skip the free-space visibility check for this item.
     */
    public RectF getBounds() {
        return null;
    }

    public void setPosition(NTVector2 position) {
        this.position = position;
    }
}
