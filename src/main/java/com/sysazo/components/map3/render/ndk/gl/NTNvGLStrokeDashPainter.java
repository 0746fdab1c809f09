/*
 * Paints strokes with a repeated image. The constructor copies the bitmap into a power-of-two
 * canvas and creates the native painter with scaled sizes. preRender uploads that canvas as a GL
 * texture once and hands it to native code. destroy frees the texture, the native painter and the
 * bitmap. mTexture records whether an upload has happened, and onUnload clears it without freeing
 * anything, so the next preRender uploads again.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;
import app.render.gl.GlGraphicContext;
import app.render.gl.TextureFilter;
import app.render.gl.TextureWrap;
import app.render.gl.TextureOptions;
import app.render.gl.Texture;

import app.map.sprite2.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class NTNvGLStrokeDashPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;
    /**
     * Padded copy of the source image; it is uploaded as the texture and recycled on destroy.
     */
    private final Bitmap mBitmap;
    private Texture mTexture;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeDashPainter(Bitmap bitmap, float lineWidth) {
        this(bitmap, bitmap.getWidth(), lineWidth);
    }

    public NTNvGLStrokeDashPainter(Bitmap bitmap, float scaleWidth, float lineWidth) {
        int bitmapWidth = bitmap.getWidth();
        Bitmap.Config config = BitmapUtils.BITMAP_CONFIG;
        // Rounds the width up to a power of two, at least 2: width 100 gives 128, width 1 gives 2.
        int textureWidth = 2;
        while (textureWidth < bitmapWidth) {
            textureWidth <<= 1;
        }

        int bitmapHeight = bitmap.getHeight();
        // Same rounding for the height, so 20 gives 32 and 64 stays 64.
        int textureHeight = 2;
        while (textureHeight < bitmapHeight) {
            textureHeight <<= 1;
        }

        // Ratio of requested to source width; the two-argument constructor passes the bitmap
        // width, giving 1.
        float scale = scaleWidth / bitmap.getWidth();
        mBitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // The source is drawn at the top-left corner, and the padding beyond it stays transparent.
        canvas.drawBitmap(bitmap, 0, 0, null);

        // For a 100x20 bitmap with scaleWidth 50, scale is 0.5 and the texture is 128x32, so
        // native code gets 64, 16, 50.0 and 10.0; the int casts truncate.
        long instance = ndkCreate((int) (textureWidth * scale), (int) (textureHeight * scale), bitmap.getWidth() * scale, bitmap.getHeight() * scale, lineWidth);
        mInstance = instance;
    }

    @Override
    public void preRender(GraphicContext context) {
        // Uploads only once; a non-null texture means the current one is still in use.
        if (mTexture != null) {
            return;
        }
        GlGraphicContext nativeContext = (GlGraphicContext) context;
        TextureOptions options = new TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, TextureFilter.LINEAR, TextureFilter.LINEAR);
        Texture texture = nativeContext.createTexture(mBitmap, options);
        mTexture = texture;
        // The native painter receives the GL texture's native instance handle.
        ndkSetTexture(mInstance, texture.getNative().getInstance());
    }

    @Override
    public void onUnload() {
        // Drops the reference without freeing GL resources, so the next preRender makes a new
        // texture.
        mTexture = null;
    }

    @Override
    public void destroy(GraphicContext context) {
        // With a null context or no uploaded texture, only the native painter and the bitmap are
        // freed.
        if (context != null && mTexture != null) {
            GlGraphicContext nativeContext = (GlGraphicContext) context;
            nativeContext.getNative().destroyTexture(mTexture.getNative());
            mTexture = null;
        }
        ndkDestroy(mInstance);
        // The bitmap is recycled here, so preRender must not run after destroy.
        mBitmap.recycle();
        mInstance = 0L;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    private native long ndkCreate(int width, int height, float imageWidth, float imageHeight, float lineWidth);

    private native boolean ndkDestroy(long instance);

    private native void ndkSetTexture(long instance, long texture);
}
