package com.sysazo.components.map3.render.ndk;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import app.location.DatumHolder;

/**
 * カメラ。ネイティブ側のカメラインスタンスを保持し、位置・向き・傾き・表示サイズから
 * 緯度経度とスクリーン座標の変換、表示範囲のメッシュ算出を行います。
 */
public class NTNvCamera {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    protected long mInstance = 0;

    public NTNvCamera() {
        mInstance = ndkCreate();
    }

    /**
     * ネイティブインスタンスを取得します.
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * ネイティブインスタンスを破棄します.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 他のカメラの状態をコピーします.
     */
    public void set(NTNvCamera camera) {
        ndkSet(mInstance, camera.getNative());
    }

    public void reset() {
        ndkReset(mInstance);
    }

    public void setLocation(NTGeoLocation location) {
        ndkSetLocation(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    public NTGeoLocation getLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetLocation(mInstance, location);
        return location;
    }

    public void setDirection(float direction) {
        ndkSetDirection(mInstance, direction);
    }

    public float getDirection() {
        return ndkGetDirection(mInstance);
    }

    public void setTilt(float tilt) {
        ndkSetTilt(mInstance, tilt);
    }

    public float getTilt() {
        return ndkGetTilt(mInstance);
    }

    public float getPolar() {
        return ndkGetPolar(mInstance);
    }

    public void setPolar(float polar) {
        ndkSetPolar(mInstance, polar);
    }

    public void setScale(float scaleX, float scaleY) {
        ndkSetScale(mInstance, scaleX, scaleY);
    }

    public void setClientSize(float width, float height) {
        ndkSetClientSize(mInstance, width, height);
    }

    public float getClientWidth() {
        return ndkGetClientWidth(mInstance);
    }

    public float getClientHeight() {
        return ndkGetClientHeight(mInstance);
    }

    public RectF getClientRect() {
        return new RectF(0.0f, 0.0f, getClientWidth(), getClientHeight());
    }

    public void setTileSize(int tileSize) {
        ndkSetTileSize(mInstance, tileSize);
    }

    public int getTileSize() {
        return ndkGetTileSize(mInstance);
    }

    public float getTileZoomLevel() {
        return ndkGetTileZoomLevel(mInstance);
    }

    public int getMeshScale() {
        return ndkGetMeshScale(mInstance);
    }

    public float getMeshZoom() {
        return ndkGetMeshZoom(mInstance);
    }

    /**
     * 緯度経度(ミリ秒)あたりのピクセル数を縦横それぞれ取得します.
     */
    public PointF getWorldToPixelScale() {
        PointF scale = new PointF();
        ndkGetWorldToPixelScale(mInstance, scale);
        return scale;
    }

    /**
     * タイルズームレベルに合わせて縮尺情報を設定します.
     */
    public void setScaleInfoByTileZoomLevel(int tileZoomLevel, int tileSize) {
        setScaleInfoByTileZoomLevel((float) tileZoomLevel, tileSize);
    }

    /**
     * 小数のタイルズームレベルに合わせて縮尺情報を設定します.
     */
    public void setScaleInfoByTileZoomLevel(float tileZoomLevel, int tileSize) {
        ndkSetScaleInfoByTileZoomLevel(mInstance, tileZoomLevel, tileSize);
    }

    /**
     * メッシュ縮尺とメッシュ内ズームで縮尺情報を設定します (getMeshScale/getMeshZoom の逆).
     */
    public void setScaleZoom(int meshScale, float meshZoom) {
        ndkSetScaleZoom(mInstance, meshScale, meshZoom);
    }

    /**
     * 表示中心をクライアント座標でずらします.
     */
    public void setOffsetCenter(float x, float y) {
        ndkSetOffsetCenter(mInstance, x, y);
    }

    /**
     * タイルを表示する状態に設定します.
     */
    public void setConditionByTile(int x, int y, int zoom, int scale, DatumHolder datumHolder) {
        ndkSetConditionByTile(mInstance, x, y, zoom, scale, NTNvDatumUtil.getNvDatumType(datumHolder.datum));
    }

    public String[] calcMeshArray() {
        return nonNull(ndkCalcMeshArray(mInstance));
    }

    public String[] calcDrawRectMeshArray() {
        return nonNull(ndkCalcDrawRectMeshArray(mInstance));
    }

    public void setProjectionPerspective() {
        ndkSetProjectionPerspective(mInstance);
    }

    public void setProjectionOrtho2D() {
        ndkSetProjectionOrtho2D(mInstance);
    }

    public boolean isInsideRegion(NTGeoLocation location) {
        return ndkIsInsideRegion(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * 緯度経度が表示範囲に入っているか.
     */
    public boolean isLocationInView(NTGeoLocation location) {
        return ndkIsLocationInView(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    public RectF getDrawArea() {
        RectF rect = new RectF();
        ndkGetDrawArea(mInstance, rect);
        return rect;
    }

    public RectF getSkyRect() {
        RectF rect = new RectF();
        ndkGetSkyRect(mInstance, rect);
        return rect;
    }

    public NTGeoRect getBoundingRect() {
        NTGeoLocation min = new NTGeoLocation();
        NTGeoLocation max = new NTGeoLocation();
        ndkGetBoundingRect(mInstance, min, max);
        return new NTGeoRect(min, max);
    }

    public PointF worldToClient(NTGeoLocation location) {
        PointF result = new PointF();
        worldToClient(location, result);
        return result;
    }

    public boolean worldToClient(NTGeoLocation location, PointF result) {
        return worldToClient(location.getLatitudeMillSec(), location.getLongitudeMillSec(), result);
    }

    public boolean worldToClient(int latitudeMillSec, int longitudeMillSec, PointF result) {
        return ndkWorldToClient(mInstance, latitudeMillSec, longitudeMillSec, result);
    }

    public NTGeoLocation clientToWorld(float x, float y) {
        NTGeoLocation location = new NTGeoLocation();
        ndkClientToWorld(mInstance, x, y, location);
        return location;
    }

    public NTGeoLocation clientToWorld(PointF point) {
        return clientToWorld(point.x, point.y);
    }

    public PointF worldToGround(NTGeoLocation location) {
        return worldToGround(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    public PointF worldToGround(int latitudeMillSec, int longitudeMillSec) {
        PointF result = new PointF();
        ndkWorldToGround(mInstance, latitudeMillSec, longitudeMillSec, result);
        return result;
    }

    public NTGeoLocation groundToWorld(float x, float y) {
        NTGeoLocation location = new NTGeoLocation();
        ndkGroundToWorld(mInstance, x, y, location);
        return location;
    }

    public PointF clientToGround(PointF client) {
        PointF result = new PointF();
        ndkClientToGround(mInstance, client.x, client.y, result);
        return result;
    }

    private static String[] nonNull(String[] meshArray) {
        return meshArray != null ? meshArray : new String[0];
    }

    private native long ndkCreate();

    private native void ndkDestroy(long instance);

    private native void ndkSet(long instance, long camera);

    private native void ndkReset(long instance);

    private native void ndkSetLocation(long instance, int latitudeMillSec, int longitudeMillSec);

    private native boolean ndkGetLocation(long instance, NTGeoLocation result);

    private native void ndkSetDirection(long instance, float direction);

    private native float ndkGetDirection(long instance);

    private native void ndkSetTilt(long instance, float tilt);

    private native float ndkGetTilt(long instance);

    private native float ndkGetPolar(long instance);

    private native void ndkSetPolar(long instance, float polar);

    private native void ndkSetScale(long instance, float scaleX, float scaleY);

    private native void ndkSetClientSize(long instance, float width, float height);

    private native float ndkGetClientWidth(long instance);

    private native float ndkGetClientHeight(long instance);

    private native void ndkSetTileSize(long instance, int tileSize);

    private native int ndkGetTileSize(long instance);

    private native float ndkGetTileZoomLevel(long instance);

    private native int ndkGetMeshScale(long instance);

    private native float ndkGetMeshZoom(long instance);

    private native boolean ndkGetWorldToPixelScale(long instance, PointF result);

    private native void ndkSetScaleInfoByTileZoomLevel(long instance, float tileZoomLevel, int tileSize);

    private native void ndkSetScaleZoom(long instance, int meshScale, float meshZoom);

    private native void ndkSetOffsetCenter(long instance, float x, float y);

    private native void ndkSetConditionByTile(long instance, int x, int y, int zoom, int scale, int datum);

    private native String[] ndkCalcMeshArray(long instance);

    private native String[] ndkCalcDrawRectMeshArray(long instance);

    private native void ndkSetProjectionPerspective(long instance);

    private native void ndkSetProjectionOrtho2D(long instance);

    private native boolean ndkIsInsideRegion(long instance, int latitudeMillSec, int longitudeMillSec);

    private native boolean ndkIsLocationInView(long instance, int latitudeMillSec, int longitudeMillSec);

    private native boolean ndkGetDrawArea(long instance, RectF result);

    private native boolean ndkGetSkyRect(long instance, RectF result);

    private native boolean ndkGetBoundingRect(long instance, NTGeoLocation min, NTGeoLocation max);

    private native boolean ndkWorldToClient(long instance, int latitudeMillSec, int longitudeMillSec, PointF result);

    private native boolean ndkClientToWorld(long instance, float x, float y, NTGeoLocation result);

    private native boolean ndkWorldToGround(long instance, int latitudeMillSec, int longitudeMillSec, PointF result);

    private native boolean ndkGroundToWorld(long instance, float x, float y, NTGeoLocation result);

    private native boolean ndkClientToGround(long instance, float x, float y, PointF result);
}
