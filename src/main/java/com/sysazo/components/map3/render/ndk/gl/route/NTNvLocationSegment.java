/*
 * Holds a point sequence in a native segment and uses it to draw a line with a stroke painter and
 * to test overlap with a rectangle. Points are stored as X = longitude and Y = latitude in
 * milliseconds. The bulk setters clear the native points, add each point, then cache the native
 * bounding box in mGeoRect, which getGeoRect and isInGeoRect read. The simplification values
 * (Manhattan reduction, reduction zoom level, tolerance) and visibility are kept only on the
 * native side and are read back from there.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import app.location.MillSecBounds;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

/**
 * 緯度経度の列を持つクラスです。<br>
 *
 */
public class NTNvLocationSegment {

    static {
        // Besides NvShared and NvRenderer, this class also loads TIAccess, RS6 and NvRendererUtil,
        // in that order.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");

        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    /**
     * Native segment handle. It is 0 after destroy.
     */
    private long mInstance;
    /**
     * Bounds cached by the last bulk set. clearLocation does not update it, and it is null for a
     * segment made from an existing handle until a bulk set.
     */
    private NTGeoRect mGeoRect;

    /**
     * mGeoRect starts as a fresh NTGeoRect here, so isInGeoRect tests that rect, not the native
     * bounds, until a bulk set replaces it.
     */
    public NTNvLocationSegment() {
        mInstance = ndkCreate();
        mGeoRect = new NTGeoRect();
    }

    /**
     * Wraps a native segment created elsewhere, and mGeoRect is left null.
     */
    public NTNvLocationSegment(long nativeSegmentInstance) {
        mInstance = nativeSegmentInstance;
    }

    /**
     * ポイントを追加します。
     *
     * @param coordY Y座標
     * @param coordX X座標
     */
    private void addLocation(int coordY, int coordX) {
        // The arguments arrive as Y then X but are sent to native as X then Y.
        ndkAddLocation(mInstance, coordX, coordY);
    }

    /**
     * ポイントを追加します。
     *
     * @param location ポイント
     */
    private void addLocation(NTGeoLocation location) {
        // Null points are skipped. Longitude goes in as X and latitude as Y.
        if (location == null) return;
        ndkAddLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * ポイント列を囲む四角形を取得します。
     *
     * @return ポイント列を囲むGeoRect
     */
    private NTGeoRect getBoundingBox() {
        NTGeoRect geoRect = new NTGeoRect();
        // The native side fills the min and max Points of the new rect. The result flag is
        // ignored.
        ndkGetBoundingBox(mInstance, geoRect.mMinLocation, geoRect.mMaxLocation);
        return geoRect;
    }

    /**
     * ポイント列をクリアします。
     */
    public void clearLocation() {
        // Only the native points are cleared, so mGeoRect keeps the previous bounds.
        ndkClearLocation(mInstance);
    }

    /**
     * 本セグメントを破棄します。
     */
    public void destroy() {
        // The handle is zeroed after the native segment is freed, so later calls pass 0.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * geoRectを取得します。
     */
    public NTGeoRect getGeoRect() {
        // Returns the cached rect as it is, without recomputing it. It may be null for a wrapped
        // segment.
        return mGeoRect;
    }

    /**
     * 簡略化に用いるしきい値を取得します。
     *
     * @return しきい値
     */
    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    /**
     * 本インスタンスのポインタを取得します。
     *
     * @return インスタンス
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * 簡略化を行うズームレベルを取得します。
     *
     * @return ズームレベル
     */
    public float getReductZoomLevel() {
        return ndkGetReductZoomLevel(mInstance);
    }

    /**
     * 簡略化の閾値を取得します。
     *
     * @return 閾値
     */
    public int getTolerance() {
        return ndkGetTolerance(mInstance);
    }

    /**
     * 指定されたMillSecRectと交差するかを返します。<br>
     *
     * @param millSecRect 矩形
     * @return 交差する場合true
     */
    public boolean intersects(MillSecBounds millSecRect) {
        // A null rectangle counts as no intersection.
        if (millSecRect == null) return false;
        // Each corner is converted to NTGeoLocation only so that its longitude and latitude can be
        // read as X and Y.
        NTGeoLocation minLocation = new NTGeoLocation(millSecRect.minLatitude, millSecRect.minLongitude);
        NTGeoLocation maxLocation = new NTGeoLocation(millSecRect.maxLatitude, millSecRect.maxLongitude);
        // The call sends min X, min Y, max X, max Y, meaning min longitude, min latitude, max
        // longitude, max latitude.
        return ndkTouch(mInstance, minLocation.getLongitudeMillSec(), minLocation.getLatitudeMillSec(), maxLocation.getLongitudeMillSec(), maxLocation.getLatitudeMillSec());
    }

    /**
     * 指定したGeoRectの範囲にセグメントが含まれているか判定します。
     */
    public boolean isInGeoRect(NTGeoRect geoRect) {
        // This tests against the cached mGeoRect from the last bulk set, or against the current
        // native bounds when no bulk set has been made yet.
        NTGeoRect rect = (mGeoRect != null) ? mGeoRect : getBoundingBox();
        return rect.intersects(geoRect);
    }

    /**
     * 描画します。
     *
     * @param rendererContext レンダラーコンテキスト
     * @param camera          カメラ
     * @param painter         ペインター
     */
    public void render(GraphicContext rendererContext, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        // Nothing is drawn without both a camera and a painter.
        if (camera == null || painter == null) return;
        // The painter is prepared with the context before its native handle is passed to the
        // render.
        painter.preRender(rendererContext);
        // The context must be a GlGraphicContext, or the cast throws.
        long drawParam = ((GlGraphicContext) rendererContext).getNative().getInstance();
        ndkRender(mInstance, drawParam, camera.getNative(), painter.getNative());
    }

    /**
     * ポイントを一括で設定します。
     *
     * @param pointIntegerList ポイントリスト
     */
    public void setLocationIntegerList(List<List<Integer>> pointIntegerList) {
        // Each inner list is [x, y]. For example, [1000, 2000] adds X=1000 and Y=2000. A null
        // element or an inner list shorter than two throws.
        clearLocation();
        for (List<Integer> point : pointIntegerList) {
            //Y座標
            int coordY = point.get(1);
            //X座標
            int coordX = point.get(0);
            //ポイントを設定、更新
            addLocation(coordY, coordX);
        }
        // Bounds are taken from native once after all points are added, replacing the cached rect.
        mGeoRect = getBoundingBox();
    }

    /**
     * ポイントを一括で設定します。
     *
     * @param locationList ポイントリスト
     */
    public void setLocationList(List<NTGeoLocation> locationList) {
        // Null locations in the list are skipped by addLocation, so they don't affect the bounds.
        clearLocation();
        for (NTGeoLocation location : locationList) {
            addLocation(location);
        }
        mGeoRect = getBoundingBox();
    }

    /**
     * 簡略化に用いるしきい値を設定します。
     *
     * @param manhattanReduction しきい値
     */
    public void setManhattanReduction(float manhattanReduction) {
        // Stored only natively; getManhattanReduction reads it back from there.
        ndkSetManhattanReduction(mInstance, manhattanReduction);
    }

    /**
     * 簡略化を行うズームレベルを設定します。
     *
     * @param reductZoomLevel ズームレベル
     */
    public void setReductZoomLevel(float reductZoomLevel) {
        ndkSetReductZoomLevel(mInstance, reductZoomLevel);
    }

    /**
     * 簡略化の閾値を設定します。
     *
     * @param tolerance 閾値
     */
    public void setTolerance(int tolerance) {
        ndkSetTolerance(mInstance, tolerance);
    }

    /**
     * 表示/非表示の設定を行います。<br>
     *
     * @param visible 表示する場合はtrue
     */
    public void setVisible(boolean visible) {
        ndkSetVisible(mInstance, visible);
    }

    // -------------------------
    // JNI
    // -------------------------
    private static native boolean ndkAddLocation(long instance, int coordX, int coordY);

    private static native boolean ndkClearLocation(long instance);

    private static native long ndkCreate();

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkGetBoundingBox(long instance, Point outMinLocation, Point outMaxLocation);

    private static native float ndkGetManhattanReduction(long instance);

    private static native float ndkGetReductZoomLevel(long instance);

    private static native int ndkGetTolerance(long instance);

    private static native boolean ndkRender(long instance, long graphicContextPtr, long cameraPtr, long painterPtr);

    private static native boolean ndkSetManhattanReduction(long instance, float manhattanReduction);

    private static native boolean ndkSetReductZoomLevel(long instance, float reductZoomLevel);

    private static native boolean ndkSetTolerance(long instance, int tolerance);

    private static native boolean ndkSetVisible(long instance, boolean visible);

    /**
     * Native test behind intersects, which passes X before Y for each corner.
     */
    private static native boolean ndkTouch(long instance, int minCoordX, int minCoordY, int maxCoordX, int maxCoordY);
}
