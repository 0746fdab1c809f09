/*
 * Keeps frozen-road grid data for the map in one NTNvHeapMeshLoader per FrozenRoadTime, and binds
 * the grid frozen layer's renderer to the loader for the selected draw time. On each camera
 * update, while a visible condition is set, it lists the meshes on screen and grows the loaders to
 * hold them. It then fills uncached meshes from the loader's cached results or queues a request,
 * and rebinds the renderer if the draw time changed. A new convert time or condition, or a stop,
 * clears the caches. init must run first, because it sets the layer and current loader that
 * clearing and updating dereference.
 */
package com.sysazo.components.map3.render.manager.gridfrozenroad;

import app.map.frozenroad.FrozenRoadOverlay;
import app.map.render.MapCamera;
import app.render.gl.GraphicContext;
import app.traffic.FrozenRoadTime;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.NTGridFrozenRoadKey;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTGridFrozenRoadManager extends NTAbstractGridManager {

    /**
     * Each loader starts with room for one mesh; resizeCache raises this to the number of meshes
     * on screen.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    private final INTGridFrozenRoadLoader mFrozenRoadLoader;
    private final Map<FrozenRoadTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private NTGridFrozenRoadCondition mCondition;
    private FrozenRoadOverlay mFrozenRoadLayer;

    /**
     * Time whose loader the renderer is bound to; null means unbound, which forces a rebind on the
     * next camera update.
     */
    private FrozenRoadTime mCurrentGridFrozenRoadTime;
    /**
     * Time the caller wants drawn; updateFrozenRoad makes the bound time follow it.
     */
    private FrozenRoadTime mDrawFrozenRoadTime;

    private Date mConvertDate;
    private NTGridFrozenRoadConvertTimeListener mFrozenRoadConvertTimeListener;
    /**
     * Convert times are parsed to the hour in the zone set by the constructor, so equal strings
     * give equal Dates.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    public NTGridFrozenRoadManager(NTMapGLContext mapGLContext, INTGridFrozenRoadLoader loader) {
        super(mapGLContext, NTDatum.TOKYO);
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mFrozenRoadLoader = loader;
        // One loader per FrozenRoadTime value, so a lookup by any time finds a loader until
        // destroyCache empties the map.
        mHeapMeshLoaderMap = new EnumMap<>(FrozenRoadTime.class);
        for (FrozenRoadTime time : FrozenRoadTime.values()) {
            mHeapMeshLoaderMap.put(time, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
        mConvertDate = null;
        mCurrentGridFrozenRoadTime = null;
        mDrawFrozenRoadTime = FrozenRoadTime.CURRENT_TIME;
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void clearDrawCache() {
        if (mCurrentGridFrozenRoadTime != null) {
            // Renderer access locks on the layer, as init and updateFrozenRoad also do when
            // binding.
            synchronized (mFrozenRoadLayer) {
                mFrozenRoadLayer.renderer.clearDataCache();
            }
            // Clearing the bound time makes updateFrozenRoad see a mismatch with the draw time and
            // bind a loader again.
            mCurrentGridFrozenRoadTime = null;
        }
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    private void fetchFrozenRoadIfNeeded(List<String> requestMeshNameList) {
        NTGridFrozenRoadMainRequestResult requestResult;
        for (String meshName : requestMeshNameList) {
            // Only the bound loader is checked, so a mesh cached there is not fetched again even
            // if other times' loaders lack it.
            if (hasCache(meshName)) {
                continue;
            }
            NTGridFrozenRoadMainRequestParam requestParam =
                    new NTGridFrozenRoadMainRequestParam(meshName, new NTGridFrozenRoadKey());
            requestResult = getFrozenRoadMainRequestResult(requestParam);
            if (requestResult != null) {
                // The convert time is handled first: a new one clears every loader through
                // setConvertDate, so pushing mesh data afterwards keeps that data.
                loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                loadSuccessFrozenRoad(requestResult.getRequestParam().getMeshName(),
                        requestResult.getMainInfo().getFrozenRoadData());
                continue;
            }

            // With no usable cached result the request is queued, and the mesh stays empty until a
            // later update finds the result.
            mFrozenRoadLoader.addMainRequestQueue(requestParam);
        }
    }

    /**
     * リクエストに対する結果があるかを取得する。<br>
     * 通って来た時間のデータキャッシュが無くても、同じデータを使いまわす。
     *
     * @param requestParam リクエストパラメータ
     * @return リクエストに対する結果 リクエスト結果が無ければnull
     */
    private NTGridFrozenRoadMainRequestResult getFrozenRoadMainRequestResult(NTGridFrozenRoadMainRequestParam requestParam) {
        NTGridFrozenRoadMainRequestResult requestResult = mFrozenRoadLoader.getMainCacheData(requestParam);
        if (requestResult != null) {
            return requestResult;
        }

        // The fallback needs a known convert time to compare against.
        if (mConvertDate == null) {
            return null;
        }

        NTGridFrozenRoadMainRequestParam defaultRequestParam
         = new NTGridFrozenRoadMainRequestParam(requestParam.getMeshName(), new NTGridFrozenRoadKey());
        requestResult = mFrozenRoadLoader.getMainCacheData(defaultRequestParam);
        if (requestResult == null) {
            return null;
        }

        // The default-key result is reused only if its convert time parses to the same Date as
        // mConvertDate; a parse failure or any other exception yields null.
        try {
            Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(requestResult.getMainInfo().getConvertTime());
            if (mConvertDate.equals(convertDate)) {
                return requestResult;
            }
        } catch (Exception e) {
            //do nothing
        }
        return null;
    }

    private boolean hasCache(String meshName) {
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    @Override
    public void init() {
        mFrozenRoadLayer = mMapGLContext.renderContext.gridFrozenLayer;
        // Both times start at CURRENT_TIME, so the first update rebinds only if the draw time has
        // since changed.
        mCurrentGridFrozenRoadTime = FrozenRoadTime.CURRENT_TIME;
        mDrawFrozenRoadTime = FrozenRoadTime.CURRENT_TIME;

        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentGridFrozenRoadTime);
        synchronized (mFrozenRoadLayer) {
            mFrozenRoadLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    private synchronized void loadSuccessConvertTime(String convertTime) {
        Date date;
        try {
            date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
        } catch (ParseException e) {
            return;
        }
        // The same hour as already known changes nothing and reports nothing.
        if (mConvertDate != null && date.compareTo(mConvertDate) == 0) {
            return;
        }
        // setConvertDate clears all caches and invalidates before the listener hears of the new
        // date.
        setConvertDate(date);
        if (mFrozenRoadConvertTimeListener != null) {
            mFrozenRoadConvertTimeListener.onChange(date);
        }
    }

    private void loadSuccessFrozenRoad(String meshName, Map<FrozenRoadTime, byte[]> regionFeatureBytesMap) {
        // Each time's bytes go to that time's loader; times absent from the map leave their loader
        // untouched.
        for (Map.Entry<FrozenRoadTime, byte[]> entry : regionFeatureBytesMap.entrySet()) {
            FrozenRoadTime offset = entry.getKey();
            byte[] bytes = entry.getValue();
            NTNvHeapMeshLoader heapMeshLoader = mHeapMeshLoaderMap.get(offset);
            heapMeshLoader.push(meshName, bytes);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared while the loaders still exist; then the loaders are destroyed and the
        // map emptied.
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
        // A stop drops cached data but keeps the loaders for reuse.
        clearCache();
        super.onStop();
    }

    private void resizeCache(int size) {
        // Only the bound loader's capacity is compared, but every loader is grown: 9 meshes on
        // screen with capacity 1 asks each loader for 9. Capacity is never lowered here.
        if (mCurrentHeapMeshLoader.getCapacity() < size) {
            for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
                heapMeshLoader.jumpUpCapacity(size);
            }
        }
    }

    public synchronized void setCondition(final NTGridFrozenRoadCondition condition) {
        // The same instance causes no listener change and no cache clearing.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        if (mCondition != null) {
            // The listener reads colours from the captured condition; a change with doClearCache
            // also drops all cached data.
            mCondition.setStatusChangeListener(new NTGridFrozenRoadCondition.NTOnGridFrozenRoadStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean doClearCache) {
                    if (doClearCache) {
                        clearCache();
                    }
                    mFrozenRoadLayer.applyColors(condition.getColorMap());
                    invalidate();
                }
            });

            mFrozenRoadLayer.applyColors(condition.getColorMap());
        }

        // Runs for any new condition, including null from clearCondition.
        clearCache();
        invalidate();
    }

    public void setConvertDate(Date date) {
        mConvertDate = date;
        // Data cached under the previous convert time is dropped.
        clearCache();
        invalidate();
    }

    public void setGridDrawFrozenRoadTime(FrozenRoadTime offset) {
        // Unbinding first makes the next camera update bind the loader for offset, even when
        // offset equals the bound time.
        clearDrawCache();
        mDrawFrozenRoadTime = offset;
        invalidate();
    }

    public void setGridFrozenRoadConvertTimeListener(
            NTGridFrozenRoadConvertTimeListener frozenRoadConvertTimeListener) {
        mFrozenRoadConvertTimeListener = frozenRoadConvertTimeListener;
    }

    private void updateFrozenRoad(MapCamera camera) {
        if ((mCondition == null) || (!mCondition.isVisible())) {
            // Layer非表示
            clearDrawCache();
            return;
        }

        String[] meshNames = getDisplayMesh(camera);
        if (meshNames == null || meshNames.length == 0) {
            // '取得すべきグリッドが無い'状態はLayer非表示状態と同義
            clearDrawCache();
            return;
        }

        List<String> requestMeshNameList = Arrays.asList(meshNames);
        // Capacity is raised before fetching so the loaders can hold every mesh requested in this
        // pass.
        resizeCache(requestMeshNameList.size());
        fetchFrozenRoadIfNeeded(requestMeshNameList);

        // The renderer switches loaders only when the bound time differs from the draw time or was
        // reset to null.
        if (mCurrentGridFrozenRoadTime != mDrawFrozenRoadTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawFrozenRoadTime);
            synchronized (mFrozenRoadLayer) {
                mFrozenRoadLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentGridFrozenRoadTime = mDrawFrozenRoadTime;
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        super.updateCamera(gc, camera);
        updateFrozenRoad(camera);
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    public FrozenRoadTime getDrawGridFrozenRoadTime() {
        return mDrawFrozenRoadTime;
    }

    public interface NTGridFrozenRoadConvertTimeListener {
        /**
         * Receives the newly parsed convert Date after the caches have been cleared.
         */
        void onChange(Date export);
    }

}
