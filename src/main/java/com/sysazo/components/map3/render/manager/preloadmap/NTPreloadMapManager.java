/*
 * Requests map mesh data ahead of display for mesh names supplied through updatePreloadMap. On
 * each camera update, unless the pending set is empty or local mode is on, it makes sure meta is
 * held, then checks each pending mesh against its own cache and the loader's cache, queuing a main
 * request for any not found. Found meshes are recorded and removed from the pending set, so the
 * set shrinks as data arrives. A meta change, a worldwide-map switch, pause, stop and destroy
 * clear both the pending set and the cache without canceling queued requests.
 */
package com.sysazo.components.map3.render.manager.preloadmap;

import app.traffic.MapStyle;

import app.map.render.MapCamera;

import app.render.gl.GraphicContext;

import cache.LruCache;

import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class NTPreloadMapManager extends NTAbstractGLManager {

    private static final int DEFAULT_CACHE_SIZE = 1000;

    private INTMapLoader mMapLoader;

    // ローカルマップ使用時かどうかのフラグ.
    private boolean mIsLocalMode;

    // 取得済みでプリロード対象から除去するメッシュリスト.
    private List<String> mHasMeshList;

    // プリロード対象のメッシュセット.
    private LinkedHashSet<String> mPreloadMeshSet;

    // メッシュ取得済みメッシュのキャッシュ用メッシュリスト.
    private LruCache mMeshCache;

    // リクエストキー.
    private NTMapRequestKey mMapRequestKey;

    // メタリクエスト結果.
    private NTMapMetaRequestResult mMetaResult;

    public NTPreloadMapManager(NTMapGLContext mapGLContext, INTMapLoader mapLoader) {
        super(mapGLContext);

        mMapLoader = mapLoader;

        mHasMeshList = new ArrayList<>();
        mPreloadMeshSet = new LinkedHashSet<>();
        // Used as a set of names: entries are stored with null values and tested with containsKey.
        mMeshCache = new LruCache(DEFAULT_CACHE_SIZE);

        mMapRequestKey = NTMapRequestKey.createDefaultKey();
        mIsLocalMode = false;
    }

    @Override
    public void init() {
        // Do nothing.
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();

        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        clearCache();

        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        clearCache();

        super.onStop();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gl, final MapCamera camera) {
        updatePreloadMap();
    }

    private void clearCache() {
        // キャンセルせずに処理をクリアするだけ.
        mPreloadMeshSet.clear();

        mMeshCache.clear();
    }

    /**
     * Only stores the flag; the next update with pending meshes then drops them while local mode
     * is on.
     */
    public void setLocalMode(boolean isLocal) {
        if (mIsLocalMode == isLocal) {
            return;
        }
        mIsLocalMode = isLocal;
    }

    /**
     * プリロードのメッシュセット情報を更新する.
     * @param preloadMeshSet プリロードメッシュセット.
     */
    public synchronized void updatePreloadMap(LinkedHashSet<String> preloadMeshSet) {
        // New names are merged with those still pending, so repeated calls build up until meshes
        // are found or the set is cleared.
        mPreloadMeshSet.addAll(preloadMeshSet);

        invalidate();
    }

    private void updatePreloadMap() {
        if (mPreloadMeshSet.isEmpty()) {
            return;
        }

        if (mIsLocalMode) {
            mPreloadMeshSet.clear();
            return;
        }

        fetchMetaRequestIfNeeded();

        // メタデータがない場合.
        if (mMetaResult == null) {
            return;
        }

        // キャッシュ容量を拡張.
        mMeshCache.jumpUpCapacity(mPreloadMeshSet.size());

        // リクエスト発行.
        fetchMainRequestIfNeeded();
    }

    /**
     * メインリクエストが必要か確認し必要な場合データを取得。
     */
    private void fetchMainRequestIfNeeded() {
        // Scratch list, emptied before and after each pass.
        mHasMeshList.clear();

        // キャッシュ状況を調査し取得済みメッシュのリストを作成する.
        for (String meshName : mPreloadMeshSet) {
            // A mesh found on an earlier pass is not asked of the loader again.
            if (mMeshCache.containsKey(meshName)) {
                mHasMeshList.add(meshName);
                continue;
            }

            NTMapMainRequestParam param = new NTMapMainRequestParam(mMapRequestKey, meshName, false, MapStyle.DEFAULT);
            // Example: pending {A, B}, A in the loader cache and B not: A is recorded and removed,
            // B is queued and stays pending for the next update.
            if (mMapLoader.getMainCacheData(param) != null) {
                mHasMeshList.add(meshName);
                mMeshCache.put(meshName, null);
            } else {
                // リクエスト発行
                mMapLoader.addMainRequestQueue(param);
            }
        }

        // 取得済みメッシュをプリロード対象から除去.
        mPreloadMeshSet.removeAll(mHasMeshList);

        // 追加対象リストをクリア.
        mHasMeshList.clear();
    }

    /**
     * メタリクエストが必要か確認し必要な場合データを取得。
     */
    private void fetchMetaRequestIfNeeded() {
        if (mMetaResult == null
                || !mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
            NTMapMetaRequestParam param;
            if (mMetaResult == null) {
                param = new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode);
            } else {
                // A refresh of held meta passes true as the third argument, unlike the first
                // request.
                param = new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode, true);
            }

            NTMapMetaRequestResult metaResult = mMapLoader.getMetaCacheData(param);
            if (metaResult != null) {
                // Accepting a result also clears the pending set, so meshes supplied before the
                // meta change must be supplied again.
                if (mMetaResult == null || mMapLoader.isLatestMeta(metaResult.getMetaInfoGroup())) {
                    mMetaResult = metaResult;
                    // キャッシュのクリア(メタが変わったので).
                    clearCache();
                }
            } else {
                // リクエスト発行
                mMapLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * 世界地図の有効化設定を行う.
     * @param isEnable true:有効、false:無効.
     */
    public synchronized void setEnableWorldwideMap(boolean isEnable) {
        if (mMapRequestKey.isWorldwideEnable() == isEnable) {
            return;
        }

        // The new key changes every later request param, so the found-mesh cache and pending set
        // are cleared with it.
        mMapRequestKey = new NTMapRequestKey(isEnable);

        clearCache();

        invalidate();
    }
}
