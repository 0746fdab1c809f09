package com.sysazo.components.map3.render.ndk.gl.route;

import android.graphics.Point;

import app.location.MillSecBounds;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.layer.route.RouteGeometryData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

/**
 * 経路を描画するクラスの基底。経路の形状と描画はネイティブ側で保持します。<br>
 * 描画の前後にOnRenderListenerへ通知します。
 */
public class NTNvRoute {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 描画の通知を受け取るリスナ.
     */
    public interface OnRenderListener {

        /**
         * 描画前に呼ばれます.
         */
        void onStartRender();

        /**
         * 描画後に呼ばれます.
         * @return 続けて描画が必要な場合はtrue
         */
        boolean onEndRender();
    }

    private long mInstance;
    private boolean mIsVisible = true;
    private int mPriority = 0;
    private OnRenderListener mOnRenderListener;

    public NTNvRoute(long nativeInstance) {
        mInstance = nativeInstance;
    }

    public long getNative() {
        return mInstance;
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 経路を描画します.
     * @return 続けて描画が必要な場合はtrue
     */
    public synchronized boolean render(GraphicContext rendererContext, NTNvProjectionCamera camera) {
        if (!mIsVisible) {
            return false;
        }
        OnRenderListener listener = mOnRenderListener;
        if (listener != null) {
            listener.onStartRender();
        }
        boolean needsRender = ndkRender(mInstance, ((GlGraphicContext) rendererContext).getNative().getInstance(), camera.getNative());
        if (listener != null) {
            needsRender |= listener.onEndRender();
        }
        return needsRender;
    }

    public synchronized void addPainter(INTNvGLStrokePainter painter) {
        ndkAddPainter(mInstance, painter.getNative());
    }

    public synchronized void clearPainter() {
        ndkClearPainter(mInstance);
    }

    public void setManhattanReduction(float reduction) {
        ndkSetManhattanReduction(mInstance, reduction);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public OnRenderListener getOnRenderListener() {
        return mOnRenderListener;
    }

    public void setOnRenderListener(OnRenderListener listener) {
        mOnRenderListener = listener;
    }

    public int getMaxLevel() {
        return ndkGetMaxLevel(mInstance);
    }

    public void setMaxLevel(int level) {
        ndkSetMaxLevel(mInstance, level);
    }

    public float getMaxVertexData() {
        return ndkGetMaxVertexData(mInstance);
    }

    public void setMaxVertexData(float vertexData) {
        ndkSetMaxVertexData(mInstance, vertexData);
    }

    public void clearMaxVertexData() {
        ndkClearMaxVertexData(mInstance);
    }

    public float getMinVertexData() {
        return ndkGetMinVertexData(mInstance);
    }

    public void setMinVertexData(float vertexData) {
        ndkSetMinVertexData(mInstance, vertexData);
    }

    public void clearMinVertexData() {
        ndkClearMinVertexData(mInstance);
    }

    /**
     * 経路を囲む矩形を取得します.
     */
    public NTGeoRect getBoundingBox() {
        NTGeoLocation min = new NTGeoLocation();
        NTGeoLocation max = new NTGeoLocation();
        ndkGetBoundingBox(mInstance, min, max);
        return new NTGeoRect(min, max);
    }

    public NTGeoLocation getFirstLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetFirstLocation(mInstance, location);
        return location;
    }

    public NTGeoLocation getEndLocation() {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetEndLocation(mInstance, location);
        return location;
    }

    /**
     * カメラの表示範囲に入っている経路上の位置を取得します. 無い場合はnullです.
     */
    public NTGeoLocation getInViewRouteLocation(NTNvCamera camera) {
        NTGeoLocation location = new NTGeoLocation();
        if (!ndkGetInViewRouteLocation(mInstance, camera.getNative(), location)) {
            return null;
        }
        return location;
    }

    /**
     * 経路が範囲に掛かっているか.
     */
    public boolean touch(MillSecBounds bounds) {
        return ndkTouch(mInstance, bounds.minLatitude, bounds.minLongitude, bounds.maxLatitude, bounds.maxLongitude);
    }

    /**
     * 経路の形状データのリストを作成します.
     */
    public List<RouteGeometryData> getRouteGeometryDataList() {
        return new NativeRouteGeometriesData(ndkCreateRouteGeometries(mInstance)).toRouteGeometryDataList();
    }

    private native void ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long graphicContext, long camera);

    private native boolean ndkAddPainter(long instance, long painter);

    private native boolean ndkClearPainter(long instance);

    private native boolean ndkSetManhattanReduction(long instance, float reduction);

    private native int ndkGetMaxLevel(long instance);

    private native boolean ndkSetMaxLevel(long instance, int level);

    private native float ndkGetMaxVertexData(long instance);

    private native boolean ndkSetMaxVertexData(long instance, float vertexData);

    private native boolean ndkClearMaxVertexData(long instance);

    private native float ndkGetMinVertexData(long instance);

    private native boolean ndkSetMinVertexData(long instance, float vertexData);

    private native boolean ndkClearMinVertexData(long instance);

    private native boolean ndkGetBoundingBox(long instance, Point min, Point max);

    private native boolean ndkGetFirstLocation(long instance, Point result);

    private native boolean ndkGetEndLocation(long instance, Point result);

    private native boolean ndkGetInViewRouteLocation(long instance, long camera, Point result);

    private native boolean ndkTouch(long instance, int minLatitude, int minLongitude, int maxLatitude, int maxLongitude);

    private native long ndkCreateRouteGeometries(long instance);
}
