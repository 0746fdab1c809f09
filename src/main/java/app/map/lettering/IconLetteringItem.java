/*
 * Lettering item that draws one icon texture, loaded lazily from a resource id and scaled by the
 * style modifier and by the item's own scale.
 */
package app.map.lettering;

import app.render.gl.GraphicContext;

import app.map.render.MapRenderer;
import app.map.sprite2.Texture;

import android.content.Context;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;

public final class IconLetteringItem extends LetteringItem {

    public int iconResId;
    public Context context;
    public Texture icon;
    public float baseWidth;
    public float baseHeight;

    @Override
    public final void draw(GraphicContext ctx, MapRenderer r, NTMapSpotLetteringStyleInfoModifier mods) {
        if (icon == null) {
            // Loading happens on the first draw and again after release, and the texture's own
            // size becomes the base size.
            icon = new Texture(context, ctx, iconResId, r.sparseStore);
            baseWidth = icon.width;
            baseHeight = icon.height;
        }
        icon.alpha = opacity;

        float width = baseWidth;
        float height = baseHeight;
        if (mods != null) {
            width *= mods.getScale();
            height *= mods.getScale();
        }

        // The whole texture is drawn at position, sized base times modifier scale times scale. A
        // 32 by 16 icon with modifier scale 1.5 and scale 2 is drawn 96 by 48.
        icon.drawRegion(
                ctx,
                r.viewport,
                0,
                0,
                baseWidth,
                baseHeight,
                position.x,
                position.y,
                width * scale,
                height * scale,
                true
        );
    }

    @Override
    public final void release(GraphicContext ctx) {
        if (icon != null) {
            icon.dispose();
            icon = null;
        }
    }

}
