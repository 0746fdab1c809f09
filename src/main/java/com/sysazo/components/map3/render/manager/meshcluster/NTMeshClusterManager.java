/*
 * Drives a mesh-based line-cluster overlay for the map renderer: on each camera update it works
 * out which mesh codes cover the view, fetches metadata and per-mesh GeoJSON through the loader,
 * turns loaded data into line groups on a single background thread, and shows the cached groups on
 * one of two layers. Work is tied to a request id taken from System.nanoTime(); clearing the cache
 * resets it, so any background build from before the reset is thrown away instead of being cached.
 * The main data flows through a queue of load tasks into an LRU cache keyed by mesh code, and each
 * frame the cached groups for the visible meshes are diffed against the groups already on the
 * layer. Most state is guarded by the manager's own monitor, while each layer and each line group
 * is locked on its own while being changed.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import control.OnMeshClusterClickListener;

import app.map.render.MapCamera;

import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.request.NTMeshClusterMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonLineFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.meshcluster.tool.NTMeshClusterPainterHolder;
import com.sysazo.components.map3.render.manager.meshcluster.type.NTMeshClusterItem;
import com.sysazo.components.map3.render.manager.meshcluster.type.NTMeshClusterMainLoadTask;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import cache.OnEntryLeavedListener;
import cache.LruCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mesh.MeshKeyUtils;

import app.mesh.MeshClusterLayer;
import app.mesh.MeshClusterClickListener;
import app.mesh.MeshClusterLineGroup;
import app.mesh.MeshClusterSegment;

/**
 * Gets camera updates from the GL manager base class and line-info change callbacks; each callback
 * only asks for a redraw, so the next camera update rebuilds the painter map.
 */
public class NTMeshClusterManager extends NTAbstractGLManager implements
        MeshClusterClickListener,
        NTMeshClusterLineInfo.NTOnMeshClusterLineInfoChangeStatusListener {

    /**
     * Sentinel for "no active request"; while mRequestId holds it, updateMeshCluster issues no
     * main requests and starts no builds.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Starting LRU capacity; updateMeshCluster resizes it through jumpUpCapacity on every pass,
     * based on the number of visible meshes.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 2;

    private INTMeshClusterLoader mMeshClusterLoader;

    /**
     * Built line groups keyed by mesh code; an entry evicted by the LRU is destroyed by the
     * listener set up in the constructor.
     */
    private final LruCache<String, NTMeshClusterItem> mMultiSegmentCache;
    /**
     * Groups currently added to the active layer's defaultClusters; updateSegment diffs against it
     * and clearShowItems takes them off both layers.
     */
    private Set<MeshClusterLineGroup> mShowMultiSegmentList;
    /**
     * Scratch sets reused by every updateSegment call, cleared at its start, so they hold only the
     * last frame's diff.
     */
    private final Set<MeshClusterLineGroup> mRemoveMultiSegmentSet;
    private final Set<MeshClusterLineGroup> mAddMultiSegmentSet;

    private NTMeshClusterPainterHolder mPainterHolder;

    private NTMeshClusterMetaRequestResult mMetaResult;
    private final ExecutorService mCreateExecutor;
    /**
     * Task the background thread is building right now; set and cleared under the manager's
     * monitor.
     */
    private NTMeshClusterMainLoadTask mCreatingTask;
    /**
     * FIFO of load results waiting to be built; entries come only from fetchMainRequestIfNeeded
     * and are taken from the head one at a time.
     */
    private LinkedList<NTMeshClusterMainLoadTask> mCreateTaskList;

    private NTNvGLCamera mMeshCamera;
    private NTMeshClusterCondition mCondition;
    /**
     * Request generation: a nanoTime stamp set lazily by updateMeshCluster and reset by
     * clearCache, so results built for an older generation are discarded.
     */
    private long mRequestId;
    /**
     * True while a build is on the executor; keeps at most one build task queued at a time.
     */
    private boolean mIsCreateBusy;
    /**
     * Fraction of visible meshes already cached, from 0 to 1.
     */
    private float mProgress;

    private boolean mClickable;

    private MeshClusterLayer mMeshClusterLayer;
    private MeshClusterLayer mUnderRouteMeshClusterLayer;
    private MeshClusterLayer mOverRouteMeshClusterLayer;

    private OnMeshClusterClickListener mOnMeshClusterClickListener;

    /**
     * コンストラクタ.
     */
    public NTMeshClusterManager(NTMapGLContext context, INTMeshClusterLoader loader) {
        super(context);
        mMeshClusterLoader = loader;
        mMultiSegmentCache = new LruCache<>(DEFAULT_CACHE_SIZE);
        // Evicted entries own native segment data, so they are destroyed as they leave the cache
        // rather than left to garbage collection.
        mMultiSegmentCache.setListener(new OnEntryLeavedListener<String, NTMeshClusterItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTMeshClusterItem> eldest) {
                eldest.getValue().destroy();
            }
        });
        mRemoveMultiSegmentSet = new HashSet<>();
        mAddMultiSegmentSet = new HashSet<>();
        // PainterHolder生成.
        mPainterHolder = new NTMeshClusterPainterHolder(mMapGLContext);
        // メインデータ生成系初期化.
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mMeshCamera = new NTNvGLCamera();
        // No request yet; the first visible camera update starts one.
        mRequestId = NO_REQUEST_ID;
        mClickable = false;
        mShowMultiSegmentList = new HashSet<>();
    }

    @Override
    public void init() {
        // Both layers are fetched here rather than in the constructor; the over-route layer is the
        // default until a condition asks for the other one.
        mOverRouteMeshClusterLayer = getGLLayerHelper().rainLayerA;
        mUnderRouteMeshClusterLayer = getGLLayerHelper().rainLayerB;
        mMeshClusterLayer = mOverRouteMeshClusterLayer;
    }

    /**
     * Picks the layer that matches the condition and keeps exactly one of the two visible. Groups
     * are dropped from both layers when the active layer changes, so updateSegment adds them to
     * the new layer on the next pass (it treats them as new because mShowMultiSegmentList is then
     * empty).
     */
    private synchronized void checkUsingLayer(boolean underRoute) {
        if ((underRoute ? mUnderRouteMeshClusterLayer : mOverRouteMeshClusterLayer) != mMeshClusterLayer) {
            clearShowItems();
        }
        if (underRoute) {
            mMeshClusterLayer = mUnderRouteMeshClusterLayer;
            mMeshClusterLayer.setVisible(true);
            mOverRouteMeshClusterLayer.setVisible(false);
        } else {
            mMeshClusterLayer = mOverRouteMeshClusterLayer;
            mUnderRouteMeshClusterLayer.setVisible(false);
            mOverRouteMeshClusterLayer.setVisible(true);
        }
    }


    /**
     * Replacing the condition detaches the listener from the old one, attaches a new listener,
     * drops the metadata and clears the cache, so the next camera update fetches metadata again
     * and rebuilds everything for the new key.
     */
    public synchronized void setCondition(NTMeshClusterCondition condition) {
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            mCondition.setMeshClusterStatusChangeListener(null);
        }
        // SetProperties.
        mCondition = condition;
        if (condition != null) {
            // On a status change the cache is cleared only when asked; otherwise built groups are
            // kept and just moved between layers if the route placement changed.
            condition.setMeshClusterStatusChangeListener(new NTMeshClusterCondition.NTOnMeshClusterStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isClear) {
                    if (isClear) {
                        clearCache();
                    }
                    checkUsingLayer(condition.isUnderRoute());
                    invalidate();
                }
            });
            checkUsingLayer(condition.isUnderRoute());
        }

        // Forces fetchMetaRequestIfNeeded to request metadata without a serial on the next pass.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        // Cached groups are released on stop; they are rebuilt from loader data once updates
        // resume.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    @Override
    public synchronized void onDestroy() {
        // Cache is cleared before the executor is shut down; tryCreateMeshCluster checks
        // isShutdown so no new build is posted afterwards, though one already running may still
        // finish.
        clearCache();
        mMeshCamera.destroy();
        mPainterHolder.dispose(null);
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        // All mesh work is driven from the render camera callback, under the manager's monitor.
        updateMeshCluster(camera);
    }

    @Override
    public void onClickMeshCluster(NTMeshClusterData data, NTGeoLocation location) {
    }

    public synchronized void setOnMeshClusterClickListener(OnMeshClusterClickListener listener) {
        mOnMeshClusterClickListener = listener;
        setClickable(true);
    }

    public boolean isClickable() {
        return mClickable;
    }

    /**
     * Pushes the flag into the visible field of each shown group; groups added later get the same
     * value in updateSegment.
     */
    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (MeshClusterLineGroup segment : mShowMultiSegmentList) {
            synchronized (segment) {
                segment.visible = clickable;
            }
        }
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    public void onChangeStatus() {
        invalidate();
    }

    /**
     * キャッシュをクリアします.
     */
    private synchronized void clearCache() {
        // Resetting the id makes any background build in progress destroy its result instead of
        // caching it, and stops updateMeshCluster from requesting or building until the next pass
        // sets a new id.
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();
        clearShowItems();
        // Items are destroyed explicitly before clear so their segment data is released whether or
        // not clear fires the eviction listener.
        for (NTMeshClusterItem item : mMultiSegmentCache.values()) {
            item.destroy();
        }
        mMultiSegmentCache.clear();
    }

    /**
     * Removes shown groups from both layers, since a group may sit on whichever layer was active
     * when it was added, and empties both painter maps.
     */
    private synchronized void clearShowItems() {
        if (!mShowMultiSegmentList.isEmpty()) {
            for (MeshClusterLineGroup meshItem : mShowMultiSegmentList) {
                synchronized (mOverRouteMeshClusterLayer) {
                    mOverRouteMeshClusterLayer.defaultClusters.remove(meshItem);
                }
                synchronized (mUnderRouteMeshClusterLayer) {
                    mUnderRouteMeshClusterLayer.defaultClusters.remove(meshItem);
                }
            }
            mShowMultiSegmentList.clear();
        }
        synchronized (mOverRouteMeshClusterLayer) {
            mOverRouteMeshClusterLayer.clusterMap.clear();
        }
        synchronized (mUnderRouteMeshClusterLayer) {
            mUnderRouteMeshClusterLayer.clusterMap.clear();
        }
    }

    /**
     * MeshClusterの更新を行います.
     */
    private void updateMeshCluster(MapCamera camera) {
        // Hides everything and reports zero progress when there is no condition, the condition is
        // hidden, or the current tile zoom is outside its valid range; the cache itself is kept.
        if (mCondition == null || !mCondition.isVisible()
                || !mCondition.isValidZoom(((MapRenderer) camera).viewport.getTileZoomLevel())) {
            clearShowItems();
            updateProgress(null);
            return;
        }
        MapRenderer renderer = (MapRenderer) camera;

        // A new generation starts only when none is active, so repeated frames share one id until
        // clearCache resets it.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        // Runs before mesh selection because a changed metadata serial clears the cache and resets
        // mRequestId, which the check below then catches.
        fetchMetaRequestIfNeeded();
        List<String> meshCodes;
        if (mMeshClusterLoader.isStandardLocalMeshMode()) {
            // 地方メッシュからメッシュコードを取得する.
            int calcScale = convertRequestScale(renderer.viewport.getMeshScale());
            // In standard local mesh mode codes are gathered from the renderer's mesh names at the
            // converted scale; scales outside 0 to 4 collect nothing, leaving the code list empty.
            String[] fourSquareMeshCode = renderer.getMeshNames();
            ArrayList<String> meshCodeList = new ArrayList<>();
            if (calcScale >= 0 && 4 >= calcScale) {
                MeshKeyUtils.collectMeshKeys(fourSquareMeshCode, calcScale, meshCodeList);
            }
            ArrayList<String> mapMeshCodeList = new ArrayList<>();
            for (String meshCode : meshCodeList) {
                // Each collected code is split into two three-digit numbers that are offset and
                // range-checked before being rewritten; codes that fail to parse or fall outside
                // the ranges are dropped.
                String meshTh1 = meshCode.substring(0, 3);
                String meshTh2 = meshCode.substring(3, 6);
                try {
                    // Example: a code starting "175140" gives meshX 40 and meshY 40, both in
                    // range, so it becomes "4040" followed by the code's remaining characters.
                    int meshX = Integer.parseInt(meshTh1) - 135;
                    int meshY = Integer.parseInt(meshTh2) - 100;
                    // Only meshY 22 to 53 and meshX 30 to 68 are kept; both are two-digit there,
                    // so the %2d widths always give a four-character prefix.
                    if (22 <= meshY && meshY <= 53 && 30 <= meshX && meshX <= 68) {
                        mapMeshCodeList.add(String.format("%2d%2d", meshX, meshY) + meshCode.substring(6));
                    }
                } catch (NumberFormatException exception) {
                }
            }
            meshCodes = mapMeshCodeList;
        } else {
            // 画面内を囲むメッシュを取得.
            meshCodes = Arrays.asList(mMeshCamera.calcDrawRectMeshArray());
        }
        // The mesh camera is updated after the mesh codes are chosen, so in the other mode
        // calcDrawRectMeshArray sees the camera state from the previous pass.
        updateMeshCamera(renderer.viewport);

        // 進捗を更新.
        updateProgress(meshCodes);

        // Catches the reset done by a metadata change earlier in this pass and skips requests and
        // builds for this frame.
        if (mRequestId == NO_REQUEST_ID) {
            return;
        }

        // キャッシュサイズは表示数の2倍を上限とする.
        mMultiSegmentCache.jumpUpCapacity(meshCodes.size() * DEFAULT_CACHE_JUMP_UP_SCALE);
        // LineInfoの更新.
        updateSegment(meshCodes);
        // 生成待ちでもキャッシュ済みでもないメッシュのみ取得.
        fetchMainRequestIfNeeded(mRequestId, meshCodes);
        // 問い合わせ結果から順次、描画物作成.
        tryCreateMeshCluster(mRequestId);
    }

    /**
     * Copies the render camera and caps its mesh scale by the condition's maximum, which is itself
     * held to no less than -3; when capped, the scale is recomputed at the same tile zoom level.
     */
    private void updateMeshCamera(NTNvProjectionCamera camera) {
        mMeshCamera.set(camera);
        int maxMeshScale = mCondition.getMaxScale();
        // Example: a maximum of -5 is raised to -3, and a camera at mesh scale -1 is then reset to
        // -3.
        if (maxMeshScale < -3) {
            maxMeshScale = -3;
        }
        if (mMeshCamera.getMeshScale() > maxMeshScale) {
            mMeshCamera.setScaleInfoByTileZoomLevel(mMeshCamera.getTileZoomLevel(), maxMeshScale);
        }
    }

    /**
     * Mesh毎に進捗情報を更新する.
     */
    private void updateProgress(List<String> meshIds) {
        // Null or empty input (hidden overlay, or no meshes in view) counts as no progress.
        if (meshIds == null || meshIds.isEmpty()) {
            mProgress = 0f;
            return;
        }
        int finished = 0;
        for (String meshId : meshIds) {
            if (mMultiSegmentCache.containsKey(meshId)) {
                finished++;
            }
        }
        // Example: four visible meshes with three cached gives 0.75.
        mProgress = (float) finished / meshIds.size();
    }

    /**
     * リクエスト用のメッシュスケールに変換する.
     **/
    private int convertRequestScale(int originalScale) {
        // Scales 2 and up map to 2, 0 and 1 map to 0, and negatives pass through unchanged, so the
        // 0 to 4 check in updateMeshCluster only ever lets 0 or 2 through.
        int calculated = originalScale;
        if (originalScale >= 2) {
            calculated = 2;
        } else if (originalScale >= 0) {
            calculated = 0;
        }
        return calculated;
    }

    /**
     * メインリクエストが必要な場合の解決を行う.
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> meshIds) {
        // Main data is requested only once metadata has loaded and the key has a data id; until
        // then the visible meshes stay empty.
        if (!mCondition.getMeshClusterKey().hasDataId() || mMetaResult == null) {
            // データIDがありMeta取得済みの場合のみMainRequestを許可.
            return;
        }
        for (String meshId : meshIds) {
            NTMeshClusterMainRequestParam requestParam = new NTMeshClusterMainRequestParam(meshId, mCondition.getMeshClusterKey());
            // Meshes already queued for building or already cached are skipped, so each mesh is
            // requested at most once per generation.
            if (hasMesh(meshId) || mMultiSegmentCache.containsKey(meshId)) {
                // 生成待ちとキャッシュ中のものは取得しない.
                continue;
            }
            // A loader cache hit is queued for building straight away, tagged with the current
            // request id; a miss goes to the loader's request queue and is expected to show up as
            // a cache hit on a later pass.
            NTMeshClusterMainRequestResult loadedCache = mMeshClusterLoader.getMainCacheData(requestParam);
            if (loadedCache != null) {
                mCreateTaskList.add(new NTMeshClusterMainLoadTask(requestId, loadedCache));
                continue;
            }
            mMeshClusterLoader.addMainRequestQueue(requestParam);
        }
    }

    /**
     * メタリクエストが必要な場合の解決を行う.
     */
    private void fetchMetaRequestIfNeeded() {
        NTMeshClusterKey key = mCondition.getMeshClusterKey();
        // When metadata is loaded and the loader reports its serial as latest, nothing more is
        // done this pass.
        if (mMetaResult != null && mMeshClusterLoader.isLatestMeta(mCondition.getMeshClusterKey(), mMetaResult.getMetaInfo().getSerial())) {
            // 最新のMetaが存在する場合はRequestを行わない.
            return;
        }
        final NTMeshClusterMetaRequestParam requestParam;
        if (mMetaResult == null) {
            // Metaが存在しない場合はシリアル無しで取得.
            requestParam = new NTMeshClusterMetaRequestParam(key);
        } else {
            // Meta存在時はシリアルを指定.
            requestParam = new NTMeshClusterMetaRequestParam(key, mMetaResult.getMetaInfo().getSerial());
        }
        // キャッシュ確認.
        final NTMeshClusterMetaRequestResult nullAllowedLoadedCache = mMeshClusterLoader.getMetaCacheData(requestParam);
        // A cached result replaces the current metadata only when its key or serial differs;
        // otherwise the pass just returns.
        if (nullAllowedLoadedCache != null) {
            // 取得できていた場合はMetaの更新.
            if (mMetaResult == null
                    || !mMetaResult.getRequestParam().getKey().equals(nullAllowedLoadedCache.getRequestParam().getKey())
                    || !mMetaResult.getMetaInfo().getSerial().equals(nullAllowedLoadedCache.getMetaInfo().getSerial())) {
                final NTMeshClusterMetaRequestResult loadedCache = nullAllowedLoadedCache;
                mMetaResult = loadedCache;
                // The condition is told about the new metadata on the main looper thread, under
                // the manager's monitor, and only if a condition is still set at that point.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (NTMeshClusterManager.this) {
                            if (mCondition == null) {
                                return;
                            }
                            mCondition.onUpdateMetadata(loadedCache.getMetaInfo().getMetaJson());
                        }
                    }
                });
                // New metadata invalidates all built groups, so the cache is cleared and a redraw
                // requested to start fresh requests.
                clearCache();
                invalidate();
            }
            return;
        }
        // キャッシュに無い場合RequestQueueに追加.
        mMeshClusterLoader.addMetaRequestQueue(requestParam);
    }

    /**
     * 生成待ちのリストに指定のmeshIdが含まれていないかを確認.
     *
     * @param meshId メッシュコード.
     * @return 含まれている場合はtrue, 含まれていない場合はfalse.
     */
    private boolean hasMesh(String meshId) {
        // Linear scan of the pending queue; TextUtils.equals treats two nulls as equal and a null
        // against a non-null as different.
        for (NTMeshClusterMainLoadTask createTask : mCreateTaskList) {
            if (TextUtils.equals(meshId, createTask.getMeshName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts at most one build at a time; each build handles a single queued task and then calls
     * invalidate, so the next camera update posts the next one.
     */
    private void tryCreateMeshCluster(final long requestId) {
        if (mIsCreateBusy) {
            return;
        }
        if (mCreateTaskList.isEmpty()) {
            return;
        }
        if (mCreateExecutor.isShutdown()) {
            return;
        }
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createMeshClusterMultiSegment(requestId);
                // The busy flag is cleared after the build returns, including the early-return
                // paths inside it.
                mIsCreateBusy = false;
                invalidate();
            }
        });
    }

    /**
     * 生成待ちタスクから描画用セグメントの生成を行う.
     *
     * @param requestId 対象のリクエストID.
     */
    private void createMeshClusterMultiSegment(long requestId) {
        // 状態が変化している場合作成は行わない.
        NTMeshClusterCondition trafficCondition = mCondition;
        // The condition is read before taking the lock; the generation and queue are checked under
        // the monitor so a concurrent clearCache is seen.
        synchronized (this) {
            if (trafficCondition == null) {
                return;
            }
            if (mRequestId != requestId) {
                return;
            }
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            mCreatingTask = mCreateTaskList.getFirst();
        }
        if (mCreatingTask == null) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }
        // A task queued under an older request id is removed without being built.
        if (requestId != mCreatingTask.getRequestId()) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }

        // Lines are built outside the lock, so camera updates are not held up while the GeoJSON is
        // converted.
        MeshClusterLineGroup segment = new MeshClusterLineGroup();
        segment.renderSegment = new NTNvMultiSegment();
        segment.segmentsByLine = new HashMap<>();
        // Only line and multi-line features are used; features for which the condition gives no
        // line info are skipped.
        for (NTAbstractGeoJsonFeature feature : mCreatingTask.getMainInfo().getGeoJsonRoot().getGeoJsonFeatureList()) {
            if (feature instanceof NTGeoJsonLineFeature) {
                // ラインフィーチャからセグメントを生成.
                NTGeoJsonLineFeature line = (NTGeoJsonLineFeature) feature;
                // Each line info is registered for change callbacks and with the painter holder,
                // which supplies the painter map copied to the layer in updateSegment.
                NTMeshClusterLineInfo lineInfo = trafficCondition.loadLineInfo(line.getProperties());
                if (lineInfo == null) {
                    continue;
                }
                lineInfo.setOnMarkerStatusListener(this);
                mPainterHolder.addLineInfo(lineInfo);
                NTMeshClusterData lineData = new NTMeshClusterData(line.getProperties(), lineInfo);
                MeshClusterSegment singleSegment = new MeshClusterSegment(lineData);
                singleSegment.setLocationList(line.getLineStringGeometry().getLocationList());
                segment.addSegment(lineInfo, singleSegment);
                segment.clusterManager = this;
            } else if (feature instanceof NTGeoJsonMultiLineFeature) {
                NTGeoJsonMultiLineFeature multiLine = (NTGeoJsonMultiLineFeature) feature;
                NTMeshClusterLineInfo lineInfo = trafficCondition.loadLineInfo(multiLine.getProperties());
                if (lineInfo == null) {
                    continue;
                }
                lineInfo.setOnMarkerStatusListener(this);
                mPainterHolder.addLineInfo(lineInfo);
                NTMeshClusterData lineData = new NTMeshClusterData(multiLine.getProperties(), lineInfo);
                // Every part of a multi-line becomes its own segment, all sharing one data object
                // and line info.
                for (List<NTGeoLocation> lineList : multiLine.getMultiLineStringGeometry().getLocationsList()) {
                    MeshClusterSegment singleSegment = new MeshClusterSegment(lineData);
                    singleSegment.setLocationList(lineList);
                    segment.addSegment(lineInfo, singleSegment);
                }
                segment.clusterManager = this;
            }
        }
        // The item wraps the group even if no features produced segments, so an empty mesh still
        // counts as cached for progress.
        NTMeshClusterItem item = new NTMeshClusterItem();
        item.setMeshClusterMultiSegment(segment);
        synchronized (this) {
            // The result is cached only if the generation is unchanged; otherwise it was built for
            // cleared state and is destroyed right away.
            if (mRequestId == requestId) {
                mMultiSegmentCache.put(mCreatingTask.getMeshName(), item);
            } else {
                // Cacheに登録できない場合は解放しておく.
                item.destroy();
            }
            // The finished task leaves the queue whether it was cached or not, letting the next
            // task reach the head.
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * 描画に利用するペイントの更新を行う.
     */
    private void updateSegment(List<String> meshCodes) {
        // 差分確認のために表示中のセグメントをコピー.
        mRemoveMultiSegmentSet.clear();
        // Example: shown {A, B} and cached groups for visible codes {B, C} give removals {A} and
        // additions {C}; B stays on the layer untouched.
        mRemoveMultiSegmentSet.addAll(mShowMultiSegmentList);
        mAddMultiSegmentSet.clear();
        for (String meshCode : meshCodes) {
            NTMeshClusterItem item = mMultiSegmentCache.get(meshCode);
            if (item != null) {
                mAddMultiSegmentSet.add(item.getMeshClusterMultiSegment());
            }
        }
        // After these two lines the remove set holds shown groups no longer visible and the add
        // set holds visible groups not yet shown.
        mRemoveMultiSegmentSet.removeAll(mAddMultiSegmentSet);
        mAddMultiSegmentSet.removeAll(mShowMultiSegmentList);
        for (MeshClusterLineGroup default_multiSegment : mRemoveMultiSegmentSet) {
            synchronized (mMeshClusterLayer) {
                mMeshClusterLayer.defaultClusters.remove(default_multiSegment);
            }
        }
        // New groups get the current clickable value as their visible flag before being added to
        // the active layer.
        for (MeshClusterLineGroup default_multiSegment : mAddMultiSegmentSet) {
            boolean clickable = mClickable;
            synchronized (default_multiSegment) {
                default_multiSegment.visible = clickable;
            }
            synchronized (mMeshClusterLayer) {
                mMeshClusterLayer.defaultClusters.add(default_multiSegment);
            }
        }
        // Keeps the shown set equal to what is now on the active layer, so the next diff and
        // clearShowItems work from correct state.
        mShowMultiSegmentList.removeAll(mRemoveMultiSegmentSet);
        mShowMultiSegmentList.addAll(mAddMultiSegmentSet);

        // The layer's painter map is replaced wholesale on every pass, so line infos added by
        // builds show up on the next camera update.
        Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> map = mPainterHolder.getPainterMap();
        synchronized (mMeshClusterLayer) {
            mMeshClusterLayer.clusterMap.clear();
            mMeshClusterLayer.clusterMap.putAll(map);
        }
        // A redraw is requested only when groups were added; removals alone do not call
        // invalidate.
        if (mAddMultiSegmentSet.size() != 0) {
            invalidate();
        }
    }
}
