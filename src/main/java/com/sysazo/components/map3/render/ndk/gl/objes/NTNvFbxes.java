/*
 * Wraps a native object that is created from the path string given to the constructor. Location,
 * offset, angle, tilt, scale, world scale, alpha, ambient, theme color and motion are each set by
 * a separate call and kept on the native side, so render only needs the graphic context and
 * camera. setThemeColor, setMotion and hasAnimation return the native boolean to the caller. Every
 * method except the constructor and getDisplayRect is synchronized on the instance. destroy zeroes
 * the handle without checking it first.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvFbxes {

    /** ライブラリの読み込み */
    static {
        // Both libraries must be loaded before the native methods can be bound.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    /**
     * コンストラクタ
     */
    public NTNvFbxes(final String objPath) {
        super();
        // The path is passed through as is, and the handle returned is not checked.
        mInstance = ndkCreate(objPath);
    }

    /**
     * オブジェの破棄
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        // Later calls pass a zero handle.
        mInstance = 0L;
    }

    /**
     * ロケーションの変更
     *
     * @param location 変更後のロケーション
     */
    public synchronized void setLocation(final NTGeoLocation location) {
        // Longitude goes first, then latitude, both as the int values returned by
        // getLongitudeMillSec and getLatitudeMillSec.
        ndkSetLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public synchronized void setOffset(final PointF offset) {
        // Only the x and y values are copied; the PointF is not kept.
        ndkSetOffset(mInstance, offset.x, offset.y);
    }

    public synchronized void setAngle(final float angle) {
        ndkSetAngle(mInstance, angle);
    }

    public synchronized void setTilt(final float tilt) {
        ndkSetTilt(mInstance, tilt);
    }

    public synchronized void setScale(final float scale) {
        // The object scale set here is a separate native value from the world scale set by
        // setWorldScale.
        ndkSetScale(mInstance, scale);
    }

    public synchronized void setWorldScale(final float scale) {
        ndkSetWorldScale(mInstance, scale);
    }

    public RectF getDisplayRect() {
        // A new all-zero RectF is filled by the native side, and the boolean result of that call
        // is ignored; unlike the other methods, this one is not synchronized.
        final RectF rect = new RectF();
        ndkGetDisplayRect(mInstance, rect);
        return rect;
    }

    public synchronized boolean setThemeColor(final String colorName) {
        // Whatever the native call reports comes back unchanged to the caller.
        return ndkSetThemeColor(mInstance, colorName);
    }

    public synchronized void render(final GraphicContext graphicContext,
            final NTNvProjectionCamera camera) {
        // graphicContext must be a GlGraphicContext, otherwise the cast throws ClassCastException.
        ndkRender(mInstance,
                ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative());
    }

    public synchronized void dispose(final GraphicContext graphicContext) {
        // Takes the graphic context, the same way render does.
        ndkDispose(mInstance,
                ((GlGraphicContext) graphicContext).getNative().getInstance());
    }

    public synchronized void setAlpha(final float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    public synchronized void setAmbient(final float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    public synchronized void unload() {
        ndkUnload(mInstance);
    }

    public synchronized boolean setMotion(final String motionName) {
        // The motion name goes to the native side, and its boolean result comes back to the
        // caller.
        return ndkSetMotion(mInstance, motionName);
    }

    public synchronized boolean hasAnimation() {
        // Answered entirely by the native instance; nothing is cached here.
        return ndkHasAnimation(mInstance);
    }

    private native long ndkCreate(final String objPath);

    private native boolean ndkDestroy(final long instance);

    private native boolean ndkSetLocation(final long instance, final int longitudeMillSec,
            final int latitudeMillSec);

    private native boolean ndkSetThemeColor(final long instance, final String colorName);

    private native boolean ndkSetOffset(final long instance, final float offsetX, final float offsetY);

    private native boolean ndkSetAngle(final long instance, final float angle);

    private native boolean ndkSetTilt(final long instance, final float tilt);

    private native boolean ndkSetScale(final long instance, final float scale);

    private native boolean ndkSetWorldScale(final long instance, final float scale);

    private native boolean ndkGetDisplayRect(final long instance, final RectF rect);

    private native boolean ndkRender(final long instance,
            final long graphicContext, final long camera);

    private native boolean ndkDispose(final long instance, final long graphicContext);

    private native boolean ndkSetAlpha(final long instance, final float alpha);

    private native boolean ndkSetAmbient(final long instance, final float ambient);

    private native boolean ndkUnload(final long instance);

    private native boolean ndkSetMotion(final long instance, final String motionName);

    private native boolean ndkHasAnimation(final long instance);

}
