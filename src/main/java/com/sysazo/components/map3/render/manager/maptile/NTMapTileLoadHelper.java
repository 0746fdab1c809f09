/*
 * Turns requests for map tiles into rendered tile bitmaps, first loading the mesh data each tile
 * needs. postTileData refreshes the map meta information and queues a render task for each tile
 * whose meshes are all cached. It requests any missing meshes from the loader. It then hands at
 * most one queued task at a time to a single worker thread, and the finished bitmap goes to the
 * listener. The task list, busy flag and caches are shared between callers and that worker, with
 * the posting and cache methods synchronized on this object. A listener must be set before
 * posting, since palette lookup and spec updates call it.
 */
package com.sysazo.components.map3.render.manager.maptile;

import app.traffic.MapStyle;

import map.layer.MapScaleHelper;

import app.compose.selection.ObjectHelpers;

import app.compose.support.BufferUtils;

import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileRenderer;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileRendererTask;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.location.DatumHolder;
import app.location.TileCoord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapTileLoadHelper {

    /**
     * Highest allowed scale; setMaxScale clamps to it, and setting it lifts the limit.
     */
    private static final int DEFAULT_MAX_SCALE = 4;

    /**
     * Per-tile mesh-count estimates used by jumpUpVFormatCache: zoom 4 tiles count 42, zoom 5
     * tiles count 16, and any other zoom counts 15.
     */
    private static final int REQUIRED_MAX_MESH_FOR_TILE_SIZE = 15;// タイルに必要なメッシュの最大値

    private static final int REQUIRED_MAX_MESH_FOR_ZOOM_4_TILE_SIZE = 42;
    private static final int REQUIRED_MAX_MESH_FOR_ZOOM_5_TILE_SIZE = 16;

    private static final int CALC_TIME_MESH_CACHE_CACHE_SIZE = 300;

    /** タイル作成用スレッド */
    private ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    /** リスナー */
    private NTOnMapTileLoadHelperListener mListener;

    /** 地図状態ヘルパー */
    private final MapScaleHelper mMapStatusHelper;

    /** 地図ローダー */
    private final INTMapLoader mMapLoader;

    /** メッシュ読み込み */
    private NTNvHeapMeshLoader mVFormatCache;
    /** メッシュ計算キャッシュ */
    private NTMapTileLruCache<String[]> mCalcTileMeshCache;
    /** 地図タイル描画 */
    private final NTMapTileRenderer mMapTileRenderer;
    /** タイルカメラ */
    private final NTNvCamera mTileCamera;

    /** タイルグリッドのリスト */
    private List<NTMapTileRendererTask> mCreateTileList = ObjectHelpers.newSynchronizedList();

    /** タイル作成ビジー */
    private volatile boolean mIsCreateBusy;

    /** 測地系 */
    private final DatumHolder mDatumSettings;
    /** 地図メタ情報 */
    private NTMapMetaRequestResult mMetaResult;
    /** 地図リクエストキー */
    private NTMapRequestKey mMapRequestKey;
    /** ローカルモード */
    private boolean mIsLocalMode;

    /** 最大スケール */
    private int mMaxScale;

    /** 描画優先度 */
    private MapStyle mDrawPriority;

    /**
     * コンストラクタ
     */
    public NTMapTileLoadHelper(NTMapGLContext NTMapGLContext, INTMapLoader mapLoader, DatumHolder datumSettings) {
        // Renderer and tile camera are both configured with this same tile pixel size.
        final int sizePixel = BufferUtils.getTileSize(NTMapGLContext);

        mMapStatusHelper = NTMapGLContext.renderContext.surfaceCallbacks;

        // 地図ローダー
        mMapLoader = mapLoader;
        // メッシュ情報用のローダー
        mVFormatCache = new NTNvHeapMeshLoader(1);
        mCalcTileMeshCache = new NTMapTileLruCache<>(CALC_TIME_MESH_CACHE_CACHE_SIZE);
        // メッシュ生成・タイル化
        mMapTileRenderer = new NTMapTileRenderer(sizePixel);
        mMapTileRenderer.setMeshLoader(mVFormatCache);
        // Palette lookup is forwarded to the listener at call time, so the listener must already
        // be set when a tile renders.
        mMapTileRenderer.setListener(new NTMapTileRenderer.NTMapTileRendererListener() {
            @Override
            public INTNvPalette getPalette(NTMapRegion region) {
                return mListener.getPalette(region);
            }
        });

        // 測地系を合わせたカメラ
        mTileCamera = new NTNvCamera();
        mTileCamera.setTileSize(sizePixel);
        // ビジー
        mIsCreateBusy = false;
        // 測地系
        mDatumSettings = datumSettings;
        // ローカルモード
        mIsLocalMode = false;
        // 最大スケール
        mMaxScale = DEFAULT_MAX_SCALE;
        // 描画優先度
        mDrawPriority = MapStyle.DEFAULT;
    }

    /**
     * 初期化
     */
    public void init() {

    }

    /**
     * 破棄
     */
    public void onDestroy() {
        mIsCreateBusy = false;
        // Shutdown stops new tasks, because the create step checks isShutdown, but it lets a
        // running task finish.
        // The native objects are released on the worker thread after any running task.
        if (!mCreateExecutor.isShutdown()) {
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mMapTileRenderer.destroy();
                    mVFormatCache.destroy();
                    mTileCamera.destroy();
                }
            });
        }
        mCreateExecutor.shutdown();
    }

    public void onPause() {
        // Pausing drops all three caches, so meshes are requested and tile meshes recomputed again
        // on the next post.
        clearCache();
    }

    /**
     * 最大のメッシュキャッシュ領域の数を設定する.
     */
    public void jumpUpVFormatCache(Set<TileCoord> tiles) {
        // Sums a per-tile estimate; for example one zoom 4, one zoom 5 and one zoom 10 tile give
        // 42 + 16 + 15 = 73 regions of capacity.
        int meshCount = 0;
        for (TileCoord tile : tiles) {
            int zoom = tile.zoom;
            if (zoom == 4) {
                meshCount += REQUIRED_MAX_MESH_FOR_ZOOM_4_TILE_SIZE;
            } else if (zoom == 5) {
                meshCount += REQUIRED_MAX_MESH_FOR_ZOOM_5_TILE_SIZE;
            } else {
                meshCount += REQUIRED_MAX_MESH_FOR_TILE_SIZE;
            }
        }
        mVFormatCache.jumpUpRegionCapacity(meshCount);
    }

    /**
     * 指定されたタイル座標より画像を作成する.
     */
    public synchronized void postTileData(long requestId, Set<TileCoord> tiles,
            NTMapRequestKey mapRequestKey) {
        // The key is stored before the meta check because the meta and mesh requests are both
        // built from it.
        mMapRequestKey = mapRequestKey;

        fetchMetaRequestIfNeeded();
        // Without meta information nothing is queued; the meta request just issued must complete
        // and the tiles must be posted again.
        if (mMetaResult == null) {
            return;
        }

        // タイル生成要求を登録する
        checkRequestTile(requestId, tiles);

        // 画像作成
        tryCreateTileImageBitmap(requestId, tiles);
    }

    /**
     * 指定されたメッシュコードからデータを読み込む.
     */
    public synchronized void postMeshData(List<String> meshList, NTMapRequestKey mapRequestKey) {
        mMapRequestKey = mapRequestKey;

        fetchMetaRequestIfNeeded();
        if (mMetaResult == null) {
            return;
        }

        // If the held meta is still not the latest after the refresh attempt above, no mesh is
        // requested in this call.
        if (!mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
            return;
        }

        // メッシュキャッシュの容量を拡張
        mVFormatCache.jumpUpRegionCapacity(meshList.size());

        List<String> requiredAddMeshList = new ArrayList<>();
        for (String mesh : meshList) {
            // キャッシュに取り込まれていないものを取得
            if (mVFormatCache.hasRegionCache(mesh)) {
                continue;
            }
            requiredAddMeshList.add(mesh);
        }
        // データをリクエストする
        requestMeshData(requiredAddMeshList);
    }

    /** 密度の設定 */
    public void setDensity(float density) {
        mMapTileRenderer.setDensity(density);
    }

    /** 幅ゼロの線の描画設定 */
    public void setDrawZeroWidthLine(boolean drawZeroWidthLine) {
        mMapTileRenderer.setDrawZeroWidthLine(drawZeroWidthLine);
    }

    /** 点線設定 */
    public void setAdjustableDashIntervals(float[] adjustableDashIntervals) {
        mMapTileRenderer.setAdjustableDashIntervals(adjustableDashIntervals);
    }

    /** キャッシュのクリア */
    public synchronized void clearCache() {
        // Clears the rendered-tile, mesh-data and tile-to-mesh caches together; queued render
        // tasks are kept.
        mMapTileRenderer.clearCache();
        mVFormatCache.clear();
        mCalcTileMeshCache.clear();
    }

    /** ローカルモードのセット */
    public boolean setLocalMode(boolean isLocalMode) {
        // Returns true only when the mode actually changes; later meta and mesh requests carry the
        // new mode, and caches are left as they are.
        if (mIsLocalMode == isLocalMode) {
            return false;
        }
        mIsLocalMode = isLocalMode;
        return true;
    }

    /**
     * 地図の優先度設定.
     */
    public void setMapDrawPriority(MapStyle mapDrawPriority) {
        if (mDrawPriority == mapDrawPriority) {
            return;
        }
        mDrawPriority = mapDrawPriority;
        // Every mesh request carries the draw priority, so queued tasks and cached data from the
        // old priority are dropped.
        mCreateTileList.clear();
        clearCache();
    }

    /**
     * 地図レベルのセット
     *
     * @param maxScale 制限する地図レベル
     */
    public boolean setMaxScale(int maxScale) {
        // 下限は -3
        if (maxScale < -3) {
            maxScale = -3;
        }
        // 上限は既定の最大スケール
        else if (maxScale > DEFAULT_MAX_SCALE) {
            maxScale = DEFAULT_MAX_SCALE;
        }
        // After clamping to the range -3 to 4 (7 becomes 4, -5 becomes -3), false is returned when
        // the value is already current.
        if (mMaxScale == maxScale) {
            return false;
        }
        mMaxScale = maxScale;
        // Each tile's scale is the smaller of this limit and the zoom's scale, so cached
        // tile-to-mesh arrays must be recomputed.
        mCalcTileMeshCache.clear();
        return true;
    }

    /** 最大スケールのクリア */
    public boolean clearMaxScale() {
        // DEFAULT_MAX_SCALE removes the limit.
        return setMaxScale(DEFAULT_MAX_SCALE);
    }

    /** ビジーフラグ */
    public boolean getIsCreateBusy() {
        return mIsCreateBusy;
    }

    /** 地図レベルの取得 */
    public int getMaxScale() {
        return mMaxScale;
    }

    /** メッシュローダーの取得 */
    public NTNvHeapMeshLoader getMeshLoader() {
        return mVFormatCache;
    }

    public synchronized Set<String> getCopyright(int zoom, NTGeoLocation location) {
        if (mMetaResult == null) {
            return null;
        }
        int level = mMapStatusHelper.getScaleForZoom(zoom);

        ArrayList<String> meshList = new ArrayList<>();
        String mesh = NTNvMesh.getName(location, level);
        // Region lists come only from the mesh cache, so meshes not yet loaded contribute nothing.
        List<String> currentMeshList = mVFormatCache.getRegion(mesh);
        if (currentMeshList != null) {
            meshList.addAll(currentMeshList);
        }
        if (level > 0) {
            int lowerLevel = level - 1;
            String lowerLevelMesh = NTNvMesh.getName(location, lowerLevel);
            List<String> lowerLevelMeshList = mVFormatCache.getRegion(lowerLevelMesh);
            if (lowerLevelMeshList != null) {
                meshList.addAll(lowerLevelMeshList);
            }
        }

        if (meshList.isEmpty()) {
            return null;
        }
        String levelKey = String.valueOf(level);
        Set<String> result = new HashSet<>();
        for (String addMesh : meshList) {
            NTMapMetaInfo metaInfo = mMetaResult.getMetaInfoGroup().getMetaInfo(addMesh);
            if (metaInfo == null) {
                continue;
            }
            if (metaInfo.getCopyright() == null) {
                continue;
            }
            Map<String, List<String>> copyrightMap = metaInfo.getCopyright();
            if (copyrightMap == null) {
                continue;
            }
            if (!copyrightMap.containsKey(levelKey)) {
                continue;
            }
            List<String> copyrightList = copyrightMap.get(levelKey);
            if (copyrightList == null) {
                continue;
            }
            if (copyrightList.isEmpty()) {
                continue;
            }
            result.addAll(copyrightList);
        }
        return result;
    }

    /**
     * リクエストを登録するかどうかの判定.
     */
    private void checkRequestTile(long requestId, Set<TileCoord> tiles) {
        for (TileCoord tile : tiles) {
            // A tile already queued for the same request is not queued twice.
            if (hasCreateTask(requestId, tile)) {
                continue;
            }
            List<String> requiredMeshList = getRequiredMesh(tile);
            // Every mesh this tile needs is cached, so it can be rendered right away.
            if (requiredMeshList.isEmpty()) {
                mCreateTileList.add(new NTMapTileRendererTask(requestId, tile));
                continue;
            }
            // True means at least one mesh was queued with the loader. False means all of them
            // came from the loader's cache and were pushed into the mesh cache, so the tile can be
            // queued now.
            boolean isRequestMeshData = requestMeshData(requiredMeshList);
            // すでにリクエストが飛んでいる場合は、後の処理に任せる
            if (!isRequestMeshData) {
                mCreateTileList.add(new NTMapTileRendererTask(requestId, tile));
            }
        }
    }

    /**
     * 渡されたキータイルグリッドが、既にリクエストに登録されているかの判定.
     */
    private boolean hasCreateTask(long requestId, TileCoord tile) {
        for (NTMapTileRendererTask renderTileGrid : mCreateTileList) {
            if (renderTileGrid.isSameTask(requestId, tile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * リクエストを受け取った中から同一のキーを持つタイルグリッドを取得.
     */
    private NTMapTileRendererTask getCreateContainsTask(long requestId, Set<TileCoord> tiles) {
        // Walks the requested tiles in the set's iteration order and returns the first with a
        // task, so that order decides which tile renders next.
        for (TileCoord queryTile : tiles) {
            for (NTMapTileRendererTask requestTask : mCreateTileList) {
                if (requestTask.isSameTask(requestId, queryTile)) {
                    return requestTask;
                }
            }
        }
        return null;
    }

    /**
     * 指定されたタイルグリッドがもつメッシュコードを取得.
     */
    private String[] getMeshArrayFromTile(TileCoord tile) {
        // Results are cached per tile until the scale limit changes or the caches are cleared.
        if (mCalcTileMeshCache.containsKey(tile)) {
            return mCalcTileMeshCache.get(tile);
        }

        int originalScale = mMapStatusHelper.getScaleForZoom(tile.zoom);
        // For example, a tile whose zoom maps to scale 6 uses scale 4 under the default limit.
        int scale = Math.min(mMaxScale, originalScale);
        mTileCamera.setConditionByTile(tile.x, tile.y, tile.zoom, scale, mDatumSettings);

        String[] meshArray = mTileCamera.calcMeshArray();
        mCalcTileMeshCache.put(tile, meshArray);
        return meshArray;
    }

    /**
     * 読み込むべきメッシュを分析する.
     */
    private List<String> getRequiredMesh(TileCoord tile) {
        LinkedList<String> meshList = new LinkedList<>();
        String[] createTileMeshArray = getMeshArrayFromTile(tile);
        for (String createTileMesh : createTileMeshArray) {
            // Null entries in the camera's mesh array are skipped along with meshes already in the
            // cache.
            if (createTileMesh == null || mVFormatCache.hasRegionCache(createTileMesh)) {
                continue;
            }
            meshList.add(createTileMesh);
        }
        return meshList;
    }

    /**
     * VFormatロードリクエスト.
     */
    private boolean requestMeshData(List<String> requiredAddMeshList) {
        boolean result = false;

        // キャッシュに取り込まれていないもの
        for (String addMesh : requiredAddMeshList) {
            NTMapMainRequestParam mainRequestParam = new NTMapMainRequestParam(mMapRequestKey, addMesh, mIsLocalMode, mDrawPriority);
            NTMapMainRequestResult requestResult = mMapLoader.getMainCacheData(mainRequestParam);
            // A non-null result means the loader already holds this mesh, so its regions go into
            // the mesh cache at once. The spec-change callback fires once per such mesh.
            if (requestResult != null) {
                // キャッシュ済み
                Map vFormatMap = new HashMap<>();
                Map<NTMapRegion, NTMapMainInfo> mainInfoMap = requestResult.getMainInfoGroup().getMainInfoMap();
                for (Map.Entry<NTMapRegion, NTMapMainInfo> entry : mainInfoMap.entrySet()) {
                    NTMapRegion key = entry.getKey();
                    NTMapMainInfo mainInfo = entry.getValue();
                    vFormatMap.put(key.getRegion(), mainInfo.getVFormat());
                }
                mVFormatCache.pushRegionVFormats(addMesh, vFormatMap);
                onUpdateSpec();
            } else {
                // リクエスト
                result = true;
                mMapLoader.addMainRequestQueue(mainRequestParam);
            }
        }

        return result;
    }

    /**
     * メタ情報リクエスト.
     */
    private void fetchMetaRequestIfNeeded() {
        boolean requestMeta = false;
        // A refresh is needed when there is no meta yet or when the held meta is no longer the
        // latest.
        if (mMetaResult != null) {
            if (!mMapLoader.isLatestMeta(mMetaResult.getMetaInfoGroup())) {
                requestMeta = true;
            }
        } else {
            requestMeta = true;
        }
        if (!requestMeta) {
            return;
        }
        NTMapMetaRequestParam metaRequestParam;
        if (mMetaResult == null) {
            metaRequestParam = new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode);
        } else {
            metaRequestParam = new NTMapMetaRequestParam(mMapRequestKey, mIsLocalMode, true);
        }
        NTMapMetaRequestResult metaCacheData = mMapLoader.getMetaCacheData(metaRequestParam);
        // On a cache hit the meta is replaced and the listener notified. Otherwise the request is
        // queued and the old meta, or null on the first fetch, stays in use.
        if (metaCacheData != null) {
            mMetaResult = metaCacheData;
            onUpdateSpec();
        } else {
            mMapLoader.addMetaRequestQueue(metaRequestParam);
        }
    }

    /**
     * 規格が変更されたことを通知.
     */
    private void onUpdateSpec() {
        mListener.onUpdateSpec();
    }

    /**
     * タイルの作成可能かの判定.
     */
    private void tryCreateTileImageBitmap(final long requestId, Set<TileCoord> tiles) {
        // Only one tile renders at a time; while the worker is busy, queued tasks wait for a later
        // post.
        if (mIsCreateBusy) {
            return;
        }
        if (tiles.isEmpty() || mCreateTileList.isEmpty()) {
            return;
        }

        // 対象外のタイルを削除
        Iterator<NTMapTileRendererTask> taskIterator = mCreateTileList.iterator();
        while (taskIterator.hasNext()) {
            NTMapTileRendererTask requestTask = taskIterator.next();
            if (requestTask.getRequestId() != requestId) {
                taskIterator.remove();
                continue;
            }
            if (!tiles.contains(requestTask.getTile())) {
                taskIterator.remove();
            }
        }

        final NTMapTileRendererTask targetTask = getCreateContainsTask(requestId, tiles);
        if (targetTask != null && !mCreateExecutor.isShutdown()) {
            // The flag is set before handing the task over and cleared in finally, so a render
            // that throws does not leave creation blocked.
            mIsCreateBusy = true;

            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createTileImageBitmap(targetTask);
                    } finally {
                        mIsCreateBusy = false;
                    }
                }
            });
        }
    }

    /**
     * タイルビットマップの作成.
     */
    private void createTileImageBitmap(NTMapTileRendererTask task) {
        // Uses the same capped scale as getMeshArrayFromTile, so the bitmap is drawn at the scale
        // its required meshes were chosen for.
        int currentZoom = mMapStatusHelper.getScaleForZoom(task.getTile().zoom);
        int scale = Math.min(mMaxScale, currentZoom);
        Bitmap bitmap = mMapTileRenderer.createTileBitmap(task.getTile(), scale, mDatumSettings);
        // A null bitmap sends no callback, but the task is still removed below.
        if (bitmap != null) {
            NTMapTileLoadData data = new NTMapTileLoadData(task.getRequestId(), task.getTile(), bitmap);
            mListener.onLoadMapTile(data);
        }
        // Only the list removal takes this object's lock, so the render above does not block the
        // synchronized posting methods.
        synchronized (this) {
            mCreateTileList.remove(task);
        }
    }

    /** リスナー設定 */
    public void setListener(NTOnMapTileLoadHelperListener listener) {
        mListener = listener;
    }

    public interface NTOnMapTileLoadHelperListener {

        INTNvPalette getPalette(NTMapRegion region);

        void onLoadMapTile(NTMapTileLoadData data);

        void onUpdate();

        void onUpdateSpec();

    }
}
