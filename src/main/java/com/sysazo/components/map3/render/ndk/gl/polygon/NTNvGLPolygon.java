/*
 * Wraps a native polygon object held as a long handle, and forwards every operation as that handle
 * to a static native function. The static initializer loads NvShared and NvRenderer. The handle is
 * passed in by the caller, not created here. destroy frees the native object and sets the handle
 * to 0. Each method except the constructor and getNative is synchronized on the instance, so a
 * destroy cannot run in the middle of a read, write or draw. Colors, line color, line width,
 * stencil and texture live on the native side and are read back from there.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.mapengine.NativeITexture2D;

/**
 * ポリゴンを扱うクラス。<br>
 *
 */
public class NTNvGLPolygon {

    static {
        // The two libraries are loaded in this order the first time the class is used, before any
        // of its native methods can be called.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native polygon handle supplied by the constructor. It is 0 after destroy, and later calls
     * then pass 0 to the native side.
     */
    private long mInstance;

    /**
     * コンストラクタ
     *
     * @param instance ポリゴンのインスタンス
     */
    public NTNvGLPolygon(long instance) {
        mInstance = instance;
    }

    /**
     * 解放します。
     */
    public synchronized void destroy() {
        // The native object is freed first and the field is cleared after, so a second destroy
        // passes 0 instead of the freed address.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 色を取得します。
     *
     * @return 色
     */
    public synchronized int getColor() {
        return ndkGetColor(mInstance);
    }

    /**
     * GeoRectを取得します。
     *
     * @return GeoRect
     */
    public synchronized NTGeoRect getGeoRect() {
        NTGeoRect geoRect = new NTGeoRect();
        // The native side writes the minimum and maximum corners straight into the new rect's
        // Point fields. The boolean result is ignored, so the caller gets the rect whatever the
        // native call returned.
        ndkGetBoundingRect(mInstance, geoRect.mMinLocation, geoRect.mMaxLocation);
        return geoRect;
    }

    /**
     * 境界線の色を取得します。
     *
     * @return 境界線の色
     */
    public synchronized int getLineColor() {
        return ndkGetLineColor(mInstance);
    }

    /**
     * 境界線幅を取得します。<br>
     *
     * @return 境界線幅
     */
    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    /**
     * ネイティブインスタンスを取得します。
     *
     * @return ネイティブインスタンス
     */
    public long getNative() {
        // Returns the raw handle without taking the lock, so other native wrappers can use it as a
        // pointer.
        return mInstance;
    }

    /**
     * 指定緯度経度情報とポリゴンが交差しているかを判定します。
     *
     * @param location 判定に利用する緯度経度情報を指定します。
     * @return 当たっている場合、trueを返します。
     */
    public synchronized boolean intersectsPointByWorld(NTGeoLocation location) {
        // Latitude comes before longitude here, both in milliseconds, which is the reverse of the
        // X-then-Y order the route segments use.
        return ndkIntersectsPointByWorld(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * 描画します。
     *
     * @param rendererContext レンダラーコンテキスト
     * @param camera         カメラ
     */
    public synchronized void render(GraphicContext rendererContext, NTNvProjectionCamera camera) {
        // With no camera nothing is drawn and the native render is not called.
        if (camera == null) {
            return;
        }
        // The context must be a GlGraphicContext, or the cast throws ClassCastException. Its
        // native instance is the draw pointer the native renderer takes.
        long drawParam = ((GlGraphicContext) rendererContext).getNative().getInstance();
        ndkRender(mInstance, drawParam, camera.getNative());
    }

    /**
     * 色を設定します。
     *
     * @param color 色
     */
    public synchronized void setColor(int color) {
        ndkSetColor(mInstance, color);
    }

    /**
     * 境界線の色を設定します。
     *
     * @param color 境界線の色
     */
    public synchronized void setLineColor(int color) {
        ndkSetLineColor(mInstance, color);
    }

    /**
     * 境界線幅を設定します。
     *
     * @param width 境界線幅
     */
    public synchronized void setLineWidth(float width) {
        ndkSetLineWidth(mInstance, width);
    }

    /**
     * ステンシルを有効にします。
     *
     * @param enabled 有効にする場合、trueを指定します。
     */
    public synchronized void setStencilEnabled(boolean enabled) {
        ndkSetStencilEnabled(mInstance, enabled);
    }

    /**
     * テクスチャを設定します。<br>
     *
     * @param texture テクスチャ
     */
    public synchronized void setTexture(NativeITexture2D texture) {
        // A null texture is sent as handle 0 instead of calling getInstance on null.
        if (texture == null) {
            ndkSetTexture(mInstance, 0);
            return;
        }
        ndkSetTexture(mInstance, texture.getInstance());
    }

    // -------------------------
    // JNI
    // -------------------------
    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkGetBoundingRect(long instance, Point minLocation, Point maxLocation);

    private static native int ndkGetColor(long instance);

    private static native int ndkGetLineColor(long instance);

    private static native float ndkGetLineWidth(long instance);

    private static native boolean ndkIntersectsPointByWorld(long instance, long latMillsec, long lonMillsec);

    private static native boolean ndkRender(long instance, long graphicContextPtr, long cameraPtr);

    private static native boolean ndkSetColor(long instance, int color);

    private static native boolean ndkSetLineColor(long instance, int color);

    private static native boolean ndkSetLineWidth(long instance, float width);

    private static native boolean ndkSetStencilEnabled(long instance, boolean enabled);

    private static native boolean ndkSetTexture(long instance, long texture);
}
