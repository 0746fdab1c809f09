/*
 * Draws crowd info on map grid meshes. On each camera update with a visible condition set, it
 * lists the displayed mesh codes and grows the mesh loaders to fit them. For each mesh missing
 * from the current loader, it looks up the loader cache under the condition's timestamp and range,
 * and queues a request on a miss. A cached result carries byte data for several hour keys, and
 * each key gets its own NTNvHeapMeshLoader. The layer renderer reads one of those loaders, and it
 * is switched when setDrawCrowdInfoTime picks another hour. init must run first, because it sets
 * the layer and the current loader. Every renderer call is made while holding the lock on the
 * layer.
 */
package com.sysazo.components.map3.render.manager.crowdinfo;

import app.traffic.CrowdInfoLevel;

import app.render.gl.GraphicContext;

import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.request.NTCrowdInfoMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.map.layer.crowd.CrowdInfoLayer;

import app.location.DatumHolder;

import app.map.render.MapCamera;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 混雑情報マネージャ.
 */
public class NTCrowdInfoManager extends NTAbstractGridManager {

    // 混雑情報のキャッシュ容量
    private final static int DEFAULT_CACHE_CAPACITY = 1;

    // タイムスタンプのフォーマッタ
    private final SimpleDateFormat DRAW_TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    // 比較用フォーマッタ
    private final SimpleDateFormat COMPARE_TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    // 日本時間
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Supplies cached results by mesh and key, and queues requests for misses.
     */
    private INTCrowdInfoLoader mLoader;

    // 現在のタイムスタンプ
    private Date mRequestTimeStamp;

    // レイヤ
    private CrowdInfoLayer mLayer;

    // 全ての混雑情報を管理しているメッシュローダ
    private final Map<String, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    // 現在表示している混雑情報
    private String mCurrentCrowdInfoTime;

    // 描画に使用する混雑情報
    private String mDrawCrowdInfoTime;
    /**
     * The loader the renderer currently draws from; hasCache and resizeCache check only this one.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    // 混雑情報条件
    private NTCrowdInfoCondition mCondition;

    // 混雑情報のタイムスタンプ更新リスナ.
    private NTCrowdInfoTimeStampListener mCrowdInfoTimeStampListener;

    public NTCrowdInfoManager(NTMapGLContext mapContext, INTCrowdInfoLoader loader) {
        super(mapContext, null);
        // Both formats work in Asia/Tokyo time, so hour keys and parsed timestamps do not depend
        // on the device time zone.
        DRAW_TIME_STAMP_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        COMPARE_TIME_STAMP_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mLoader = loader;
        mHeapMeshLoaderMap = new HashMap<String, NTNvHeapMeshLoader>();
        mRequestTimeStamp = null;
        mCurrentCrowdInfoTime = null;
        mDrawCrowdInfoTime = null;
    }

    @Override
    public void init() {
        mLayer = mMapGLContext.renderContext.crowdInfoLayer;
        // Draw and current keys start as the present hour in yyyyMMddHH form (ten digits) and
        // share one string instance.
        mDrawCrowdInfoTime = mCurrentCrowdInfoTime = DRAW_TIME_STAMP_FORMATTER.format(new Date());
        // Starts with room for one mesh; resizeCache grows it once meshes are displayed.
        mCurrentHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHeapMeshLoaderMap.put(mCurrentCrowdInfoTime, mCurrentHeapMeshLoader);
        synchronized (mLayer) {
            mLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }

        DatumHolder datumHolder = mMapGLContext.renderContext.datumSettings;
        mLayer.renderer.setDatumSettings(datumHolder);
    }


    @Override
    public synchronized void onDestroy() {
        // Caches are cleared before the loaders are destroyed and the map emptied.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Drops drawn and loaded data but keeps the loaders, so the next camera update fetches
        // again.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        super.updateCamera(gc, camera);
        updateCrowdInfo(gc, camera);
    }

    /**
     * 混雑情報を更新します.
     */
    private void updateCrowdInfo(GraphicContext gc, MapCamera camera) {
        // Without a visible condition only the renderer cache is dropped; loaded mesh data is
        // kept.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        String[] meshCodes = getDisplayMesh(camera);
        if (meshCodes == null || meshCodes.length == 0) {
            clearDrawCache();
            return;
        }

        List<String> meshCodeList = Arrays.asList(meshCodes);
        // Capacity only grows. With 12 meshes on screen and a capacity of 1, every loader jumps to
        // 12.
        resizeCache(meshCodeList.size());
        fetchCrowdInfoIfNeeded(meshCodeList);

        // 日付の更新
        if (mCurrentCrowdInfoTime != mDrawCrowdInfoTime) {
            // The check above compares string references, not text. It fires after clearDrawCache
            // nulls the current key, or after setDrawCrowdInfoTime formats a new string.
            NTNvHeapMeshLoader selectMeshLoader = mHeapMeshLoaderMap.get(mDrawCrowdInfoTime);
            // No loader exists for that hour yet, so the renderer keeps its loader and the switch
            // is retried on the next update.
            if (selectMeshLoader == null) {
                return;
            }
            mCurrentHeapMeshLoader = selectMeshLoader;
            synchronized (mLayer) {
                mLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            // Sharing the reference again stops the switch from repeating on every update.
            mCurrentCrowdInfoTime = mDrawCrowdInfoTime;
        }
    }

    /**
     * 必要な混雑情報のリクエストを投げる.
     *
     * @param meshCodes メッシュコードリスト
     */
    private void fetchCrowdInfoIfNeeded(List<String> meshCodes) {
        for (String meshCode : meshCodes) {
            if (hasCache(meshCode)) {
                continue;
            }

            // The key holds the condition's timestamp and range, which is why changing either one
            // makes the condition ask for a reload.
            final NTCrowdInfoMainRequestParam requestParam = new NTCrowdInfoMainRequestParam(meshCode, new NTCrowdInfoKey(mCondition.getTimeStamp(), mCondition.getRange()));
            NTCrowdInfoMainRequestResult cacheResult = mLoader.getMainCacheData(requestParam);
            if (cacheResult != null) {
                // The timestamp is handled first. If it changed, the caches are cleared before
                // this result's data is pushed, so the new data survives.
                loadSuccessTimeStamp(cacheResult.getMainInfo().getTimeStamp());
                loadSuccessCrowdInfo(cacheResult.getRequestParam().getMeshName(), cacheResult.getMainInfo().getCrowdInfoData());
            } else {
                // On a miss the result is not awaited; a later update finds it in the loader
                // cache.
                mLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * 指定のメッシュ名の混雑情報のキャッシュを保持しているかどうか.
     *
     * @param meshCode メッシュ名
     * @return true 保持している, false 保持していない
     */
    private boolean hasCache(String meshCode) {
        return mCurrentHeapMeshLoader.hasCache(meshCode);
    }

    /**
     * 混雑情報の読み込みに成功した際の処理.
     *
     * @param crowdInfo 混雑情報
     */
    private void loadSuccessCrowdInfo(String meshCode, Map<String, byte[]> crowdInfo) {
        // One result holds data for several hour keys, and each goes to that key's loader. A
        // missing loader is created with capacity 1.
        for (Map.Entry<String, byte[]> entry : crowdInfo.entrySet()) {
            String timeStamp = entry.getKey();
            byte[] data = entry.getValue();

            NTNvHeapMeshLoader loader = mHeapMeshLoaderMap.get(timeStamp);
            if (loader == null) {
                loader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
                mHeapMeshLoaderMap.put(timeStamp, loader);
            }
            loader.push(meshCode, data);
        }
    }

    /**
     * タイムスタンプに対する混雑情報の読み込みに成功した際の処理.
     *
     * @param timeStamp タイムスタンプ
     */
    private synchronized void loadSuccessTimeStamp(String timeStamp) {
        // The timestamp is parsed to the minute (yyyyMMddHHmm). If parsing fails, nothing changes
        // here and the caller still pushes the data.
        try {
            // 現在のタイムスタンプを更新
            Date date = COMPARE_TIME_STAMP_FORMATTER.parse(timeStamp);
            // Dates are compared by time value. setCondition seeds this from the condition, so a
            // result with the same time does not clear again.
            if (mRequestTimeStamp == null || date.compareTo(mRequestTimeStamp) != 0) {
                mRequestTimeStamp = date;

                // タイムスタンプを更新し、キャッシュとタイルを打ち直す
                clearCache();
                invalidate();

                // タイムスタンプ更新リスナが設定されている場合、リスナの更新
                if (mCrowdInfoTimeStampListener != null) {
                    mCrowdInfoTimeStampListener.onChange(date);
                }
            }
        } catch (ParseException e) {
            // Do nothing
        }
    }

    /**
     * 現在の混雑情報のキャッシュ容量が
     * 指定のキャッシュ容量を下回っていた場合に容量を拡張する.
     *
     * @param capacity 容量
     */
    private void resizeCache(int capacity) {
        // Only the current loader's capacity is compared, but when it is too small every loader is
        // grown.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
                meshLoader.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * 混雑情報のタイムスタンプを更新します.
     *
     * @param timeStamp タイムスタンプ
     */
    public void setDrawCrowdInfoTime(Date timeStamp) {
        // Formatting drops the minutes, and clearing sets the current key to null. The next camera
        // update then attaches the loader for this hour if it exists.
        clearDrawCache();
        mDrawCrowdInfoTime = DRAW_TIME_STAMP_FORMATTER.format(timeStamp);
        invalidate();
    }

    /**
     * 指定の座標のレベルを取得します.
     *
     * @param location 座標
     * @return 混雑情報のレベル
     */
    public CrowdInfoLevel getCrowdInfoLevel(NTGeoLocation location) {
        // The tile zoom is cut to an int before the scale lookup, so 15.7 is treated as 15.
        float stretchedZoom = mMapGLContext.renderContext.viewport.getTileZoomLevel();
        int zoom = mMapGLContext.renderContext.surfaceCallbacks.getScaleForZoom((int) stretchedZoom);
        int level = mLayer.renderer.getGridLevel(location, zoom, false);
        // The grid level from the renderer maps to the enum constant with the same gridLevel; with
        // no match the result is LEVEL_NONE.
        for (CrowdInfoLevel crowdInfoLevel : CrowdInfoLevel.values()) {
            if (crowdInfoLevel.gridLevel == level) {
                return crowdInfoLevel;
            }
        }
        return CrowdInfoLevel.LEVEL_NONE;
    }

    /**
     * 混雑情報リスナ.
     */
    public interface NTCrowdInfoTimeStampListener {

        /**
         * 更新通知.
         *
         * @param date タイムスタンプ
         */
        void onChange(Date date);
    }

    /**
     * キャッシュをクリアします.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * 描画キャッシュをクリアします.
     */
    private synchronized void clearDrawCache() {
        // Runs only while a loader is attached. Setting the key to null makes updateCrowdInfo
        // attach the draw-time loader again.
        if (mCurrentCrowdInfoTime != null) {
            synchronized (mLayer) {
                mLayer.renderer.clearDataCache();
            }
            mCurrentCrowdInfoTime = null;
        }
    }

    /**
     * データキャッシュをクリアします.
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 管理しているキャッシュ削除
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * 混雑情報の表示条件を設定します.
     * 表示条件の内容によってはキャッシュをクリアします.
     *
     * @param condition 表示条件
     */
    public synchronized void setCondition(final NTCrowdInfoCondition condition) {
        // Setting the same instance again is a no-op, so it does not clear caches.
        if (this.mCondition == condition) {
            return;
        }
        if (this.mCondition != null) {
            // Detaches the old condition so its later changes no longer reach this manager.
            mCondition.setStatusChangeListener(null);
        }
        this.mCondition = condition;
        if (condition != null) {
            // 条件にリスナを登録する
            condition.setStatusChangeListener(new NTCrowdInfoCondition.NTOnCrowdInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean reload) {
                    // Range or timestamp changes drop all data, which is refetched under the new
                    // key. Colors are pushed again on every change.
                    if (reload) {
                        clearCache();
                    }

                    // カラーテーブルを更新
                    for (Map.Entry<CrowdInfoLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        Integer color = entry.getValue();
                        synchronized (mLayer) {
                            mLayer.renderer.setColor(entry.getKey().gridLevel, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                        }
                    }

                    invalidate();
                }
            });

            // Pushes the current colors once at set time; the listener repeats this on each later
            // change.
            for (Map.Entry<CrowdInfoLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                synchronized (mLayer) {
                    mLayer.renderer.setColor(entry.getKey().gridLevel, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                }
            }
        }
        // Seeds the compared timestamp so a result stamped with the condition's own time does not
        // clear the caches again.
        mRequestTimeStamp = condition != null ? condition.getTimeStamp() : null;
        // Any real change of condition, including setting none, drops all cached data and redraws.
        clearCache();
        invalidate();
    }

    /**
     * 混雑情報の表示条件を設定を削除します.
     */
    public synchronized void clearCondition() {
        // With no condition, each camera update only clears the draw cache and fetches nothing.
        setCondition(null);
    }

    /**
     * タイムスタンプ更新時のリスナを設定します.
     *
     * @param listener リスナ
     */
    public void setCrowdInfoTimeStampListener(final NTCrowdInfoTimeStampListener listener) {
        // A single listener; passing null stops the timestamp reports.
        this.mCrowdInfoTimeStampListener = listener;
    }

    /**
     * 描画している混雑情報のタイムスタンプを取得します.
     *
     * @return タイムスタンプ
     */
    public String getDrawCrowdInfoTime() {
        // Returns the hour key in yyyyMMddHH form, not a Date.
        return mDrawCrowdInfoTime;
    }
}
