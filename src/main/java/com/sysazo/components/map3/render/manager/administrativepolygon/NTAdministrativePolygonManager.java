/*
 * Turns administrative-area codes registered by callers into filled polygons and outlines on the
 * administrative polygon overlay. On each camera update it checks the meta serial. It then asks
 * the loader for binary polygon data for codes that are neither built nor awaiting a parse, and
 * hands that binary to one background thread that builds native polygon data a few entries per
 * pass. Codes with built data whose zoom range contains the current tile zoom level enter the
 * drawing map, and codes no longer requested, out of range or without data leave it. The drawing
 * map is then grouped by fill color and by line style, at most one renderable is built per group,
 * and groups that disappeared are moved to the overlay's removed lists under the overlay lock.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import control.OnAdministrativePolygonListener;

import app.render.gl.RenderUtils;
import app.render.gl.GraphicContext;
import app.render.gl.LineRenderable;
import app.render.gl.PolygonGeometryWrapper;
import app.render.gl.RainfallRenderable;
import app.render.gl.GlGraphicContext;
import app.render.gl.LineGeometry;
import app.render.gl.UnlitColorMaterial;

import map.administrative.AdministrativePolygonOverlay;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvAdministrativePolygonsData;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLAdministrativeHairLineGeometryBuilder;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLAdministrativeLineGeometryBuilder;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLAdministrativePolygonGeometryBuilder;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLBinaryPolygonBuilder;

import app.location.RgbaColor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 行政区ポリゴンレイヤの管理クラス。
 */
public class NTAdministrativePolygonManager extends NTAbstractGLManager {

    /**
     * Cap for one background parse pass. The check `mCreateCounter > MAX_POLYGON_CREATE` runs
     * after parse increments the counter, so the counter must reach 5 to break. It is reset only
     * when it trips the cap or in onStop, so a count left over from an earlier pass can end the
     * next pass sooner.
     */
    private static final int MAX_POLYGON_CREATE = 4;
    /**
     * Supplies meta and main data from its cache, or takes a request into its queue when the cache
     * has nothing yet.
     */
    private INTAdministrativePolygonLoader mAdministrativePolygonLoader;
    /**
     * Supplies default colors, width, zoom range and visibility. It stays null until a condition
     * is set, and updateAdministrativePolygon returns early while it is null.
     */
    private NTAdministrativePolygonCondition mCondition;
    /**
     * Assigned in init(). init() must run before a condition is set, because
     * setAdministrativePolygonCondition writes the filter fields of this overlay.
     */
    private AdministrativePolygonOverlay mAdministrativePolygonLayer;

    /**
     * Codes callers asked for, with their styling. Hiding the layer keeps these entries, and only
     * removal calls or a condition refresh drop them.
     */
    private Map<String, NTAdministrativePolygonData> mPolygonRequestMap = new ConcurrentHashMap<>();
    //NTNvAdministrativePolygonsData作成用データ
    private Map<String, byte[]> mCreatingFigureMap = new ConcurrentHashMap<>();
    //描画中のPolygon
    private Map<String, NTAdministrativePolygonsDrawData> mDrawingPolygonsMap = new HashMap<>();
    /**
     * Built native data per code. clearCache leaves this map untouched, so stop and unload keep
     * it, and onDestroy destroys each entry.
     */
    private Map<String, NTNvAdministrativePolygonsData> mPolygonsDataMap = new HashMap<>();
    /**
     * Filled in parse before the data is built, so a code whose build fails still has a rect here.
     */
    private Map<String, NTGeoRect> mGeoRectMap = new HashMap<>();
    /**
     * Last meta result taken from the loader. Whenever a different serial is stored, the drawing
     * cache is cleared.
     */
    private NTAdministrativePolygonMetaRequestResult mMetaResult;
    /**
     * Mirrors the overlay's outside filter flag and becomes the stencil-test setting of every
     * material created afterwards.
     */
    private boolean mIsFilterEnabled;
    private OnAdministrativePolygonListener mOnAdministrativePolygonListener;

    /**
     * A single thread runs parse passes one after another, and mIsBusy keeps at most one pass
     * submitted at a time.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Counts entries handled by parse, whether they succeeded or not, toward MAX_POLYGON_CREATE.
     */
    private int mCreateCounter = 0;
    // NTNvAdministrativePolygonsDataの生成処理中フラグ。
    private boolean mIsBusy = false;

    /**
     * Only stores the loader. The overlay is fetched later in init().
     */
    public NTAdministrativePolygonManager(NTMapGLContext mapGLContext, INTAdministrativePolygonLoader loader) {
        super(mapGLContext);
        mAdministrativePolygonLoader = loader;
    }

    @Override
    public void init() {
        // The overlay comes from the shared render context of the map GL context.
        mAdministrativePolygonLayer = mMapGLContext.renderContext.administrativePolygonLayer;
    }

    /**
     * マネージャー用のコンディションを設定する。
     *
     * @param condition マネージャー用のコンディション
     */
    public void setAdministrativePolygonCondition(NTAdministrativePolygonCondition condition) {
        // A null condition is ignored and the previous one, if any, stays in effect.
        if (condition == null) {
            return;
        }

        // Detaches the listener from the old condition so that its status changes no longer
        // refresh this manager.
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        // setPolygonFigureVisible acts only when passed false. So the display is cleared only when
        // this callback gets true while mCondition.isVisible() returns false. In every case a
        // redraw is requested.
        mCondition.setStatusChangeListener(new NTAdministrativePolygonCondition.NTOnAdministrativePolygonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean newVisibility) {
                if (newVisibility) {
                    setPolygonFigureVisible(mCondition.isVisible());
                }
                invalidate();
            }
        });

        // The value -1 means no outside color. Any other int becomes an RgbaColor and turns the
        // overlay's outside filter on.
        int outsideColor = mCondition.getOutsideColor();

        if (outsideColor != -1) {
            mIsFilterEnabled = true;
            mAdministrativePolygonLayer.outsideFilterEnabled = true;
            mAdministrativePolygonLayer.outsideColor = new RgbaColor(outsideColor);
        } else {
            mIsFilterEnabled = false;
            mAdministrativePolygonLayer.outsideFilterEnabled = false;
        }

        // Drops every request and renderable, so codes added before this condition was set must be
        // added again.
        refreshCondition();
    }

    public void setAdministrativePolygonListener(final OnAdministrativePolygonListener listener) {

    }

    /**
     * 行政区ポリゴンを追加する。
     *
     * @param code    行政区コード
     * @param polygon 適用するポリゴン情報
     */
    public synchronized void addAdministrativePolygon(String code, NTAdministrativePolygonData polygon) {
        final NTAdministrativePolygonData polyData;
        // A null polygon takes the condition's defaults, so a condition must already be set.
        if (polygon == null) {
            // nullの場合はコンディションの設定を使用する
            polyData = new NTAdministrativePolygonData(
                    mCondition.getPolygonColor(),
                    mCondition.getPolylineColor(),
                    mCondition.getPolylineWidth(),
                    mCondition.getZoomRange());
        } else {
            polyData = polygon;
        }
        // put replaces any earlier styling for the same code.
        mPolygonRequestMap.put(code, polyData);
        //コードが追加されたときはmDrawingPolygonsMapから削除する。
        mDrawingPolygonsMap.remove(code);
        // The code was just removed from the drawing map, so the next updateCamera picks it up
        // again with the new styling once its data is built.
        invalidate();
    }

    /**
     * 行政区ポリゴンを複数追加する。
     *
     * @param codeSet 追加する行政区コードのリスト
     */
    public synchronized void addAdministrativePolygonSet(Set<String> codeSet) {
        // One data object is shared by every code in the set.
        final NTAdministrativePolygonData polyData = new NTAdministrativePolygonData(
                mCondition.getPolygonColor(),
                mCondition.getPolylineColor(),
                mCondition.getPolylineWidth(),
                mCondition.getZoomRange());
        // An empty set changes nothing but still requests a redraw.
        for (String code : codeSet) {
            mPolygonRequestMap.put(code, polyData);
            //コードが追加されたときはmDrawingPolygonsMapから削除する。
            mDrawingPolygonsMap.remove(code);
        }
        invalidate();
    }

    /**
     * 行政区ポリゴンを指定し削除する。
     *
     * @param code 行政区コード
     */
    public synchronized void removeAdministrativePolygon(String code) {
        // Only the request is dropped. The drawing entry stays until pickupRemovedCode sees the
        // code missing on the next update, and the built data stays in mPolygonsDataMap.
        mPolygonRequestMap.remove(code);
        invalidate();
    }

    /**
     * 全ての行政区ポリゴンを削除する。
     */
    public synchronized void removeAllAdministrativePolygon() {
        // Drawing entries for the cleared codes are removed on the next update by
        // pickupRemovedCode.
        clearPolygonRequestMap();
        invalidate();
    }

    /**
     * 追加されている行政区コードセットを取得する。
     *
     * @return 追加済みの行政区コードセット
     */
    public synchronized Set<String> getAddedAdministrativeCodeSet() {
        // Returns a copy, so later add or remove calls do not change it. The order is whatever the
        // concurrent map's iteration gives.
        Set<String> addedCodeSet = new LinkedHashSet<>();
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            addedCodeSet.add(entry.getKey());
        }
        return addedCodeSet;
    }

    /**
     * 行政区のGeoRectを取得する
     *
     * @param code 行政区コード
     * @return 行政区のGeoRect
     */
    public NTGeoRect getAdministrativeGeoRect(String code) {
        // Returns null until parse has run for the code.
        return mGeoRectMap.get(code);
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera cameraInfo) {
        // The camera is cast to MapRenderer, and its viewport supplies the tile zoom level used
        // for zoom-range checks.
        final NTNvProjectionCamera nvGLCamera = ((MapRenderer) cameraInfo).viewport;
        updateAdministrativePolygon(graphicContext, nvGLCamera);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Clearing the drawing map makes the next update treat every built code as new and rebuild
        // all renderables from the kept polygon data.
        mCreateCounter = 0;
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        // Only the drawing map is cleared. Requests and built data survive the unload.
        clearCache();
        super.onUnload();
    }

    @Override
    public synchronized void onDestroy() {
        // shutdown lets a running pass finish, and parseBinaryToPolygonsData checks isShutdown so
        // no further pass is submitted.
        mExecutor.shutdown();
        mIsBusy = false;
        clearPolygonRequestMap();
        // Native polygon data is released explicitly before the map is emptied.
        for (NTNvAdministrativePolygonsData polygonsData : mPolygonsDataMap.values()) {
            polygonsData.destroy();
        }
        mPolygonsDataMap.clear();
        super.onDestroy();
    }

    private synchronized void refreshCondition() {
        // Built polygon data is kept, so codes added again after a refresh skip the fetch and
        // parse steps.
        clearCache();
        clearPolygonRequestMap();
        // Both the live and the removed renderable lists of the overlay are emptied.
        mAdministrativePolygonLayer.clearRenderables();
        mAdministrativePolygonLayer.clearRemovedRenderables();
        invalidate();
    }

    private synchronized void clearCache() {
        // Only the drawing map is cleared. Renderables already on the overlay are replaced on the
        // next regrouping.
        mDrawingPolygonsMap.clear();
    }

    private void clearPolygonRequestMap() {
        mPolygonRequestMap.clear();
    }

    private synchronized void setPolygonFigureVisible(boolean visible) {
        // Passing true does nothing here. The next update redraws from the kept requests.
        if (!visible) {
            // RequestMapは保持したまま表示をクリアする。
            mAdministrativePolygonLayer.clearRenderables();
            mAdministrativePolygonLayer.clearRemovedRenderables();
            mDrawingPolygonsMap.clear();
        }
    }

    private void updateAdministrativePolygon(GraphicContext graphicContext, NTNvProjectionCamera nvGLCamera) {
        // Nothing is fetched or built while there is no condition or the layer is hidden.
        if (mCondition == null || !mCondition.isVisible()) {
            return;
        }

        fetchMetaRequestIfNeeded();

        List<String> recreateCodeList = new ArrayList<>();
        // A code is fetched again on every update until its binary is in mCreatingFigureMap or its
        // built data is in mPolygonsDataMap.
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            String code = entry.getKey();
            if (!mPolygonsDataMap.containsKey(code)
                    && !mCreatingFigureMap.containsKey(code)) {
                recreateCodeList.add(code);
            }
        }
        // NTNvAdministrativePolygonsDataの再作成。
        fetchMainRequestIfNeeded(recreateCodeList);
        // Starts a background pass. Its results show up in mPolygonsDataMap on a later update,
        // after the pass calls invalidate.
        parseBinaryToPolygonsData();
        // 描画に関係する行政区ポリゴンを取得する。
        final Map<String, NTNvAdministrativePolygonsData> addNewPolygonMap = pickUpNewCode(nvGLCamera.getTileZoomLevel());
        //描画に関係のないcode
        final Set<String> removedCode = pickupRemovedCode(nvGLCamera.getTileZoomLevel());

        // When the drawing set is unchanged, the renderables already on the overlay are left as
        // they are.
        if (addNewPolygonMap.isEmpty() && removedCode.isEmpty()) {
            return;
        }
        updateDrawingMap(addNewPolygonMap, removedCode);

        // An empty drawing set clears the overlay directly, without grouping.
        if (mDrawingPolygonsMap.isEmpty()) {
            mAdministrativePolygonLayer.clearRenderables();
            mAdministrativePolygonLayer.clearRemovedRenderables();
            return;
        }
        // Polygon renderables are rebuilt before line renderables, and both are built from the
        // same drawing map.
        updateAdministrativePolygonRenderable(graphicContext);
        updateAdministrativeLineRenderable(graphicContext);
    }

    /**
     * 必要に応じてメタ情報の取得リクエストを追加する
     */
    private void fetchMetaRequestIfNeeded() {
        final NTAdministrativePolygonMetaRequestResult metaResult;
        // First fetch, with a request that carries no serial.
        if (mMetaResult == null) {
            final NTAdministrativePolygonMetaRequestParam requestParam = new NTAdministrativePolygonMetaRequestParam();
            metaResult = mAdministrativePolygonLoader.getMetaCacheData(requestParam);
            if (metaResult != null) {
                // Storing a result with a new serial clears the drawing cache, so every code is
                // regrouped on the next update.
                if (mMetaResult == null
                        || !mMetaResult.getMetaInfo().getSerial().equals(metaResult.getMetaInfo().getSerial())) {
                    mMetaResult = metaResult;
                    clearCache();
                    invalidate();
                }
            } else {
                // A cache miss queues the request, and the next update reads the cache again.
                mAdministrativePolygonLoader.addMetaRequestQueue(requestParam);
            }
        } else if (mAdministrativePolygonLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            // すでにデータを取得していて最新の場合
            return;
        } else {
            // 描画中バージョンから古い場合
            final NTAdministrativePolygonMetaRequestParam requestParam = new NTAdministrativePolygonMetaRequestParam(
                    mMetaResult.getMetaInfo().getSerial());
            // The request carries the serial currently held, for a newer meta than that one.
            metaResult = mAdministrativePolygonLoader.getMetaCacheData(requestParam);
            if (metaResult != null) {
                if (mMetaResult == null
                        || !mMetaResult.getMetaInfo().getSerial().equals(metaResult.getMetaInfo().getSerial())) {
                    mMetaResult = metaResult;
                    clearCache();
                    invalidate();
                }
            } else {
                mAdministrativePolygonLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    /**
     * 再構築時にポリゴン複数をmainRequestでリクエストし取得処理を行う。
     *
     * @param newCodeList 追加する行政区コードリスト
     */
    private void fetchMainRequestIfNeeded(List<String> newCodeList) {
        // Each code is looked up in the loader cache separately, and a miss only queues the
        // request.
        for (String code : newCodeList) {
            final NTAdministrativePolygonMainRequestParam requestParam = new NTAdministrativePolygonMainRequestParam(code);
            final NTAdministrativePolygonMainRequestResult mainResult = mAdministrativePolygonLoader.getMainCacheData(requestParam);
            if (mainResult != null) {
                // The binary is keyed by the code in the result's request param and waits here for
                // the background parse.
                mCreatingFigureMap.put(mainResult.getRequestParam().getCode(), mainResult.getMainInfo().getPolygonData());
            } else {
                mAdministrativePolygonLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    private synchronized void parseBinaryToPolygonsData() {
        // mIsBusy is set here under the manager's monitor and cleared by the runnable at its end,
        // so a second pass is not submitted while one is running.
        if (mIsBusy) {
            //バイナリからデータを作成中。
            return;
        }
        if (mExecutor.isShutdown()) {
            //終了処理が走っている時
            return;
        }
        if (mCreatingFigureMap.isEmpty()) {
            return;
        }
        // Set before submitting, so an update arriving meanwhile returns early.
        mIsBusy = true;
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // parse removes entries while this loop runs. ConcurrentHashMap iterators are
                // weakly consistent and do not throw when entries are removed.
                synchronized (mCreatingFigureMap) {
                    for (Map.Entry<String, byte[]> entry : mCreatingFigureMap.entrySet()) {
                        parse(entry.getKey(), entry.getValue());
                        // 一回の処理で作成しすぎないようにカウンターで上限を設ける。
                        if (mCreateCounter > MAX_POLYGON_CREATE) {
                            mCreateCounter = 0;
                            break;
                        }
                    }
                }
                // Requests a redraw so that the next update picks up the newly built data.
                invalidate();
                mIsBusy = false;
            }
        });
    }

    private void parse(String code, byte[] binaryData) {
        // An empty binary is dropped without building anything and counts toward the cap. The code
        // is left in neither map.
        if (binaryData.length == 0) {
            mCreatingFigureMap.remove(code);
            mCreateCounter++;
            return;
        }
        final NTNvGLBinaryPolygonBuilder nvGLBinaryPolygonBuilder = new NTNvGLBinaryPolygonBuilder();
        nvGLBinaryPolygonBuilder.setBinary(binaryData);
        // The bounding rect is read before building, so it is recorded even when buildData returns
        // null.
        NTGeoRect geoRect = nvGLBinaryPolygonBuilder.getBoundingRect();
        // Synchronized on the manager because main-thread methods that read these maps hold the
        // same monitor.
        synchronized (this) {
            mGeoRectMap.put(code, geoRect);
        }

        final NTNvAdministrativePolygonsData nvGLAdministrativePolygonsData = nvGLBinaryPolygonBuilder.buildData();
        // On a failed build the binary is discarded, and the failure still counts toward the cap.
        if (nvGLAdministrativePolygonsData == null) {
            //ポリゴンデータ作成失敗
            mCreatingFigureMap.remove(code);
            mCreateCounter++;
            return;
        }
        synchronized (this) {
            mPolygonsDataMap.put(code, nvGLAdministrativePolygonsData);
        }
        // The entry is removed only after the built data is stored. An update running in between
        // therefore always finds the code in one of the two maps and does not fetch it again.
        mCreatingFigureMap.remove(code);
        mCreateCounter++;
    }

    /**
     * Example: a code whose zoom range covers 10 to 15 is picked up at level 12 but not at 16.
     */
    private Map<String, NTNvAdministrativePolygonsData> pickUpNewCode(float renderAreaLevel) {
        Map<String, NTNvAdministrativePolygonsData> newCodeMap = new HashMap<>();
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            String code = entry.getKey();
            //描画済みのものは更新しない。
            if (mDrawingPolygonsMap.containsKey(code)) {
                continue;
            }
            //ズームレベルが適用ズームの範囲外の時。
            if (!entry.getValue().getZoomRange().contains(renderAreaLevel)) {
                continue;
            }

            NTNvAdministrativePolygonsData data;
            // A code with no built data yet is skipped and gets another chance on the next update.
            data = mPolygonsDataMap.get(code);

            if (data != null) {
                newCodeMap.put(code, data);
            }
        }
        return newCodeMap;
    }

    private Set<String> pickupRemovedCode(float renderAreaLevel) {
        Set<String> removedCode = new HashSet<>();
        // This is a live key view, and the loop only reads it.
        Set<String> drawingCodeSet = mDrawingPolygonsMap.keySet();
        for (String code : drawingCodeSet) {
            if(!mPolygonRequestMap.containsKey(code)) {
                removedCode.add(code);
                continue;
            }

            NTAdministrativePolygonData data;
            // A concurrent map never stores null values, so a null here means the code was removed
            // after the containsKey check.
            data = mPolygonRequestMap.get(code);

            if (data == null) {
                removedCode.add(code);
                continue;
            }

            if (!data.getZoomRange().contains(renderAreaLevel)) {
                removedCode.add(code);
                continue;
            }

            // A drawn code whose built data is gone is also retired.
            if (!mPolygonsDataMap.containsKey(code)) {
                removedCode.add(code);
            }
        }
        return removedCode;
    }

    private void updateDrawingMap(Map<String, NTNvAdministrativePolygonsData> newCodeMap, Set<String> removedCodeSet) {
        // Both arguments come from the drawing map, so they are disjoint. New codes are not drawn
        // yet, and removed codes are drawn codes.
        for (Map.Entry<String, NTNvAdministrativePolygonsData> entry : newCodeMap.entrySet()) {
            String code = entry.getKey();
            NTAdministrativePolygonData data = mPolygonRequestMap.get(code);
            if (data == null) {
                continue;
            }
            NTNvAdministrativePolygonsData polygonsData = entry.getValue();
            // Grouping by line style later depends on this object's own equality, so codes with
            // the same color and width share a group only as far as that equality allows.
            NTAdministrativeLineStyle lineStyle = new NTAdministrativeLineStyle(new RgbaColor(data.getPolylineColor()), data.getPolylineWidth());
            NTAdministrativePolygonsDrawData drawData = new NTAdministrativePolygonsDrawData(polygonsData,
                    new RgbaColor(data.getPolygonColor()), lineStyle);
            mDrawingPolygonsMap.put(code, drawData);
        }
        for (String code : removedCodeSet) {
            mDrawingPolygonsMap.remove(code);
        }
    }


    /**
     * Example: two codes in one color and a third in another color give two lists, and later two
     * polygon renderables.
     */
    private Map<RgbaColor, List<NTNvAdministrativePolygonsData>> groupByPolygonColor() {
        Map<RgbaColor, List<NTNvAdministrativePolygonsData>> polygonDataMap = new HashMap<>();
        Collection<NTAdministrativePolygonsDrawData> polygonDrawDataCollection = mDrawingPolygonsMap.values();
        for (NTAdministrativePolygonsDrawData drawData : polygonDrawDataCollection) {
            if (drawData == null) {
                continue;
            }
            List<NTNvAdministrativePolygonsData> dataList = polygonDataMap.get(drawData.getColor());
            if (dataList == null) {
                dataList = new ArrayList<>();
                polygonDataMap.put(drawData.getColor(), dataList);
            }
            dataList.add(drawData.getPolygonsData());
        }
        return polygonDataMap;
    }

    private Map<NTAdministrativeLineStyle, List<NTNvAdministrativePolygonsData>> groupByLineStyle() {
        Map<NTAdministrativeLineStyle, List<NTNvAdministrativePolygonsData>> lineDataMap = new HashMap<>();
        Collection<NTAdministrativePolygonsDrawData> polygonDrawDataCollection = mDrawingPolygonsMap.values();
        for (NTAdministrativePolygonsDrawData drawData : polygonDrawDataCollection) {
            List<NTNvAdministrativePolygonsData> dataList = lineDataMap.get(drawData.getLineStyle());
            if (dataList == null) {
                dataList = new ArrayList<>();
                lineDataMap.put(drawData.getLineStyle(), dataList);
            }
            dataList.add(drawData.getPolygonsData());
        }
        return lineDataMap;
    }

    private void updateAdministrativeLineRenderable(GraphicContext graphicContext) {
        Map<NTAdministrativeLineStyle, List<NTNvAdministrativePolygonsData>> lineDataMap = groupByLineStyle();
        addLineRenderableToLayer(graphicContext, lineDataMap);
        removeUnusedLineRenderable(lineDataMap.keySet());
    }

    private void updateAdministrativePolygonRenderable(GraphicContext graphicContext) {
        final Map<RgbaColor, List<NTNvAdministrativePolygonsData>> polygonDataMap = groupByPolygonColor();
        addPolygonRenderableToLayer(graphicContext, polygonDataMap);
        removeUnusedPolygonRenderable(polygonDataMap.keySet());
    }

    private void addPolygonRenderableToLayer(GraphicContext graphicContext, Map<RgbaColor, List<NTNvAdministrativePolygonsData>> polygonDataMap) {
        for (Map.Entry<RgbaColor, List<NTNvAdministrativePolygonsData>> entry : polygonDataMap.entrySet()) {
            List<NTNvAdministrativePolygonsData> dataList = entry.getValue();
            // An empty list produces no renderable for its color.
            if (dataList.isEmpty()) {
                continue;
            }
            final NTNvGLAdministrativePolygonGeometryBuilder polygonGeometryBuilder = NTNvGLAdministrativePolygonGeometryBuilder.Companion.builder();
            for (NTNvAdministrativePolygonsData polygonData : dataList) {
                polygonGeometryBuilder.addPolygonsData(polygonData);
            }
            // All polygons of one color are merged into one geometry. When the build returns null,
            // any earlier renderable for this color stays on the overlay.
            final PolygonGeometryWrapper polygonGeometry = polygonGeometryBuilder.build(RenderUtils.defaultContext);
            if (polygonGeometry == null) {
                continue;
            }
            final RgbaColor color = entry.getKey();
            final UnlitColorMaterial material = ((GlGraphicContext) graphicContext).createUnlitColorMaterial();
            material.setColor(color);
            material.setSolidFlag(true);
            material.material.setStencilTestEnable(mIsFilterEnabled);
            final RainfallRenderable renderable = new RainfallRenderable(polygonGeometry, material, 0L);
            //レイヤーにポリゴンのレンダラブルを追加する。
            final AdministrativePolygonOverlay layer = mAdministrativePolygonLayer;
            // The lock belongs to the overlay, which guards its renderable maps against other
            // threads using them at the same time.
            final ReentrantLock lock = layer.lock;
            lock.lock();
            try {
                final String renderableKey = color.toKeyString();
                // A replaced renderable goes to the removed list instead of being dropped, so the
                // overlay can release it.
                final RainfallRenderable oldRenderable = layer.polygonRenderableMap.get(color);
                if (oldRenderable != null) {
                    layer.polygonRenderables.remove(renderableKey);
                    layer.removedPolygonRenderables.add(oldRenderable);
                }
                // Two indexes are kept in step: one keyed by the color's key string and one keyed
                // by the color itself.
                layer.polygonRenderables.put(renderableKey, renderable);
                layer.polygonRenderableMap.put(color, renderable);
            } finally {
                lock.unlock();
            }
        }
    }

    private void addLineRenderableToLayer(GraphicContext graphicContext, Map<NTAdministrativeLineStyle, List<NTNvAdministrativePolygonsData>> lineDataMap) {
        for (Map.Entry<NTAdministrativeLineStyle, List<NTNvAdministrativePolygonsData>> entry : lineDataMap.entrySet()) {
            NTAdministrativeLineStyle lineStyle = entry.getKey();
            if (lineStyle == null) {
                continue;
            }
            List<NTNvAdministrativePolygonsData> dataList = entry.getValue();
            if (dataList.isEmpty()) {
                continue;
            }
            RgbaColor color = lineStyle.getColor();
            // A line with alpha 0 would be invisible, so no geometry is built for it.
            if (color.getValues()[3] == 0f) {
                continue;
            }
            // A width of 0 is skipped in the same way.
            if (lineStyle.getWidth() == 0f) {
                continue;
            }

            //LineGeometryの作成
            LineGeometry lineGeometry = createLineGeometry(lineStyle, dataList);
            if (lineGeometry == null) {
                continue;
            }

            final UnlitColorMaterial material = ((GlGraphicContext) graphicContext).createUnlitColorMaterial();
            material.setColor(color);
            material.setSolidFlag(true);
            material.setLineWidth(lineStyle.getWidth());
            material.material.setStencilTestEnable(mIsFilterEnabled);
            final LineRenderable buffer = new LineRenderable(lineGeometry, material, 0L);
            //レイヤーにラインのレンダラブルを追加する。
            final AdministrativePolygonOverlay layer = mAdministrativePolygonLayer;
            final ReentrantLock lock = layer.lock;
            lock.lock();
            try {
                // The key is the color key string followed by the float width. Example: a width of
                // 2.5 appends "2.5".
                final String renderableKey = lineStyle.getColor().toKeyString() + lineStyle.getWidth();
                final LineRenderable oldBuffer = layer.lineRenderableMap.get(lineStyle);
                if (oldBuffer != null) {
                    layer.lineRenderables.remove(renderableKey);
                    layer.removedLineRenderables.add(oldBuffer);
                }
                layer.lineRenderables.put(renderableKey, buffer);
                layer.lineRenderableMap.put(lineStyle, buffer);
            } finally {
                lock.unlock();
            }
        }
    }

    //NTNvAdministrativePolygonsDataからLineGeometryを作成する。
    private LineGeometry createLineGeometry(NTAdministrativeLineStyle lineStyle, List<NTNvAdministrativePolygonsData> dataList) {
        final LineGeometry lineGeometry;
        // A width of exactly 1 uses the hairline builder, and every other width uses the regular
        // line builder.
        if (lineStyle.getWidth() == 1f) {
            final NTNvGLAdministrativeHairLineGeometryBuilder hairLineGeometryBuilder = NTNvGLAdministrativeHairLineGeometryBuilder.Companion.builder();
            for (NTNvAdministrativePolygonsData polygonData : dataList) {
                hairLineGeometryBuilder.addPolygonsData(polygonData);
            }
            lineGeometry = hairLineGeometryBuilder.build(RenderUtils.defaultContext);
        } else {
            final NTNvGLAdministrativeLineGeometryBuilder lineGeometryBuilder = NTNvGLAdministrativeLineGeometryBuilder.Companion.builder();
            for (NTNvAdministrativePolygonsData polygonData : dataList) {
                lineGeometryBuilder.addPolygonsData(polygonData);
            }
            lineGeometry = lineGeometryBuilder.build(RenderUtils.defaultContext);
        }
        return lineGeometry;
    }

    private void removeUnusedPolygonRenderable(Set<RgbaColor> colorSet) {
        // Works on a copy of the overlay's current colors, so the removal loop does not modify the
        // set it iterates. Colors absent from the new grouping are retired.
        Set<RgbaColor> pendingPolygonKeys = new HashSet<>((Set<RgbaColor>) (Set<?>) mAdministrativePolygonLayer.polygonRenderableMap.keySet());
        pendingPolygonKeys.removeAll(colorSet);
        for (RgbaColor color : pendingPolygonKeys) {
            final AdministrativePolygonOverlay layer = mAdministrativePolygonLayer;
            final ReentrantLock lock = layer.lock;
            lock.lock();
            try {
                final RainfallRenderable renderable = layer.polygonRenderableMap.get(color);
                if (renderable != null) {
                    layer.polygonRenderables.remove(color.toKeyString());
                    layer.polygonRenderableMap.remove(color);
                    layer.removedPolygonRenderables.add(renderable);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    private void removeUnusedLineRenderable(Set<NTAdministrativeLineStyle> set) {
        // Same retirement as for polygons. The string key is rebuilt from color and width exactly
        // as in addLineRenderableToLayer so the matching entry is removed.
        Set<NTAdministrativeLineStyle> pendingLineKeys = new HashSet<>((Set<NTAdministrativeLineStyle>) (Set<?>) mAdministrativePolygonLayer.lineRenderableMap.keySet());
        pendingLineKeys.removeAll(set);
        for (NTAdministrativeLineStyle lineStyle : pendingLineKeys) {
            final AdministrativePolygonOverlay layer = mAdministrativePolygonLayer;
            final ReentrantLock lock = layer.lock;
            lock.lock();
            try {
                final LineRenderable buffer = layer.lineRenderableMap.get(lineStyle);
                if (buffer != null) {
                    layer.lineRenderables.remove(lineStyle.getColor().toKeyString() + lineStyle.getWidth());
                    layer.lineRenderableMap.remove(lineStyle);
                    layer.removedLineRenderables.add(buffer);
                }
            } finally {
                lock.unlock();
            }
        }
    }

}
