package com.sysazo.components.map3.render.ndk.gl.route;

import app.location.MillSecBounds;
import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 複数のセグメントをつないだクラスです。<br>
 *
 */
public class NTNvMultiSegment {

    /**
     * クエリ用リスナー
     */
    public interface NTMultiSegmentIntersectsListener {
        boolean notifyIntersects(NTNvLocationSegment segment);
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

    /**
     * Mirrors the segments added to the native multi-segment, in insertion order. destroy()
     * destroys every segment in this list.
     */
    private final List<NTNvLocationSegment> mSegmentList = new LinkedList<NTNvLocationSegment>();
    /**
     * The segments created by addLocationList. clear() destroys only these; a segment passed to
     * addSegment stays its caller's, who may add it again after a clear.
     */
    private final List<NTNvLocationSegment> mOwnedSegmentList = new LinkedList<NTNvLocationSegment>();
    private long mInstance;

    public NTNvMultiSegment() {
        mInstance = ndkCreate();
    }

    /**
     * 点列をセグメントとして登録します。<br>
     *
     * @param locationList 点列
     */
    public synchronized void addLocationList(List<NTGeoLocation> locationList) {
        NTNvLocationSegment segment = new NTNvLocationSegment();
        // The new segment is created and filled before it is registered. This multi-segment then
        // owns it, and clear() or destroy() frees it.
        segment.setLocationList(locationList);
        addSegment(segment);
        mOwnedSegmentList.add(segment);
    }

    /**
     * セグメントを登録します。
     *
     * @param locationSegment セグメント
     */
    public synchronized void addSegment(NTNvLocationSegment locationSegment) {
        mSegmentList.add(locationSegment);
        // The Java list and the native object are kept in step: one add on each side.
        ndkAdd(mInstance, locationSegment.getNative());
    }

    /**
     * 登録しているデータをクリアします。<br>
     */
    public synchronized void clear() {
        // Segments are detached from both sides; those created by addLocationList are then
        // destroyed.
        mSegmentList.clear();
        ndkClear(mInstance);
        for (NTNvLocationSegment segment : mOwnedSegmentList) {
            segment.destroy();
        }
        mOwnedSegmentList.clear();
    }

    /**
     * 本セグメントを破棄します。<br>
     */
    public synchronized void destroy() {
        // Each owned segment is destroyed before the native multi-segment itself.
        for (NTNvLocationSegment segment : mSegmentList) {
            segment.destroy();
        }
        mSegmentList.clear();
        mOwnedSegmentList.clear();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 指定したMillSecRectと交差するかを判定します。<br>
     * 後に登録したセグメントから順に判定します。
     *
     * @param millSecBounds  矩形
     * @param intersectsListener 指定がある場合、交差したセグメントをlistenerのnotifyIntersects()に通知します。trueが返されると判定を終了します。
     * @return 交差するセグメントを持っている場合true
     */
    public synchronized boolean intersects(MillSecBounds millSecBounds, NTMultiSegmentIntersectsListener intersectsListener) {
        if (millSecBounds == null) return false;

        boolean intersects = false;

        // Walks from the last-added segment back to the first.
        for (ListIterator<NTNvLocationSegment> i = mSegmentList.listIterator(mSegmentList.size()); i.hasPrevious(); ) {
            NTNvLocationSegment segment = i.previous();
            if (segment.intersects(millSecBounds)) {
                intersects = true;
                // With no listener, the search stops at the first hit.
                if (intersectsListener == null) break;
                // The listener is told about each hit in turn and stops the search by returning
                // true.
                if (intersectsListener.notifyIntersects(segment)) break;
            }
        }
        return intersects;
    }

    /**
     * 指定したビューポート内で地平面とセグメントとの交差を判定します。<br>
     *
     * @param camera     カメラです
     * @param viewport   ビューポートです。
     * @param offsetZ    Z方向への補正値です。
     * @param outResult  地平面との交点です。
     * @return ネイティブ処理の結果です。
     */
    public synchronized long intersectsByGround(NTNvCamera camera, RectF viewport, float offsetZ, PointF outResult) {
        // The viewport edges are passed as left, top, right, bottom. The native result is written
        // into outResult.
        return ndkIntersectsByGround(mInstance, camera.getNative(), viewport.left, viewport.top, viewport.right, viewport.bottom, offsetZ, outResult);
    }

    /**
     * 指定したGeoRectの範囲にセグメントが含まれているか判定します。
     */
    public synchronized boolean isInGeoRect(NTGeoRect geoRect) {
        // Returns on the first segment whose cached bounds intersect geoRect; an empty list gives
        // false.
        for (NTNvLocationSegment segment : mSegmentList) {
            if (segment.isInGeoRect(geoRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 描画します。<br>
     *
     * @param rendererContext レンダラーコンテキスト
     * @param camera         カメラ
     * @param painter        描画に使用されるPainter
     */
    public synchronized void render(GraphicContext rendererContext, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        if (camera == null || painter == null) return;
        painter.preRender(rendererContext);
        long drawParam = ((GlGraphicContext) rendererContext).getNative().getInstance();
        // Same as the offset overload with an offset Z of 0.
        ndkRender(mInstance, drawParam, camera.getNative(), painter.getNative(), 0);
    }

    /**
     * 描画します。<br>
     *
     * @param rendererContext レンダラーコンテキスト
     * @param camera         カメラ
     * @param painter        描画に使用されるPainter
     * @param offsetZ        Z方向への補正値
     */
    public synchronized void render(GraphicContext rendererContext, NTNvProjectionCamera camera, INTNvGLStrokePainter painter, float offsetZ) {
        if (camera == null || painter == null) return;
        painter.preRender(rendererContext);
        long drawParam = ((GlGraphicContext) rendererContext).getNative().getInstance();
        ndkRender(mInstance, drawParam, camera.getNative(), painter.getNative(), offsetZ);
    }

    // -------------------------
    // JNI
    // -------------------------
    private static native boolean ndkAdd(long instance, long segment);

    private static native boolean ndkClear(long instance);

    private static native long ndkCreate();

    private static native boolean ndkDestroy(long instance);

    private static native long ndkIntersectsByGround(long instance, long camera, float margVP_x, float margVP_y, float margVP_z, float margVP_w, float offsetZ, PointF outResult);

    private static native boolean ndkRender(long instance, long graphicContextPtr, long cameraPtr, long painterPtr, float offsetZ);
}
