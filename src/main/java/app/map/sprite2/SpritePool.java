/*
 * Hands out TexturedSprite instances for bitmaps, reusing a pooled one when the pool is not empty.
 * obtain is synchronized, so two callers never poll the same sprite.
 */
package app.map.sprite2;

import app.render.gl.GraphicContext;
import app.render.gl.TextureFilter;
import app.render.gl.TextureOptions;
import app.render.gl.TextureWrap;

import android.graphics.Bitmap;

import java.util.LinkedList;

public final class SpritePool {

    public final LinkedList pool = new LinkedList();

    public final synchronized TexturedSprite obtain(GraphicContext graphicContext, Bitmap bitmap) {
        TexturedSprite texturedSprite = (TexturedSprite) pool.poll();
        if (texturedSprite == null) {
            // New sprites clamp to the edge on both axes and use linear filtering for both
            // minification and magnification.
            texturedSprite = new TexturedSprite(graphicContext, bitmap, new TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, TextureFilter.LINEAR, TextureFilter.LINEAR));
        } else {
            // A pooled sprite takes the new bitmap through updateSubImage instead of building a
            // new texture.
            texturedSprite.updateSubImage(graphicContext, bitmap);
        }
        return texturedSprite;
    }
}
