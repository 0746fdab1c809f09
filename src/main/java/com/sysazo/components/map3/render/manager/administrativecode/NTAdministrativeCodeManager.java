/*
 * Tracks administrative codes for the mesh names the map camera currently covers. While requests
 * are enabled, each camera update refreshes the meta information from the loader. It then gathers
 * the cached code sets of the visible meshes and asks the loader for meshes that have no cached
 * set. Loader cache hits are stored in an LRU cache keyed by mesh name, each holding a copy of the
 * code list as an ordered set. Starting or stopping requests, a new meta serial and onStop all
 * clear that cache.
 */
package com.sysazo.components.map3.render.manager.administrativecode;

import control.AdministrativeCodeListener;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import cache.LruCache;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 行政コード描画マネージャ.
 */
public class NTAdministrativeCodeManager extends NTAbstractGLManager {

    /**
     * Starting capacity only; each update raises it to the number of visible meshes.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    // リスナ
    private AdministrativeCodeListener mOnAdministrativeCodeListener;

    /**
     * 行政コードデータの読み込みオブジェクト
     */
    private INTAdministrativeCodeLoader mAdministrativeCodeLoader;

    /**
     * シリアル
     */
    private int mSerial = Integer.MIN_VALUE;

    /**
     * リクエストの実行許可
     */
    private boolean mRequestEnable = false;

    /**
     * メッシュ別のコードキャッシュ
     */
    private LruCache mCodeCache;

    /**
     * Meta result last adopted from the loader; null until the first one is found in the loader's
     * cache.
     */
    private NTAdministrativeCodeMetaRequestResult mMetaResult;

    /**
     * Consructor.
     *
     * @param context 描画に利用するコンテキスト
     * @param loader  行政コードローダー
     */
    public NTAdministrativeCodeManager(NTMapGLContext context, INTAdministrativeCodeLoader loader) {
        super(context);
        mAdministrativeCodeLoader = loader;
        // Raw LruCache mapping a mesh name to a LinkedHashSet of its codes.
        mCodeCache = new LruCache(DEFAULT_CACHE_SIZE);
    }

    /**
     * マネージャが有するキャッシュを破棄します.
     */
    private void clearCache() {
        mCodeCache.clear();
    }

    /**
     * メイン情報のリクエスト設定を行います。
     */
    private void fetchMainRequestIfNeeded(List<String> meshList, float zoomLevel) {
        for (String meshName : meshList) {
            // The zoom level goes into the request key, but the cache entry is keyed only by the
            // mesh name taken from the result.
            NTAdministrativeCodeMainRequestParam requestParam = new NTAdministrativeCodeMainRequestParam(meshName, new NTAdministrativeCodeKey(zoomLevel));
            NTAdministrativeCodeMainRequestResult requestResult = mAdministrativeCodeLoader.getMainCacheData(requestParam);
            if (requestResult != null) {
                // Copying the list into a LinkedHashSet removes duplicate codes but keeps the
                // loader's order.
                LinkedHashSet codeSet = new LinkedHashSet<>(requestResult.getMainInfo().getCodeList());
                mCodeCache.put(requestResult.getRequestParam().getMeshName(), codeSet);
            } else {
                // A miss is queued with the loader, and the mesh stays uncached until a later
                // update finds the result.
                mAdministrativeCodeLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * メタ情報のリクエスト設定を行います。
     */
    private void fetchMetaRequestIfNeeded() {
        // A meta request is made while no meta is held or while the held serial is not the
        // loader's latest.
        if (mMetaResult == null || !mAdministrativeCodeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTAdministrativeCodeMetaRequestParam requestParam;
            if (mMetaResult == null) {
                requestParam = new NTAdministrativeCodeMetaRequestParam("");
            } else {
                requestParam = new NTAdministrativeCodeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }

            NTAdministrativeCodeMetaRequestResult requestResult = mAdministrativeCodeLoader.getMetaCacheData(requestParam);
            if (requestResult != null) {
                // A changed serial makes every cached code set stale, so the cache is cleared and
                // a redraw is requested.
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(requestResult.getMetaInfo().getSerial())) {
                    mMetaResult = requestResult;
                    clearCache();
                    invalidate();
                }
            } else {
                mAdministrativeCodeLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    /**
     * データの更新を行います.
     */
    private synchronized void refreshCondition() {
        clearCache();
        invalidate();
    }

    /**
     * 行政コードのリクエスト設定と取得を行う.
     * @param camera マップカメラ
     */
    private void updateAdministrativeCode(MapCamera camera) {
        // The camera must be a MapRenderer; its mesh names define what gets requested.
        String[] meshNames = ((MapRenderer) camera).getMeshNames();
        // With no meshes the method returns before the enable check, so the cache is kept as it
        // is.
        if (meshNames == null
                || meshNames.length == 0) return;

        // While requests are disabled, every update empties the cache.
        if (!mRequestEnable) {
            clearCache();
            return;
        }

        // メタデータの設定/取得処理
        fetchMetaRequestIfNeeded();
        // Sizing the cache to the mesh count, for example 9 meshes, lets each visible mesh keep
        // its entry.
        mCodeCache.jumpUpCapacity(meshNames.length);

        List<String> nonCacheMeshNameList = new ArrayList<String>();

        AbstractCollection administrativeCodeSet = new LinkedHashSet<>();
        for (String meshName : meshNames) {
            // Codes shared by several meshes appear once in the merged ordered set.
            if (mCodeCache.containsKey(meshName)) {
                Collection codeSet = (Collection) mCodeCache.get(meshName);
                administrativeCodeSet.addAll(codeSet);
            } else {
                nonCacheMeshNameList.add(meshName);
            }
        }

        // キャッシュがないメッシュをリクエスト対象として追加する
        fetchMainRequestIfNeeded(nonCacheMeshNameList, ((MapRenderer) camera).viewport.getTileZoomLevel());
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
    public void onStop() {
        // Clears cached codes and resets the serial field to its starting value before the base
        // class stops.
        clearCache();
        mSerial = Integer.MIN_VALUE;
        super.onStop();
    }

    @Override
    public void init() {
    }

    public void setAdministrativeCodeListener(AdministrativeCodeListener listener) {
    }

    /**
     * 行政コードの取得を開始します.
     */
    public void startAdministrativeCode() {
        // Acts only on a change of state; the refresh clears the cache so that codes are fetched
        // again.
        if (!mRequestEnable) {
            mRequestEnable = true;
            refreshCondition();
        }
    }


    /**
     * 行政コードの取得を停止します.
     */
    public void stopAdministrativeCode() {
        // Acts only on a change of state; after stopping, updates keep the cache empty.
        if (mRequestEnable) {
            mRequestEnable = false;
            refreshCondition();
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera mapCamera) {
        // Runs once for each camera update, synchronized with refreshCondition and onDestroy on
        // this instance.
        updateAdministrativeCode(mapCamera);
    }
}
