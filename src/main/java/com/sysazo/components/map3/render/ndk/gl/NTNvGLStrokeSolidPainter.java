/*
 * Draws solid strokes with a round brush. The constructor paints a filled anti-aliased circle of
 * the stroke width into a power-of-two bitmap and creates the native painter with that size.
 * preRender uploads the bitmap as a GL texture once and passes it to native code. destroy frees
 * the texture, the native painter and the bitmap. mTexture records whether the upload has
 * happened, and onUnload clears it without freeing anything, so the next preRender uploads again.
 * The arrow and expand values live in the native object and are read and written through it.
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
import android.graphics.Paint;

public class NTNvGLStrokeSolidPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;
    private final Bitmap mBitmap;
    private Texture mTexture;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeSolidPainter(int color, float width) {
        this(color, width, false);
    }

    public NTNvGLStrokeSolidPainter(int color, float width, boolean isArrow) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // The int cast truncates, so a width of 10.7 is sized as 10.
        int diameter = (int) width;
        Bitmap.Config config = BitmapUtils.BITMAP_CONFIG;
        // Smallest power of two, at least 2, not below the truncated width: 10 gives 16, and 16
        // stays 16.
        int size = 2;
        while (size < diameter) {
            size <<= 1;
        }
        mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        float radius = width / 2;
        // The circle touches the top and left edges; width 10 in a 16x16 bitmap covers 0..10 and
        // leaves the rest transparent.
        canvas.drawCircle(radius, radius, radius, paint);
        // Native code gets the bitmap side and the exact float width.
        long instance = ndkCreate(size, width);
        mInstance = instance;
        // Unlike the color painter, this sends the arrow flag even when it is false.
        ndkSetArrow(instance, isArrow);
    }

    @Override
    public void preRender(GraphicContext context) {
        // Only the first call after construction or after onUnload uploads a texture.
        if (mTexture != null) {
            return;
        }
        GlGraphicContext nativeContext = (GlGraphicContext) context;
        TextureOptions options = new TextureOptions(TextureWrap.CLAMP_TO_EDGE, TextureWrap.CLAMP_TO_EDGE, TextureFilter.LINEAR, TextureFilter.LINEAR);
        Texture texture = nativeContext.createTexture(mBitmap, options);
        mTexture = texture;
        ndkSetTexture(mInstance, texture.getNative().getInstance());
    }

    @Override
    public void onUnload() {
        // Forgets the texture without freeing it, so the next preRender uploads a fresh one.
        mTexture = null;
    }

    @Override
    public void destroy(GraphicContext context) {
        // With a null context or no texture, the GL texture is not freed here.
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

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean isArrow) {
        ndkSetArrow(mInstance, isArrow);
    }

    public float getExapnd() {
        // Reads the expand value back from the native object.
        return ndkGetExpand(mInstance);
    }

    public void setExpand(float dpi) {
        ndkSetExpand(mInstance, dpi);
    }

    private native long ndkCreate(int size, float width);

    private native boolean ndkDestroy(long instance);

    private native void ndkSetTexture(long instance, long texture);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean isArrow);

    private native float ndkGetExpand(long instance);

    private native boolean ndkSetExpand(long instance, float dpi);
}
