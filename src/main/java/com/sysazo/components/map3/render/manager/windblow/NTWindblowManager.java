/*
 * Keeps wind grid and arrow mesh data for each forecast time and hands the data for the chosen
 * time to the wind layer's grid and arrow renderers. On each camera update it finds the visible
 * meshes and reads any it lacks from the loader's main cache, queueing requests for the rest.
 * Found data is split by forecast time into one heap mesh loader per time. A parsed convert time
 * that changes clears every cache and notifies the listener. init must run before camera updates
 * or cache clearing, because it sets the layer and the current loader they use;
 * mCurrentWindblowTime set to null marks the renderers' drawn data as cleared.
 */
package com.sysazo.components.map3.render.manager.windblow;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.traffic.ForecastTime;
import app.traffic.WindDirection;
import app.traffic.WindSpeedLevel;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.NTWindblowKey;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.windblow.request.NTWindblowMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.windblow.NTNvWindArrowRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import android.graphics.Color;

import app.map.layer.wind.WindLayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 風配グリッド管理クラス.
 */
public class NTWindblowManager extends NTAbstractGridManager {

    /**
     * Each per-time loader starts with one slot; resizeCache grows them all to the number of
     * visible meshes.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    /**
     * updateWindblow stops drawing when the camera's mesh scale is below this, so a scale of -2
     * clears the drawn data while -1 or more continues.
     */
    private static final float VALID_MIN_SCALE = -1.f;
    /**
     * Applied to the formatter in the constructor so convert-time strings are read as Tokyo local
     * time.
     */
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * An EnumMap holding one loader per ForecastTime value, all created in the constructor, so
     * lookups by time find a loader until destroyCache empties the map.
     */
    private final Map<ForecastTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    /**
     * The loader for the drawn forecast time; hasCache checks only this loader, and init sets it
     * before any update.
     */
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private INTWindblowLoader mWindblowLoader;
    private WindLayer mWindblowLayer;
    private NTWindblowConvertTimeListener mWindblowConvertTimeListener;

    private Date mConvertDate;
    /**
     * Parses the ten-digit year, month, day and hour strings found in main results, both in
     * loadSuccessConvertTime and in the cache fallback check.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER =
            new SimpleDateFormat("yyyyMMddHH", Locale.US);
    /**
     * The forecast time whose loader is attached to the renderers; null means their drawn data has
     * been cleared, so the next updateHeapMeshLoader attaches a loader again.
     */
    private ForecastTime mCurrentWindblowTime;
    /**
     * The forecast time requested for display; updateHeapMeshLoader switches renderers to it when
     * it differs from mCurrentWindblowTime.
     */
    private ForecastTime mDrawWindblowTime;
    private NTWindblowCondition mCondition;
    /**
     * Grid and arrow enabled flags as of the last update, used to spot a renderer being switched
     * back on and give it the current loader again.
     */
    private boolean mIsCurrentGridEnabled;
    private boolean mIsCurrentArrowEnabled;

    /**
     * Chooses which renderer getWindSpeedLevel reads; that method always uses SPEED.
     */
    public enum NTWindblowDataType {
        SPEED,
        DIRECTION,
    }

    public NTWindblowManager(NTMapGLContext context, INTWindblowLoader loader) {
        super(context, NTDatum.WGS84);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mWindblowLoader = loader;
        mHeapMeshLoaderMap = new EnumMap<ForecastTime, NTNvHeapMeshLoader>(ForecastTime.class);
        for (ForecastTime time : ForecastTime.values()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        // The convert date stays null until a main result's convert time parses, and the cache
        // fallback in getWindblowMainRequestResult is skipped until then.
        mConvertDate = null;
        mCurrentWindblowTime = null;
        mDrawWindblowTime = ForecastTime.CURRENT_TIME;
        mIsCurrentGridEnabled = true;
        mIsCurrentArrowEnabled = true;
    }

    @Override
    public void init() {
        // The layer object is also the lock taken around every renderer call in this class.
        mWindblowLayer = mMapGLContext.renderContext.meteorLayer;
        mCurrentWindblowTime = ForecastTime.CURRENT_TIME;
        mDrawWindblowTime = ForecastTime.CURRENT_TIME;
        // Both renderers share the CURRENT_TIME loader, so the grid and arrows draw from the same
        // mesh data.
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentWindblowTime);
        synchronized (mWindblowLayer) {
            mWindblowLayer.gridRenderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
        synchronized (mWindblowLayer) {
            mWindblowLayer.arrowRenderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera mapCamera) {
        // The base class updates first; the wind step then reads the visible meshes through
        // getDisplayMesh.
        super.updateCamera(graphicContext, mapCamera);
        updateWindblow(graphicContext, mapCamera);
    }

    /**
     * 制御情報を設定する.
     * @param condition 制御情報
     */
    public synchronized void setCondition(final NTWindblowCondition condition) {
        // Setting the same instance again returns early, so caches are not cleared without need.
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition's listener so its status changes no longer clear this
            // manager's caches.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (condition != null) {
            // ステータス変更イベントリスナの設定.
            condition.setStatusChangeListener(new NTWindblowCondition.NTOnWindblowStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isStatusChange) {
                    // A status change clears every cache so meshes are fetched again; without it
                    // only the colours, images, sizes and cull strength below are applied again
                    // before redrawing.
                    if (isStatusChange) {
                        clearCache();
                    }

                    // 風の色を設定.
                    for (Map.Entry<WindSpeedLevel, Integer> entry : condition.getColorMap().entrySet()) {
                        Integer color = entry.getValue();
                        synchronized (mWindblowLayer) {
                            // The packed colour int is split into alpha, red, green and blue
                            // channels and stored under the speed level's code.
                            mWindblowLayer.gridRenderer.setColor(entry.getKey().code, Color.alpha(color),
                                    Color.red(color), Color.green(color), Color.blue(color));
                        }
                    }

                    // 風配の矢印画像を設定. -100 は既定画像、-1 は画像なし.
                    int defaultArrowImage = mCondition.getDefaultArrowImage();
                    Integer defaultImage = defaultArrowImage;
                    // A default that is itself -100 or -1 becomes null, so entries asking for the
                    // default get no image: with default 7, a -100 entry gets 7 and a -1 entry
                    // gets null; with default -1, both get null.
                    if (defaultArrowImage == -100 || defaultArrowImage == -1) {
                        defaultImage = null;
                    }
                    for (Map.Entry<WindSpeedLevel, Integer> entry : condition.getArrowImageMap().entrySet()) {
                        Integer image = entry.getValue();
                        if (image.intValue() == -100) {
                            mWindblowLayer.setArrowImage(entry.getKey(), defaultImage);
                        } else if (image.intValue() == -1) {
                            mWindblowLayer.setArrowImage(entry.getKey(), null);
                        } else {
                            mWindblowLayer.setArrowImage(entry.getKey(), image);
                        }
                    }

                    // 風配の矢印領域サイズ.
                    mWindblowLayer.arrowRenderer.setTextureDrawSize(condition.getArrowWidth(), condition.getArrowHeight());

                    // 間引き強度.
                    mWindblowLayer.arrowRenderer.setTextureCullStrength(condition.getArrowCullStrength());

                    // Requests a redraw once the new settings are in place.
                    invalidate();
                }
            });

            // 風の色を設定.
            for (Map.Entry<WindSpeedLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                synchronized (mWindblowLayer) {
                    mWindblowLayer.gridRenderer.setColor(entry.getKey().code, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                }
            }

            // 風配の矢印画像を設定. -100 は既定画像、-1 は画像なし.
            int defaultArrowImage = mCondition.getDefaultArrowImage();
            Integer defaultImage = defaultArrowImage;
            if (defaultArrowImage == -100 || defaultArrowImage == -1) {
                defaultImage = null;
            }
            for (Map.Entry<WindSpeedLevel, Integer> entry : condition.getArrowImageMap().entrySet()) {
                Integer image = entry.getValue();
                if (image.intValue() == -100) {
                    mWindblowLayer.setArrowImage(entry.getKey(), defaultImage);
                } else if (image.intValue() == -1) {
                    mWindblowLayer.setArrowImage(entry.getKey(), null);
                } else {
                    mWindblowLayer.setArrowImage(entry.getKey(), image);
                }
            }

            // 風配の矢印領域サイズ.
            mWindblowLayer.arrowRenderer.setTextureDrawSize(condition.getArrowWidth(), condition.getArrowHeight());

            // 間引き強度.
            mWindblowLayer.arrowRenderer.setTextureCullStrength(condition.getArrowCullStrength());
        }
        // Runs for a null condition too, so data loaded under the old condition is dropped.
        clearCache();
        invalidate();
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 有効時刻となる日時を設定する.
     * @param date 日時
     */
    public void setConvertDate(Date date) {
        // A new valid time makes all stored meshes stale, so the drawn data and every per-time
        // loader are cleared; loadSuccessConvertTime also reaches here when a parsed time differs.
        mConvertDate = date;
        clearCache();
        invalidate();
    }

    /**
     * 有効時刻となる日時を取得する.
     * @return 日時
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * 表示対象となる予報時間を設定する.
     * @param windblowTime 表示対象となる予報時間
     */
    public void setDrawWindblowTime(ForecastTime windblowTime) {
        // Clearing first empties the renderers and nulls mCurrentWindblowTime, so the next update
        // attaches the loader for the new time.
        clearDrawCache();
        mDrawWindblowTime = windblowTime;
        invalidate();
    }

    /**
     * 現在表示対象となっている予報時間を取得する.
     * @return 予報時間
     */
    public ForecastTime getDrawWindblowTime() {
        return mDrawWindblowTime;
    }

    /**
     * 指定の位置の風向を取得する.
     * @param geoLocation 位置
     * @return 風向
     */
    public WindDirection getWindDirection(NTGeoLocation geoLocation) {
        int meshLevel = mMapGLContext.renderContext.viewport.getMeshScale();
        NTNvWindArrowRenderer arrowRenderer = mWindblowLayer.arrowRenderer;
        // The arrow renderer returns a direction number for the location at the viewport's current
        // mesh scale; a linear search matches it to a WindDirection code and falls back to
        // UNKNOWN.
        int gridNumber = arrowRenderer.getGridDirectionNumber(geoLocation, meshLevel, false);

        for (WindDirection direction : WindDirection.values()) {
            if (direction.code == gridNumber) {
                return direction;
            }
        }
        return WindDirection.UNKNOWN;
    }

    /**
     * 指定の位置の風速レベルを取得する.
     * @param geoLocation 位置
     * @return 風速レベル
     */
    public WindSpeedLevel getWindSpeedLevel(NTGeoLocation geoLocation) {
        int meshLevel = mMapGLContext.renderContext.viewport.getMeshScale();
        int gridNumber;
        // Fixed to SPEED, so the value comes from the grid renderer's speed level.
        NTWindblowDataType showType = NTWindblowDataType.SPEED;
        if (showType == NTWindblowDataType.DIRECTION) {
            // 現状ではここには入らない
            gridNumber = mWindblowLayer.arrowRenderer.getGridDirectionNumber(geoLocation, meshLevel, false);
        } else {
            gridNumber = mWindblowLayer.gridRenderer.getGridSpeedLevel(geoLocation, meshLevel, false);
        }

        // Any speed number with no matching code maps to UNKNOWN.
        for (WindSpeedLevel windSpeedLevel : WindSpeedLevel.values()) {
            if (windSpeedLevel.code == gridNumber) {
                return windSpeedLevel;
            }
        }
        return WindSpeedLevel.UNKNOWN;
    }

    /**
     * 全キャッシュを破棄する.
     */
    private void clearCache() {
        // The renderers' drawn data is cleared before the loaders behind it are emptied.
        clearDrawCache();
        clearDataCache();
    }

    /**
     * メッシュローダのキャッシュをクリアする.
     */
    private synchronized void clearDataCache() {
        // Empties every forecast time's loader, not only the one being drawn.
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 描画済みキャッシュをクリアする.
     */
    private synchronized void clearDrawCache() {
        // With nothing attached, the call does nothing, so repeated clears are cheap.
        if (mCurrentWindblowTime != null) {
            synchronized (mWindblowLayer) {
                mWindblowLayer.gridRenderer.clearDataCache();
                mWindblowLayer.arrowRenderer.clearDataCache();
            }

            mCurrentWindblowTime = null;
        }
    }

    /**
     * 全キャッシュを破棄・削除する.
     */
    private synchronized void destroyCache() {
        // Destroys every loader and leaves the map empty; only onDestroy calls it.
        for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
            loader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    /**
     * キャッシュ容量を変更する.
     * @param capacity 容量
     */
    private void resizeCache(int capacity) {
        // Capacity only grows and is compared against the current loader, and all loaders grow
        // together; with capacity 1 and nine visible meshes, each loader jumps to 9.
        if (mCurrentHeapMeshLoader.getCapacity() < capacity) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(capacity);
            }
        }
    }

    /**
     * 風配グリッドを取得する.
     * @param meshNames メッシュ名のリスト
     */
    private void fetchWindblowIfNeeded(List<String> meshNames) {
        // Meshes already held by the current loader are skipped; others are taken from the
        // loader's cache or queued, and a later camera update checks the cache again.
        for (String meshName : meshNames) {
            if (hasCache(meshName)) {
                continue;
            }
            NTWindblowKey key = new NTWindblowKey();
            NTWindblowMainRequestParam param = new NTWindblowMainRequestParam(meshName, key);
            NTWindblowMainRequestResult result = getWindblowMainRequestResult(param);
            if (result != null) {
                // The convert time is handled before the data is stored, so a changed time clears
                // the old meshes first instead of wiping the mesh just pushed.
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                loadSuccessWindblow(result.getRequestParam().getMeshName(), result.getMainInfo().getWindblowData());
            } else {
                mWindblowLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * キャッシュを保有済みか取得する.
     * @param meshName メッシュ名
     * @return true:キャッシュあり
     */
    private boolean hasCache(String meshName) {
        // Only the drawn forecast time's loader is checked; other times fill from the same result.
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    /**
     * 風配のメインデータの変換時刻を正常に取得.
     * @param convertTime 変換時刻
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        Date newConvertDate;
        try {
            // An unparsable time is ignored and the held convert date is kept.
            newConvertDate = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
        } catch (ParseException e) {
            return;
        }

        // 保持している日付と異なる場合のみ更新する
        if (mConvertDate == null || newConvertDate.compareTo(mConvertDate) != 0) {
            setConvertDate(newConvertDate);
            if (mWindblowConvertTimeListener != null) {
                mWindblowConvertTimeListener.onChange(newConvertDate);
            }
        }
    }

    /**
     * 風配のデータ取得結果を正常に取得.
     * @param meshName        ラスターメッシュ名称
     * @param windblowData    風配グリッド
     */
    private void loadSuccessWindblow(String meshName, Map<ForecastTime, byte[]> windblowData) {
        // Each forecast time's bytes are pushed under the mesh name into that time's own loader.
        for (Map.Entry<ForecastTime, byte[]> entry : windblowData.entrySet()) {
            ForecastTime time = entry.getKey();
            byte[] data = entry.getValue();
            mHeapMeshLoaderMap.get(time).push(meshName, data);
        }
    }

    /**
     * タイルデータの更新処理.
     * @param graphicContext グラフィックコンテキスト
     * @param mapCamera マップカメラ
     */
    private void updateWindblow(GraphicContext graphicContext, MapCamera mapCamera) {
        // The camera must be a MapRenderer, since its viewport supplies the zoom level and mesh
        // scale.
        NTNvCamera nvCamera = ((MapRenderer) mapCamera).viewport;
        float zoomLevel = nvCamera.getTileZoomLevel();
        // No condition, a hidden condition, a mesh scale below the minimum or a zoom the condition
        // rejects all clear the drawn data and skip fetching.
        if (mCondition == null || !mCondition.isVisible()
                || nvCamera.getMeshScale() < VALID_MIN_SCALE
                || !mCondition.isValidZoom(zoomLevel)) {
            clearDrawCache();
            return;
        }

        if (!mCondition.isGridEnabled() && !mCondition.isArrowEnabled()) {
            clearDrawCache();
            return;
        }
        // With only one renderer disabled, just its data is cleared and the other keeps drawing;
        // mCurrentWindblowTime is left as it is.
        if (!mCondition.isGridEnabled()) {
            synchronized (mWindblowLayer) {
                mWindblowLayer.gridRenderer.clearDataCache();
            }
        }
        if (!mCondition.isArrowEnabled()) {
            synchronized (mWindblowLayer) {
                mWindblowLayer.arrowRenderer.clearDataCache();
            }
        }

        String[] meshNames = getDisplayMesh(mapCamera);
        // With no visible mesh there is nothing to draw, so drawn data is cleared.
        if (meshNames == null || meshNames.length == 0) {
            clearDrawCache();
            return;
        }
        List<String> meshNameList = Arrays.asList(meshNames);
        // Capacity is raised before fetching so every visible mesh fits in each loader.
        resizeCache(meshNameList.size());
        fetchWindblowIfNeeded(meshNameList);

        updateHeapMeshLoader();
    }

    /**
     * 有効なメッシュローダに更新する.
     */
    private void updateHeapMeshLoader() {
        // On a time change only the enabled renderers get the new loader; a disabled one is given
        // it by the checks below once it is switched back on.
        if (mCurrentWindblowTime != mDrawWindblowTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            if (mCondition.isGridEnabled()) {
                synchronized (mWindblowLayer) {
                    mWindblowLayer.gridRenderer.setMeshLoader(mCurrentHeapMeshLoader);
                }
            }
            if (mCondition.isArrowEnabled()) {
                synchronized (mWindblowLayer) {
                    mWindblowLayer.arrowRenderer.setMeshLoader(mCurrentHeapMeshLoader);
                }
            }
            mCurrentWindblowTime = mDrawWindblowTime;
        }
        // Example: arrows off while the time changes, then turned on: the stored flag is false and
        // the condition's is true, so the arrow renderer gets the current time's loader.
        if (!mIsCurrentGridEnabled && mCondition.isGridEnabled()) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            synchronized (mWindblowLayer) {
                mWindblowLayer.gridRenderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
        }
        mIsCurrentGridEnabled = mCondition.isGridEnabled();
        if (!mIsCurrentArrowEnabled && mCondition.isArrowEnabled()) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawWindblowTime);
            synchronized (mWindblowLayer) {
                mWindblowLayer.arrowRenderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
        }
        mIsCurrentArrowEnabled = mCondition.isArrowEnabled();
    }

    /**
     * 風配のメインデータキャッシュ取得.
     * 要求キーの結果がない場合は、変換時刻が一致するデフォルトキーのキャッシュを返却する.
     * @param param リクエストパラメータ
     * @return メイン取得結果
     */
    private NTWindblowMainRequestResult getWindblowMainRequestResult(NTWindblowMainRequestParam param) {
        // まずは要求されたキーの結果を返す.
        NTWindblowMainRequestResult result = mWindblowLoader.getMainCacheData(param);
        // A cached result for the exact requested key is used as is.
        if (result != null) {
            return result;
        }

        // Without a known convert date, a fallback result cannot be checked, so none is returned.
        if (mConvertDate == null) {
            return null;
        }

        String meshName = param.getMeshName();
        // Falls back to the mesh's result under a new default key, accepted only when its convert
        // time parses to the held date.
        result = mWindblowLoader.getMainCacheData(new NTWindblowMainRequestParam(meshName, new NTWindblowKey()));
        if (result == null) {
            return null;
        }
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
            // Date equality compares exact instants, so both strings must give the same hour.
            if (mConvertDate.equals(date)) {
                return result;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Called from loadSuccessConvertTime with the new date after caches are cleared.
     */
    public interface NTWindblowConvertTimeListener {
        public void onChange(Date date);
    }

    public void setWindblowConvertTimeListener(NTWindblowConvertTimeListener listener) {
        // Null turns off notification.
        mWindblowConvertTimeListener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stored meshes are dropped but the loaders are kept.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // Caches are cleared before the loaders are destroyed, leaving the loader map empty.
        destroyCache();
        super.onDestroy();
    }
}
