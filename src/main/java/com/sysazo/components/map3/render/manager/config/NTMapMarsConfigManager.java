/*
 * Keeps one set of parsed config data for the map renderer. On each camera update it takes the
 * data from the loader's cache when none is held or the held data has expired, and otherwise
 * queues a request with the loader. The data stays valid for 24 hours after it was taken from the
 * cache. onDestroy resets the manager, so the next update fetches again.
 */
package com.sysazo.components.map3.render.manager.config;

import app.map.render.MapCamera;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

/**
 * 設定情報マネージャ.
 */
public class NTMapMarsConfigManager extends NTAbstractGLManager {

    // 管理している設定データ
    private NTMapMarsConfigParseData mConfigParseData;

    /**
     * Source of both the cached config result and the request queue used on a cache miss.
     */
    private final INTMapMarsConfigLoader mMarsConfigLoader;

    // 最終更新時間
    private long mLastUpdateTime;
    /**
     * Marks that no data has been taken yet, and isConfigExpired treats it as expired.
     */
    private final long DEFAULT_LAST_UPDATE_TIME = -1;

    // 設定情報の有効時間
    private final long CONFIG_VALID_TIME = 24 * 60 * 60 * 1000L;

    public NTMapMarsConfigManager(NTMapGLContext mapContext, INTMapMarsConfigLoader loader) {
        super(mapContext);

        mMarsConfigLoader = loader;

        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    @Override
    public void init() {
        // Do nothing.
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        // Until the loader's cache holds a result, every camera update repeats the lookup and
        // queues another request.
        if (mConfigParseData == null || isConfigExpired()) {
            fetchMarsConfig();
        }
    }

    /**
     * キャッシュをクリアします.
     */
    private void clearCache() {
        mConfigParseData = null;
        mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
    }

    /**
     * 設定情報を取得します.
     */
    private void fetchMarsConfig() {
        NTMapMarsConfigMainRequestParam requestParam = new NTMapMarsConfigMainRequestParam();
        // The cache is read first, and a hit is stamped with the current time, which starts the
        // validity window.
        NTMapMarsConfigMainRequestResult cacheResult = mMarsConfigLoader.getMainCacheData(requestParam);
        if (cacheResult != null) {
            mConfigParseData = cacheResult.getMainInfo().getMarsConfigParseData();
            mLastUpdateTime = System.currentTimeMillis();
        } else {
            // The result is not read back here; a later updateCamera finds it in the cache.
            mMarsConfigLoader.addMainRequestQueue(requestParam);
        }
    }

    /**
     * 設定情報が更新時間を過ぎているかどうか.
     * @return true 更新すべき, false 更新不要.
     */
    private boolean isConfigExpired() {
        if (mLastUpdateTime == DEFAULT_LAST_UPDATE_TIME) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // A stored time later than now means the clock moved back, so the time resets to the
        // marker and the data counts as expired.
        if (mLastUpdateTime > currentTime) {
            mLastUpdateTime = DEFAULT_LAST_UPDATE_TIME;
            return true;
        }
        // Last update at 1,000 ms and now 86,401,000 ms gives a difference of 86,400,000, which
        // equals the limit, so the data is expired.
        return currentTime - mLastUpdateTime >= CONFIG_VALID_TIME;
    }
}
