/*
 * Drives the pollen map layer: on each camera update it checks the display condition, fetches or
 * refreshes pollen metadata, picks the mesh loader for the chosen draw time and requests pollen
 * data for the meshes in view. The metadata yields a list of times, and one heap mesh loader is
 * kept per time, keyed by the time string; loaded pollen data is split by time key into those
 * loaders. Data comes either at once from the loader's cache or later through queued requests.
 * init must run before any method that locks or calls mPollenLayer.
 */
package com.sysazo.components.map3.render.manager.pollen;

import app.map.layer.pollen.PollenLayer;

import app.map.render.MapCamera;

import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGridManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTPollenManager extends NTAbstractGridManager {

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    public interface NTPollenMetaDataListener {
        void onChange(NTPollenMetaData data);
    }

    /**
     * Current display settings; null means pollen is hidden, and updatePollen then only clears the
     * draw cache.
     */
    private NTPollenCondition mCondition;

    private PollenLayer mPollenLayer;

    private INTPollenLoader mPollenLoader;

    /**
     * Latest metadata; setCondition resets it to null so that the next update fetches it again.
     */
    private NTPollenMetaRequestResult mMetaResult;

    private NTPollenKey mPollenKey;

    /**
     * mCurrentTime is the time whose loader is bound to the layer, or null when none is bound;
     * mDrawTime is the time asked for drawing.
     */
    private String mCurrentTime;
    private String mDrawTime;

    private NTPollenMetaDataListener mPollenListener;

    /**
     * One loader per time string from the metadata, replaced as a whole when the metadata changes.
     */
    private final Map<String, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;

    public NTPollenManager(NTMapGLContext glContext, INTPollenLoader pollenLoader) {
        super(glContext, NTDatum.TOKYO);
        mPollenLoader = pollenLoader;
        mMetaResult = null;
        mPollenKey = null;
        mHeapMeshLoaderMap = new HashMap<>();
        mCurrentTime = null;
        mDrawTime = null;
    }

    /**
     * Unbinds the layer first, then empties every loader and unsets the current loader; the
     * loaders themselves stay in the map.
     */
    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        mCurrentHeapMeshLoader = null;
    }

    private synchronized void clearDrawCache() {
        // A non-null mCurrentTime means a loader is bound, so only then is the layer cleared;
        // resetting it to null makes updatePollen rebind on the next update.
        if (mCurrentTime != null) {
            synchronized (mPollenLayer) {
                mPollenLayer.proxyInterface.clearDataCache();
            }
            mCurrentTime = null;
        }
    }

    /**
     * 日時、キャッシュ情報からMeshLoaderを作成する
     *
     * @param data メタデータ
     */
    private void createHeapMeshLoader(final NTPollenMetaData data) {
        // Old loaders are destroyed and removed before new ones are added, so keys from earlier
        // metadata do not linger.
        destroyCache();
        List<String> times = data.getTimes();
        for (String key : times) {
            // Each loader starts with capacity 1 and is grown by resizeCache when more meshes are
            // in view.
            mHeapMeshLoaderMap.put(key, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    private void fetchMetaRequestIfNeeded() {
        // Fetches again when no metadata is held or the loader reports that the held base time is
        // no longer the latest.
        if (mMetaResult == null || !(mPollenLoader.isLatestMeta(mMetaResult.getMetaInfo().getBaseTime()))) {
            NTPollenMetaRequestParam metaRequestParam = new NTPollenMetaRequestParam();

            // キャッシュデータが存在するか
            NTPollenMetaRequestResult metaRequestResult = mPollenLoader.getMetaCacheData(metaRequestParam);
            if (metaRequestResult != null) {
                // A cached result with the same base time changes nothing; only a differing base
                // time runs updateMetaResult and its cache reset.
                if (mMetaResult == null || !TextUtils.equals(mMetaResult.getMetaInfo().getBaseTime(), metaRequestResult.getMetaInfo().getBaseTime())) {
                    // Meta情報を更新する
                    updateMetaResult(metaRequestResult);
                }
                // After a cache hit no request is queued, even when the metadata is unchanged.
                return;
            }

            // リクエストキューに追加
            mPollenLoader.addMetaRequestQueue(metaRequestParam);
        }
    }

    private void fetchPollenIfNeeded(List<String> meshNames) {
        for (String meshName : meshNames) {
            // Only the current time's loader is checked; loadSuccessPollen fills the loaders of
            // every time present in a result at once.
            if (hasCache(meshName)) {
                continue;
            }

            NTPollenMainRequestParam mainRequestParam = new NTPollenMainRequestParam(meshName, mPollenKey);
            NTPollenMainRequestResult mainRequestResult = mPollenLoader.getMainCacheData(mainRequestParam);
            if (mainRequestResult != null) {
                // A cache hit is loaded right away instead of queuing a request.
                loadSuccessPollen(mainRequestResult.getRequestParam().getMeshName(), mainRequestResult.getMainInfo().getPollenData());
                continue;
            }

            // リクエストキューに追加
            mPollenLoader.addMainRequestQueue(mainRequestParam);
        }
    }

    private boolean hasCache(String meshName) {
        // Needs mCurrentHeapMeshLoader to be set; updatePollen returns before fetching when it is
        // null.
        return mCurrentHeapMeshLoader.hasCache(meshName);
    }

    private void loadSuccessPollen(String meshName, Map<String, byte[]> data) {
        for (Map.Entry<String, byte[]> entry : data.entrySet()) {
            String timeKey = entry.getKey();
            byte[] bytesValue = entry.getValue();
            // Each entry holds one time's bytes for this mesh and goes to the loader with the same
            // key, so the data's time keys must match those built from the metadata.
            NTNvHeapMeshLoader loader = mHeapMeshLoaderMap.get(timeKey);
            loader.push(meshName, bytesValue);
        }
    }

    private void resizeCache(int meshSize) {
        // Capacity is compared on the current loader but raised on all loaders, keeping them
        // alike; e.g. capacity 1 with 9 meshes in view calls jumpUpCapacity(9) on every loader.
        if (mCurrentHeapMeshLoader.getCapacity() < meshSize) {
            for (NTNvHeapMeshLoader loader : mHeapMeshLoaderMap.values()) {
                loader.jumpUpCapacity(meshSize);
            }
        }
    }

    private void updateMetaResult(NTPollenMetaRequestResult metaResult) {
        // 保持する
        mMetaResult = metaResult;
        // 日時一覧を作成
        final NTPollenMetaData metaData = new NTPollenMetaData(mMetaResult.getMetaInfo());
        // キャッシュを全て空にする
        clearCache();
        // Invalid metadata leaves the caches emptied and builds no new loaders, so updatePollen
        // stops at its validity check.
        if (mMetaResult.getMetaInfo().isValid()) {
            mPollenKey = new NTPollenKey(metaData.getBaseTime(), metaData.getStartTime(), metaData.getEndTime());
            mCurrentTime = null;
            // The second entry of the time list becomes the first draw time; e.g. times 09:00,
            // 10:00, 11:00 start drawing at 10:00. With mCurrentTime null, the next update binds
            // that loader.
            mDrawTime = metaData.getTimes().get(1);


            // 日時ごとにMeshLoaderを作成する
            createHeapMeshLoader(metaData);
        }
        // The listener is posted to the main looper, so it runs on the main thread after this
        // method returns, even for invalid metadata.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mPollenListener != null) {
                    mPollenListener.onChange(metaData);
                }
            }
        });
        invalidate();
    }

    /**
     * 地図に絵画するタイミングで呼ばれる処理
     *
     * @param gc   コンテキスト
     * @param mapCamera カメラ
     */
    private void updatePollen(GraphicContext gc, MapCamera mapCamera) {
        // A hidden or absent condition unbinds the layer's data but keeps the loaders' contents.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        // META情報取得
        fetchMetaRequestIfNeeded();

        if (mMetaResult == null || !mMetaResult.getMetaInfo().isValid() || mPollenKey == null) {
            // META情報が存在しない場合探さない
            clearDrawCache();
            return;
        }

        // No loaders exist until valid metadata has been handled, e.g. right after setCondition
        // destroyed them.
        if (mHeapMeshLoaderMap.isEmpty()) {
            return;
        }

        // 表示対象メッシュ取得
        String[] meshNames = getDisplayMesh(mapCamera);
        if (meshNames == null || meshNames.length == 0) {
            // 表示対象のメッシュが存在しない場合は表示しない
            clearDrawCache();
            return;
        }

        // カレントの更新
        if (mCurrentTime != mDrawTime) {
            // A time missing from the map gives null, which is still bound and then stops this
            // update below.
            final NTNvHeapMeshLoader currentLoader = mHeapMeshLoaderMap.get(mDrawTime);
            mCurrentHeapMeshLoader = currentLoader;
            synchronized (mPollenLayer) {
                mPollenLayer.proxyInterface.setMeshLoader(currentLoader);
            }
            mCurrentTime = mDrawTime;
        }

        if (mCurrentHeapMeshLoader == null) {
            clearDrawCache();
            return;
        }

        List<String> meshes = Arrays.asList(meshNames);
        // Grows the loaders before fetching so that they can hold every visible mesh.
        resizeCache(meshes.size());

        // 花粉情報取得
        fetchPollenIfNeeded(meshes);
    }

    @Override
    public void init() {
        // The layer takes the renderer's datum, while this manager itself was built with the Tokyo
        // datum.
        MapRenderer renderer = mMapGLContext.renderContext;
        mPollenLayer = renderer.pollenLayer;
        NTDatum datum = renderer.datumSettings.datum;
        mPollenLayer.proxyInterface.setBaseDatum(datum);
    }

    /**
     * 花粉情報の表示設定を解除する
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    @Override
    public synchronized void onDestroy() {
        // Data is cleared before the loaders are destroyed and dropped from the map.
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
        // Stopping unbinds the layer and empties the loaders but keeps them and the metadata for
        // reuse.
        clearCache();
        super.onStop();
    }

    /**
     * 花粉情報の表示設定を行う
     *
     * @param condition 表示設定
     */
    public synchronized void setCondition(NTPollenCondition condition) {
        // The same instance does nothing; for a different one the old condition loses its
        // listener, so it no longer triggers this manager.
        if (mCondition == condition) {
            return;
        }

        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;

        if (mCondition != null) {
            mCondition.setStatusChangeListener(new NTPollenCondition.NTOnPollenStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean needsClear) {
                    // With needsClear, all cached data is dropped before the layer's 3D mode is
                    // synced.
                    if (needsClear) {
                        clearCache();
                    }

                    synchronized (mPollenLayer) {
                        mPollenLayer.proxyInterface.switch3D(mCondition.is3D());
                    }
                    invalidate();
                }
            });
            synchronized (mPollenLayer) {
                // Syncs the 3D mode at once instead of waiting for the first change.
                mPollenLayer.proxyInterface.switch3D(mCondition.is3D());
            }
        }

        // Forgetting the metadata and destroying every loader forces a full reload of metadata and
        // data, even when the new condition is null.
        mMetaResult = null;

        clearCache();
        destroyCache();

        invalidate();
    }

    public void setPollenMetaDataListener(NTPollenMetaDataListener listener) {
        mPollenListener = listener;
    }

    public void setTime(String time) {
        // TextUtils.equals accepts null on either side; the same time does nothing.
        if (TextUtils.equals(time, mDrawTime)) {
            return;
        }

        // Unbinding the current loader makes the next camera update bind the loader for the new
        // time.
        clearDrawCache();

        mDrawTime = time;

        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera mapCamera) {
        // Runs under this manager's lock, so pollen updates never interleave with setCondition,
        // clearCondition or onDestroy.
        super.updateCamera(gc, mapCamera);
        updatePollen(gc, mapCamera);
    }
}
