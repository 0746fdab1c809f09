/*
 * Turns the visible map area into a set of postal code strings on each camera update and hands
 * them to the area polygon manager. Only at tile zoom 12 or more and while enabled, it sets a
 * separate calculation camera from the viewport, lists the mesh names it covers, and merges the
 * codes already cached for those meshes. Meshes not yet cached are looked up in the loader's cache
 * or queued for request, so their codes show up on a later update. Meta is checked before the
 * cache is read, and a new serial empties the code cache. Starting or stopping display and a new
 * serial clear the cache and invalidate, while onStop only clears it.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapecode;

import app.map.render.Camera;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import cache.LruCache;

import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapecode.request.NTPostalCodeShapeCodeMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 地域コードメッシュを管理するクラス.
 */
public class NTPostalCodeShapeCodeManager extends NTAbstractGLManager {

    /** キャッシュサイズ. */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** 地域コードメッシュの取得を開始するズームレベル閾値. */
    private static final float SHOW_MIN_ZOOM_LEVEL = 12.0f;

    /** メッシュ指定サイズ. */
    private static final int REQUEST_SCALE = 2;

    /** 地域コードメッシュ設定ローダー. */
    private final INTPostalCodeShapeCodeLoader mPostalCodeShapeCodeLoader;

    /** 地域コードメッシュのキャッシュ保持. */
    private final LruCache mCodeCache;

    /**
     * Last accepted meta result; it stays null until the loader's cache first returns one.
     */
    private NTPostalCodeShapeCodeMetaRequestResult mMetaResult;

    /**
     * Set by startPostalCodeShapeCode and cleared by stopPostalCodeShapeCode; while false, an
     * update at or above the zoom threshold only empties the cache.
     */
    private boolean mRequestEnable = false;

    /** マップ座標計算用のカメラ. */
    private final Camera mCalculationCamera;

    /**
     * コンストラクタ.
     *
     * @param mapGLContext マップGLコンテキスト
     * @param loader リクエスタ
     */
    public NTPostalCodeShapeCodeManager(NTMapGLContext mapGLContext, INTPostalCodeShapeCodeLoader loader) {
        super(mapGLContext);
        mPostalCodeShapeCodeLoader = loader;
        // The cache starts with one entry, and updatePostalCodeShapeCode calls jumpUpCapacity with
        // the visible mesh count before reading it.
        mCodeCache = new LruCache(DEFAULT_CACHE_SIZE);
        mCalculationCamera = new Camera();
    }

    /**
     * キャッシュを全て削除する.
     */
    private void clearCache() {
        mCodeCache.clear();
    }

    /**
     * <p>
     *     メインリクエストが必要か確認し必要な場合データを取得。
     * </p>
     * @param meshNameList リクエストするメッシュ名のリスト
     */
    private void fetchMainRequestIfNeeded(List<String> meshNameList) {
        for (String meshName : meshNameList) {
            NTPostalCodeShapeCodeMainRequestParam param = new NTPostalCodeShapeCodeMainRequestParam(meshName);
            NTPostalCodeShapeCodeMainRequestResult result = mPostalCodeShapeCodeLoader.getMainCacheData(param);
            if (result != null) {
                // キャッシュに追加.
                LinkedHashSet<String> codeSet = new LinkedHashSet<>(result.getMainInfo().getCodeList());
                mCodeCache.put(result.getRequestParam().getMeshName(), codeSet);
            } else {
                // リクエスト発行.
                mPostalCodeShapeCodeLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * <p>メタリクエストが必要か確認し必要な場合データを取得。</p>
     */
    private void fetchMetaRequestIfNeeded() {
        // Returns early only when a meta result is held and the loader reports its serial as
        // latest; a missing or stale result goes on to fetch.
        if (!(mMetaResult == null
                || !mPostalCodeShapeCodeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial()))) {
            return;
        }

        NTPostalCodeShapeCodeMetaRequestParam param;
        if (mMetaResult == null) {
            param = new NTPostalCodeShapeCodeMetaRequestParam("");
        } else {
            param = new NTPostalCodeShapeCodeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        }

        // If the loader's cache has nothing yet, the request is queued and this pass keeps the old
        // meta; a later update reads the cached answer.
        NTPostalCodeShapeCodeMetaRequestResult metaResult = mPostalCodeShapeCodeLoader.getMetaCacheData(param);
        if (metaResult != null) {
            // シリアルが変わった場合のみ更新する.
            if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial()
                    .equals(metaResult.getMetaInfo().getSerial())) {
                mMetaResult = metaResult;
                // コードキャッシュのクリア(シリアルが変わったので).
                clearCache();
                // 条件変更でインバリデート
                invalidate();
            }
        } else {
            // リクエスト発行
            mPostalCodeShapeCodeLoader.addMetaRequestQueue(param);
        }
    }

    /**
     * 条件の変更を行い再取得する.
     */
    private synchronized void refreshCondition() {
        clearCache();
        invalidate();
    }

    /**
     * マップの描画更新処理.
     */
    private void updatePostalCodeShapeCode(MapCamera camera) {
        MapRenderer renderer = (MapRenderer) camera;
        // ズームレベルが閾値未満の場合はなにもしない.
        float zoomLevel = renderer.viewport.getTileZoomLevel();
        // Example: at tile zoom 11.5 the method returns here, before the enabled check and its
        // cache clear.
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL) {
            return;
        }

        if (!mRequestEnable) {
            clearCache();
            return;
        }

        // 計算用のカメラ状態と同期する.
        mCalculationCamera.set(renderer.viewport);
        // 計算用カメラのスケールをタイルズームレベルに合わせる
        mCalculationCamera.setScaleInfoByTileZoomLevel(zoomLevel, REQUEST_SCALE);

        // 表示範囲のメッシュ名を調べる.
        String[] meshNameList = mCalculationCamera.calcDrawRectMeshArray();
        if (meshNameList == null || meshNameList.length == 0) {
            // メッシュリストが取得できない場合は何もしない.
            return;
        }

        // メタの更新チェック.
        fetchMetaRequestIfNeeded();

        // キャッシュ容量を拡張.
        mCodeCache.jumpUpCapacity(meshNameList.length);

        // メイン処理.
        List<String> requestMeshList = new ArrayList<>();
        LinkedHashSet<String> displayCodeSet = new LinkedHashSet<>();
        // Cached meshes add their codes to displayCodeSet, where duplicates across meshes merge;
        // uncached meshes go to the request list.
        for (String meshName : meshNameList) {
            // キャッシュがない場合はリクエスト対象のメッシュリストに加える
            LinkedHashSet<String> cacheCodeSet = (LinkedHashSet<String>) mCodeCache.get(meshName);
            if (cacheCodeSet != null) {
                displayCodeSet.addAll(cacheCodeSet);
                continue;
            }
            requestMeshList.add(meshName);
        }

        // リクエスト発行.
        fetchMainRequestIfNeeded(requestMeshList);

        // 表示領域の更新.
        NTPostalCodeShapeAreaPolygonManager areaPolygonManager = (NTPostalCodeShapeAreaPolygonManager)
                mMapGLContext.managers.get("NTPostalCodeShapeAreaPolygonManager");
        // The manager is looked up by its name string and cast, and the merged set is passed even
        // when empty.
        areaPolygonManager.addPostalCodeShapeAreaPolygonSet(displayCodeSet);
    }

    // ========================================================================
    // NTAbstractGLManager.

    @Override
    public void onStop() {
        // Only the cached codes are dropped; meta and the enabled flag are kept.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext gl, final MapCamera camera) {
        updatePostalCodeShapeCode(camera);
    }

    @Override
    public void init() {
        // do nothing.
    }

    // ========================================================================
    // オプション制御

    /**
     * 地域コードメッシュの表示を有効化する.
     */
    public void startPostalCodeShapeCode() {
        // Calling again with the same state does nothing, so the cache is cleared and invalidated
        // only on a real change.
        if (!mRequestEnable) {
            mRequestEnable = true;
            refreshCondition();
        }
    }

    /**
     * 地域コードメッシュの表示を無効化する.
     */
    public void stopPostalCodeShapeCode() {
        if (mRequestEnable) {
            mRequestEnable = false;
            refreshCondition();
        }
    }
}
