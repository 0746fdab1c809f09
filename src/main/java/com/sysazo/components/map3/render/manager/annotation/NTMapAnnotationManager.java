/*
 * Turns per-mesh annotation data from a loader into note labels, one-way sprites and mark items,
 * and places them on map layers once per camera update. updateAnnotation works out which meshes
 * are in view and drops cached groups that are no longer needed. It then builds GL items from
 * prepared data within a time budget, applies the difference between shown and wanted meshes to
 * the layers, and queues loader requests or one background render job for meshes that are missing.
 * A request id stamps each batch of background work, and refreshCache and clearCache reset it so
 * that results built under older settings are discarded. Built groups live in an LRU cache keyed
 * by MeshKey, and removed groups wait in a list until the next update disposes them with the GL
 * context.
 */
package com.sysazo.components.map3.render.manager.annotation;

import app.traffic.PaletteRefreshStyle;
import app.traffic.MapStyle;
import app.traffic.Signal;

import app.render.gl.GraphicContext;

import map.animation.AnimationTask;

import broadcast.MapAction;

import map.route.HandlerType;
import map.route.RouteLocationLayer;

import map.marker.MarkerItem;
import map.marker.MarkerLayer;

import annotation.AnnotationClickListener;
import annotation.AnnotationLayer;
import annotation.PoiAnnotation;
import annotation.ShapeAnnotation;
import annotation.StatusListener;
import annotation.WrappedAnnotation;

import map.annotation.IconData;
import map.annotation.MarkData;
import map.annotation.DecorationData;
import map.annotation.NoteData;
import map.annotation.TextData;

import app.map.render.Camera;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.map.sprite.MarkerSnapshot;
import app.map.sprite.SpriteLayer;

import app.map.sprite2.Sprite;
import app.map.sprite2.TexturedSprite;
import app.map.sprite2.TileSprite;

import app.location.MeshKey;

import cache.LruCache;
import cache.OnEntryLeavedListener;

import map.layer.MapLayerType;
import map.layer.MapScaleHelper;
import map.layer.TileLoadTracker;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaInfoDetail;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationItem;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationItemGroup;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationRenderer;
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationRendererTask;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjectsData;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 注釈の制御管理を行うマネージャークラス。
 */
public class NTMapAnnotationManager extends NTAbstractGLManager implements AnnotationClickListener, StatusListener {

    /**
     * Passed to addNoteLabelList only when along-line names are prioritized; otherwise the
     * overload without a threshold is used.
     */
    private static final int ALONGLINE_CULLING_THRESHOLD = 501;

    /** 1フレームで注釈の生成を行う上限時間(ns)。 */
    private static final float TEXTURE_CREATE_TIME = 5000 * 1000;

    /** 初期状態(未定義)のズーム値。 */
    private static final int UNKNOWN_ZOOM_LEVEL = Integer.MIN_VALUE;
    /**
     * This is only the starting capacity. Each updateAnnotation pass hands twice the visible mesh
     * count to jumpUpCapacity.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /**
     * setMaxScale clamps its argument into [MIN_SCALE, DEFAULT_MAX_SCALE], that is [-1, 4].
     * updateAnnotation substitutes the matching bound when the camera's scale index falls outside
     * [MIN_SCALE, mMaxScale].
     */
    private static final int MIN_SCALE = -1;
    private static final int DEFAULT_MAX_SCALE = 4;

    /**
     * Sentinel for "no current request". While mRequestId holds it, updateAnnotation stamps a
     * fresh System.nanoTime() value on its next pass.
     */
    private static final int NO_REQUEST_ID = -1;

    /** 非同期処理を行う為のExecutorサービス。 */
    private final ExecutorService mExecutor;

    /** 注釈のパレット管理を行うマネージャ。 */
    private NTPaletteManager mPaletteManager;

    /** メタデータやオブジェクトデータのロードハンドラ。 */
    private INTMapAnnotationLoader mAnnotationLoader;

    /** 注釈のレンダラ。 */
    private NTMapAnnotationRenderer mAnnotationRenderer;

    /** 地図のステータス提供クラス。 */
    private final MapScaleHelper mMapStatusHelper;

    /**
     * External listener that onAnnotationClick forwards to. Setting a non-null listener also turns
     * clickability on.
     */
    private AnnotationClickListener mAnnotationClickListener;

    /**
     * These layers are assigned in init and stay null until then. init must therefore run before
     * any update, removal or add touches them.
     */
    private RouteLocationLayer mRouteHandler;
    private MarkerLayer mMarkAnnotationLayer;
    private SpriteLayer mOneWayAnnotationLayer;
    /**
     * Each mesh's note labels are split between this layer, which gets the list before the
     * along-line boundary, and mAfterAlongLineNoteAnnotationLayer, which gets the list after it.
     */
    private AnnotationLayer mNoteAnnotationLayer;
    private AnnotationLayer mAfterAlongLineNoteAnnotationLayer;

    /**
     * Raw LruCache mapping MeshKey to NTMapAnnotationItemGroup, which is why every read is cast.
     * Entries flagged by refreshCache stay here, still shown, until new data replaces them.
     */
    private LruCache mAnnotationCache;
    /**
     * Groups waiting for GL disposal. It is filled by the eviction listener, removeAnnotationItem,
     * removeCreateData and clearCache, and drained only in updateAnnotation, where a
     * GraphicContext is available.
     */
    private List<NTMapAnnotationItemGroup> mRemoveCacheItemList = new LinkedList<>();
    /**
     * mAddMeshList and mRemoveMeshList are scratch lists rebuilt on every updateLayer call.
     */
    private List<MeshKey> mAddMeshList = new LinkedList<>();
    private List<MeshKey> mRemoveMeshList = new LinkedList<>();
    /**
     * Pending render tasks in insertion order, so tryCreateAnnotationObjectsData always starts the
     * oldest. A set, so a task equal to one already queued is not added twice.
     */
    private LinkedHashSet<NTMapAnnotationRendererTask> mRendererTaskSet = new LinkedHashSet<>();
    /**
     * Results from the background job, appended under the manager lock. createItem consumes them
     * one mesh per frame, and entries stamped with another request id are discarded.
     */
    private List<NTMapAnnotationObjectsData> mCreateObjectsDataList = new LinkedList<>();
    /**
     * Meshes whose items are currently on the layers. It must stay in step with the three show
     * maps below.
     */
    private List<MeshKey> mShowMeshList = new LinkedList<>();

    /**
     * For each shown mesh, the exact lists handed to each layer, so that removal can take back
     * precisely those objects.
     */
    private final Map<MeshKey, LinkedList<MarkerItem>> mShowMarkAnnotationMap;
    private final Map<MeshKey, LinkedList<MarkerSnapshot>> mShowOneWayAnnotationMap;
    private final Map<MeshKey, LinkedList<WrappedAnnotation>> mShowNoteAnnotationMap;

    // 内部ロジック用のカメラオブジェクト
    private final Camera mUpdateLayerCamera;

    /**
     * Stays null until the first successful meta fetch. No main-data request is issued while it is
     * null.
     */
    private NTMapAnnotationMetaRequestResult mMetaResult;

    /**
     * Goes into every main request parameter. It is null until setMapDrawPriority is called.
     */
    private MapStyle mDrawPriority;

    private long mRequestId = NO_REQUEST_ID;
    /**
     * Integer tile zoom at which the mesh set was last recomputed. UNKNOWN_ZOOM_LEVEL forces a
     * recompute on the next pass.
     */
    private int mLatestZoomLevel;

    /**
     * Holds language, prefer-default and worldwide flags. Setters replace the whole key rather
     * than changing it, then clear the cache.
     */
    private NTMapAnnotationKey mAnnotationKey;

    /**
     * Once true, updateAnnotation returns immediately.
     */
    private boolean mIsDestroy = false;
    /**
     * True while a background render job runs, which limits work to one job at a time. The job
     * itself clears it, and so does onDestroy.
     */
    private boolean mIsBusy;

    /** 一括で除外アニメーションの設定が可能。 */
    private boolean mAnimationEnabled = false;
    /** 一括でのクリックオブジェクトの設定が可能。 */
    private boolean mClickable;

    /**
     * Passed into both meta and main request parameters.
     */
    private boolean mIsLocalMode;

    /**
     * Set when emphasis attributes change. It is cleared only after a palette was available to
     * turn the attributes into codes.
     */
    private boolean mIsNeedAlongRouteEmphasisCodeUpdate = false;
    private final Set<Signal> mAlongRouteEmphasisAttributeSet = new HashSet<>();
    /**
     * Codes whose labels get mAlongRouteEmphasisScale as scaleY when they also lie on the route.
     * When the set is empty, nothing is emphasized.
     */
    private final Set<Long> mAlongRouteEmphasisCodeSet = new HashSet<>();
    private float mAlongRouteEmphasisScale = 1.5f;

    /**
     * Always within [MIN_SCALE, DEFAULT_MAX_SCALE] because setMaxScale clamps it.
     */
    private int mMaxScale = DEFAULT_MAX_SCALE;
    /**
     * Read only in notifyPaletteEvent, to choose between clearing and refreshing the cache.
     */
    private PaletteRefreshStyle mPaletteRefreshStyle = PaletteRefreshStyle.ALL_CLEAR;

    /** フレームで描画されている領域。 */
    private Set<NTMapRegion> mDrawingRegionSet = new HashSet<>();
    /** 駅注釈の表現優先度設定。 false: 駅注釈優先表示, true: 沿線名称優先表示 */
    private boolean mIsAnnotationAlongLinePrioritize = false;

    /**
     * コンストラクタ。
     */
    public NTMapAnnotationManager(NTMapGLContext mapGLContext, INTMapAnnotationLoader loader, ExecutorService executor) {
        super(mapGLContext);
        mExecutor = executor;
        mAnnotationLoader = loader;
        mPaletteManager = mapGLContext.getPaletteManager();
        mAnnotationRenderer = new NTMapAnnotationRenderer();
        // The renderer asks this listener for palettes region by region. An empty region yields
        // null instead of a palette lookup.
        mAnnotationRenderer.setListener(new NTMapAnnotationRenderer.NTMapAnnotationRendererListener() {
            @Override
            public INTNvPalette getCurrentPalette(NTMapRegion region) {
                if (region.isEmpty()) {
                    return null;
                }
                return mPaletteManager.getRegionPalette(region);
            }

            @Override
            public INTNvPalette getDrawPalette(NTMapRegion region) {
                if (region.isEmpty()) {
                    return null;
                }
                return mPaletteManager.getAnnotationPaletteByRegion(region);
            }
        });

        mMapStatusHelper = mapGLContext.renderContext.surfaceCallbacks;

        mAnnotationCache = new LruCache(DEFAULT_CACHE_SIZE);
        // No GL context is available inside this callback, so the evicted group is only queued
        // under the manager lock. The invalidate call then brings an updateAnnotation pass that
        // disposes it.
        mAnnotationCache.setListener(new OnEntryLeavedListener<MeshKey, NTMapAnnotationItemGroup>() {
            @Override
            public void onLeavedEntry(Map.Entry<MeshKey, NTMapAnnotationItemGroup> eldest) {
                synchronized (NTMapAnnotationManager.this) {
                    mRemoveCacheItemList.add(eldest.getValue());
                }
                invalidate();
            }
        });

        setRequestId(NO_REQUEST_ID);
        // This works before the show maps exist only because mClickable starts false, so
        // setClickable returns before it iterates them.
        setClickable(false);

        mShowMarkAnnotationMap = Collections.synchronizedMap(new HashMap<MeshKey, LinkedList<MarkerItem>>());
        mShowOneWayAnnotationMap = Collections.synchronizedMap(new HashMap<MeshKey, LinkedList<MarkerSnapshot>>());
        mShowNoteAnnotationMap = Collections.synchronizedMap(new HashMap<MeshKey, LinkedList<WrappedAnnotation>>());
        mUpdateLayerCamera = new Camera();
        mAnnotationKey = NTMapAnnotationKey.createDefaultKey();
        mLatestZoomLevel = UNKNOWN_ZOOM_LEVEL;
        mIsBusy = false;
        mIsLocalMode = false;
    }

    @Override
    public void init() {
        // Binds the layers this manager fills. It must run before the first updateCamera, since
        // updates dereference these fields.
        mRouteHandler = mMapGLContext.getSignalLayer();
        mNoteAnnotationLayer = getGLLayerHelper().roadLayerA;
        mOneWayAnnotationLayer = getGLLayerHelper().speedLayer;
        mMarkAnnotationLayer = getGLLayerHelper().roadLayerB;
        mAfterAlongLineNoteAnnotationLayer = getGLLayerHelper().roadLayerD;
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, MapCamera camera) {
        // The whole update runs under the manager lock, so the background job waits here before
        // appending its results.
        updateAnnotation(gl, camera);
    }

    @Override
    public synchronized void notifyHandlerEvent(HandlerType type, Intent intent) {
        switch (type) {
            case PALETTE:
                // パレットのイベント
                notifyPaletteEvent(intent);
                break;
            case ROUTE:
                // ルートのイベント
                if ("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE".equals(intent.getAction())) {
                    applyAlongRouteEmphasisToAllNoteLabel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only two action strings are handled. A palette file change always clears the cache, whatever
     * mPaletteRefreshStyle is.
     */
    private void notifyPaletteEvent(Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
            // ALL_CLEAR clears everything, STEP_BY_STEP only flags groups for refresh, and any other
            // value just redraws.
            switch (mPaletteRefreshStyle) {
                case ALL_CLEAR:
                    clearCache();
                    break;
                case STEP_BY_STEP:
                    refreshCache();
                    break;
                default:
                    break;
            }
            invalidate();
        }
        if (TextUtils.equals(action, "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE")) {
            clearCache();
            invalidate();
        }
    }

    @Override
    public synchronized void onStop() {
        // Clearing removes shown items and queues every cached group for disposal on a later
        // update.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onPause() {
        clearCache();
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        // The flag is set first so that any later updateAnnotation is a no-op. mIsBusy is reset
        // because a running job may never get to clear it.
        mIsDestroy = true;
        mIsBusy = false;
        clearCache();
        mAnnotationRenderer.destroy();
        mUpdateLayerCamera.destroy();
        super.onDestroy();
    }

    @Override
    public void onUnload() {
        clearCache();
        // The disposal queue is emptied directly here, so these groups are not disposed by a later
        // update.
        mRemoveCacheItemList.clear();
        super.onUnload();
    }

    /**
     * アニメーション開始時処理。
     * @param animationTask アニメーションタスク
     */
    @Override
    public void onDrawStart(AnimationTask animationTask) {
        // Forwards the animation task to the renderer's animator, reached through the map status
        // helper.
        mMapStatusHelper.projection.renderer.animator.setAnimation(animationTask);
    }

    /**
     * 地図表示物の更新処理
     * @param camera MapCamera [in] 地図カメラ。
     */
    private void updateAnnotation(GraphicContext gl, MapCamera camera) {
        // The order matters. Emphasis and meta updates run first because a meta change calls
        // refreshCache, which can reset the request id before mesh work begins.
        if (mIsDestroy) {
            return;
        }
        // The id comes from nanoTime, so work queued before a refresh or clear carries a different
        // id and is dropped when compared.
        if (mRequestId == NO_REQUEST_ID) {
            setRequestId(System.nanoTime());
        }
        // 沿線強調コード更新チェック
        updateAlongRouteEmphasisCodeIfNeeded();

        // 注釈のメタ情報取得
        fetchMetaRequestIfNeeded();

        // リクエストID登録処理が行われていない場合処理自体を行わない。
        if (mRequestId == NO_REQUEST_ID) {
            return;
        }

        // The camera must be a MapRenderer. The tile zoom is truncated to an int for mesh keys,
        // while the float value is used for the scale index.
        MapRenderer mapCamera = (MapRenderer) camera;
        int level = (int) mapCamera.viewport.getTileZoomLevel();
        String[] mesh;
        // 現在のズームと地図のズームがずれたか最大地図用縮尺を超えた場合にメッシュ取得する
        final float zoom = mapCamera.viewport.getTileZoomLevel();
        final int scaleIndex = mapCamera.surfaceCallbacks.getScaleForZoom((int) zoom);
        // Example: the last level was 15, the level is still 15 and the index is 2 with mMaxScale
        // 4, so the camera's own mesh names are used. With mMaxScale 2 and index 3,
        // mUpdateLayerCamera is rescaled to 2 and computes the meshes itself. While the index
        // stays out of range, this branch runs on every pass.
        if (mLatestZoomLevel != level || mMaxScale < scaleIndex || MIN_SCALE > scaleIndex) {
            mLatestZoomLevel = level;
            mUpdateLayerCamera.set(mapCamera.viewport);
            // 設定注釈限界値を超えた場合
            if (mMaxScale < scaleIndex) {
                mUpdateLayerCamera.setScaleInfoByTileZoomLevel(mLatestZoomLevel, mMaxScale);
                mesh = mUpdateLayerCamera.calcDrawRectMeshArray();
            } else if (MIN_SCALE > scaleIndex) { // 用途に存在しない縮尺の場合
                mUpdateLayerCamera.setScaleInfoByTileZoomLevel(mLatestZoomLevel, MIN_SCALE);
                mesh = mUpdateLayerCamera.calcDrawRectMeshArray();
            } else {
                mUpdateLayerCamera.setScaleInfoByTileZoomLevel(mLatestZoomLevel, scaleIndex);
                mesh = mapCamera.getMeshNames();
            }
        } else {
            mesh = mapCamera.getMeshNames();
        }
        // With no meshes, nothing is removed, built or requested during this pass.
        if (mesh == null || mesh.length == 0) {
            return;
        }
        // Null names are skipped, and each key pairs a mesh name with the truncated level.
        LinkedList<MeshKey> drawMeshList = new LinkedList<>();
        for (String string : mesh) {
            if (string != null) {
                drawMeshList.add(new MeshKey(string, level));
            }
        }
        if (drawMeshList.isEmpty()) {
            return;
        }
        // Example: 9 visible meshes give 18. That leaves room for the visible meshes plus as many
        // recently used ones before eviction.
        mAnnotationCache.jumpUpCapacity(drawMeshList.size() * 2);
        // 今回の描画でキャッシュに不要になった物、ないものの処理
        checkCreateList(drawMeshList);
        checkMeshCache(drawMeshList);
        // This is the only place disposal happens, because it needs the GL context passed into
        // this update.
        if (!mRemoveCacheItemList.isEmpty()) {
            for (NTMapAnnotationItemGroup item : mRemoveCacheItemList) {
                item.dispose(gl);
            }
            mRemoveCacheItemList.clear();
        }
        // テクスチャ生成とアイテム生成
        tryCreateItem(gl);
        // 前回描画からの差分処理
        Set<MeshKey> waitingLoadList = new LinkedHashSet<>();
        // updateLayer fills waitingLoadList with visible meshes that have neither a fresh cache
        // entry nor pending data for the current id.
        updateLayer(drawMeshList, waitingLoadList);
        TileLoadTracker tileTracker = mapCamera.renderModeController;
        // タイル描画率に注釈を含める
        tileTracker.setExpectedCount(MapLayerType.ANNOTATION, drawMeshList.size());
        float meshCacheRate = 0f;
        for (MeshKey meshKey : drawMeshList) {
            if (hasMeshCache(meshKey)) {
                ++meshCacheRate;
            }
        }
        tileTracker.getLoadTimes().put(MapLayerType.ANNOTATION, meshCacheRate / drawMeshList.size());

        // Meshes already queued as a task, or held by the renderer, are skipped. A loader cache
        // hit becomes a render task. A miss queues a request, and later passes retry
        // getMainCacheData for that mesh.
        if (mMetaResult != null) {
            final int mesoCacheScale = mUpdateLayerCamera.getMeshScale();
            final float zoomCacheScale = mUpdateLayerCamera.getMeshZoom();
            for (MeshKey meshKey : waitingLoadList) {
                if (isWaitingRenderer(meshKey)) {
                    continue;
                }
                NTMapAnnotationMainRequestParam param = new NTMapAnnotationMainRequestParam(meshKey.meshCode, mAnnotationKey, mIsLocalMode, mDrawPriority);
                NTMapAnnotationMainRequestResult result = mAnnotationLoader.getMainCacheData(param);

                if (result != null) {
                    mMapGLContext.notifyMapEvent(MapAction.ACTION_COPYRIGHT_REFRESH);
                    // The task records the mesh scale and zoom that mUpdateLayerCamera holds at
                    // this moment.
                    mRendererTaskSet.add(new NTMapAnnotationRendererTask(meshKey, result, mesoCacheScale, zoomCacheScale));
                } else {
                    mAnnotationLoader.addMainRequestQueue(param);
                }
            }
        }
        // Starts a background job for the oldest task if none is running.
        tryCreateAnnotationObjectsData();
    }

    // キャッシュ中の全ラベルに沿線強調を適用する。
    private synchronized void applyAlongRouteEmphasisToAllNoteLabel() {
        for (Map.Entry<MeshKey, NTMapAnnotationItemGroup> entry
                : (Set<Map.Entry<MeshKey, NTMapAnnotationItemGroup>>) mAnnotationCache.entrySet()) {
            for (WrappedAnnotation label : entry.getValue().getNoteLabelList()) {
                applyAlongRouteEmphasisToNoteLabel(label);
            }
        }
    }

    /**
     * Sets scaleY to the emphasis scale or back to 1.0, so calling it repeatedly gives the same
     * result.
     */
    private void applyAlongRouteEmphasisToNoteLabel(WrappedAnnotation label) {
        if (isAlongRouteEmphasisObject(label.getMapAnnotationObject().getData())) {
            label.scaleY = mAlongRouteEmphasisScale;
        } else {
            label.scaleY = 1.0f;
        }
    }

    // 描画対象外のメッシュの生成待ちデータを破棄する。
    private void checkCreateList(List<MeshKey> list) {
        Iterator<NTMapAnnotationObjectsData> iterator = mCreateObjectsDataList.iterator();
        while (iterator.hasNext()) {
            NTMapAnnotationObjectsData data = iterator.next();
            if (!list.contains(data.getMeshPaletteLevel())) {
                iterator.remove();
                removeCreateData(data);
            }
        }
    }

    // 生成待ちデータのうちテクスチャ生成済みのものを破棄対象として登録する。
    private void removeCreateData(NTMapAnnotationObjectsData data) {
        // Wraps textures already made for pending data in a throwaway group, so that dispose on a
        // later update releases them. Texts without a texture and icons without a tile are
        // skipped, and all labels go into a single item under the data's region.
        NTMapAnnotationItemGroup group = new NTMapAnnotationItemGroup();
        NTMapAnnotationItem item = new NTMapAnnotationItem();
        List<NoteData> noteList = data.getAnnotationObjects().getNoteList();
        for (NoteData noteData : noteList) {
            List<WrappedAnnotation> labelList = new ArrayList<>();
            for (TextData text : noteData.texts) {
                if (text.texture == null) {
                    continue;
                }
                data.getMeshPaletteLevel();
                labelList.add(new ShapeAnnotation(text));
            }
            for (IconData icon : noteData.icons) {
                if (icon.tile == null) {
                    continue;
                }
                data.getMeshPaletteLevel();
                labelList.add(new PoiAnnotation(icon));
            }
            item.addNoteLabelList(labelList);
        }
        group.addAnnotationItem(data.getRegion(), item);
        mRemoveCacheItemList.add(group);
    }

    private synchronized void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * True if the mesh is queued in mRendererTaskSet or currently held by the renderer.
     */
    private boolean isWaitingRenderer(MeshKey key) {
        for (NTMapAnnotationRendererTask task : mRendererTaskSet) {
            if (task.getMeshPaletteLevel().equals(key)) {
                return true;
            }
        }
        if (mAnnotationRenderer.isWaitingRendererTask(key)) {
            return true;
        }
        return false;
    }

    // 描画対象外かつ更新対象のメッシュをキャッシュから削除する。
    private void checkMeshCache(List<MeshKey> list) {
        ArrayList<MeshKey> removeKeyList = new ArrayList<>();
        for (Map.Entry<MeshKey, NTMapAnnotationItemGroup> entry
                : (Set<Map.Entry<MeshKey, NTMapAnnotationItemGroup>>) mAnnotationCache.entrySet()) {
            if (!list.contains(entry.getKey()) && entry.getValue().isRefresh()) {
                removeKeyList.add(entry.getKey());
            }
        }
        for (MeshKey delKey : removeKeyList) {
            removeAnnotationItem(delKey);
        }
    }

    /**
     * Takes the group out of the cache, queues it for disposal and unhooks its recorded lists from
     * every layer. A mesh that is not cached is ignored.
     */
    private void removeAnnotationItem(MeshKey delKey) {
        NTMapAnnotationItemGroup item = (NTMapAnnotationItemGroup) mAnnotationCache.remove(delKey);
        if (item == null) {
            return;
        }
        mRemoveCacheItemList.add(item);
        mShowMeshList.remove(delKey);
        if (mShowNoteAnnotationMap.containsKey(delKey)) {
            mNoteAnnotationLayer.removeAllItems(mShowNoteAnnotationMap.get(delKey));
            mAfterAlongLineNoteAnnotationLayer.removeAllItems(mShowNoteAnnotationMap.get(delKey));
            mShowNoteAnnotationMap.remove(delKey);
        }
        if (mShowOneWayAnnotationMap.containsKey(delKey)) {
            mOneWayAnnotationLayer.removeItems(mShowOneWayAnnotationMap.get(delKey));
            mShowOneWayAnnotationMap.remove(delKey);
        }
        if (mShowMarkAnnotationMap.containsKey(delKey)) {
            mMarkAnnotationLayer.removeItems(mShowMarkAnnotationMap.get(delKey));
            mShowMarkAnnotationMap.remove(delKey);
        }
    }

    // 表示中のメッシュの注釈を全てレイヤーから外す。
    private synchronized void clearShowItems() {
        if (!mShowMeshList.isEmpty()) {
            for (MeshKey delKey : mShowMeshList) {
                if (mShowNoteAnnotationMap.containsKey(delKey)) {
                    mNoteAnnotationLayer.removeAllItems(mShowNoteAnnotationMap.get(delKey));
                    mAfterAlongLineNoteAnnotationLayer.removeAllItems(mShowNoteAnnotationMap.get(delKey));
                    mShowNoteAnnotationMap.remove(delKey);
                }
                if (mShowOneWayAnnotationMap.containsKey(delKey)) {
                    mOneWayAnnotationLayer.removeItems(mShowOneWayAnnotationMap.get(delKey));
                    mShowOneWayAnnotationMap.remove(delKey);
                }
                if (mShowMarkAnnotationMap.containsKey(delKey)) {
                    mMarkAnnotationLayer.removeItems(mShowMarkAnnotationMap.get(delKey));
                    mShowMarkAnnotationMap.remove(delKey);
                }
            }
            mShowMeshList.clear();
        }
    }

    // 更新対象でないキャッシュがあるかチェックする。
    private boolean hasMeshCache(MeshKey meshKey) {
        NTMapAnnotationItemGroup item = (NTMapAnnotationItemGroup) mAnnotationCache.get(meshKey);
        if (item == null) {
            return false;
        }
        return !item.isRefresh();
    }

    // 生成済みのメッシュを検索し、存在すれば描画する。存在しなければ読み込み対象に追加する。
    private void updateLayer(List<MeshKey> meshKeyList, Set<MeshKey> addSet) {
        // 削除されるメッシュの記録
        mRemoveMeshList.clear();
        mRemoveMeshList.addAll(mShowMeshList);
        // 描画対象追加メッシュの抽出
        mAddMeshList.clear();
        for (MeshKey key : meshKeyList) {
            // キャッシュ済みの物を追加対象として記録
            if (mAnnotationCache.containsKey(key)) {
                mAddMeshList.add(key);
            }
            // 新たに対象となる物の記録
            if (!hasMeshCache(key) && !hasCreateList(key)) {
                addSet.add(key);
            }
        }
        // 消去対象を絞り込み
        mRemoveMeshList.removeAll(mAddMeshList);
        mRemoveMeshList.removeAll(meshKeyList);
        // 重複しているものは除外
        mAddMeshList.removeAll(mShowMeshList);
        for (MeshKey key : mRemoveMeshList) {
            if (mShowNoteAnnotationMap.containsKey(key)) {
                mNoteAnnotationLayer.removeAllItems(mShowNoteAnnotationMap.get(key));
                mAfterAlongLineNoteAnnotationLayer.removeAllItems(mShowNoteAnnotationMap.get(key));
                mShowNoteAnnotationMap.remove(key);
            }
            if (mShowOneWayAnnotationMap.containsKey(key)) {
                mOneWayAnnotationLayer.removeItems(mShowOneWayAnnotationMap.get(key));
                mShowOneWayAnnotationMap.remove(key);
            }
            if (mShowMarkAnnotationMap.containsKey(key)) {
                mMarkAnnotationLayer.removeItems(mShowMarkAnnotationMap.get(key));
                mShowMarkAnnotationMap.remove(key);
            }
        }
        for (MeshKey addKey : mAddMeshList) {
            NTMapAnnotationItemGroup item = (NTMapAnnotationItemGroup) mAnnotationCache.get(addKey);
            for (WrappedAnnotation annotation : item.getNoteLabelList()) {
                // Lock state and visibility follow the current settings here, overriding the
                // values set when the labels were created.
                annotation.setLocked(mClickable);
                annotation.visible = mAnimationEnabled;
            }
            mShowNoteAnnotationMap.put(addKey, item.getNoteLabelList());
            AnnotationLayer noteLayer = mNoteAnnotationLayer;
            LinkedList<WrappedAnnotation> beforeAlongLineList = item.getNoteLabelBeforeAlongLineList();
            synchronized (noteLayer) {
                noteLayer.annotationItems.addAll(beforeAlongLineList);
                noteLayer.requestRender();
            }
            AnnotationLayer afterAlongLineLayer = mAfterAlongLineNoteAnnotationLayer;
            LinkedList<WrappedAnnotation> afterAlongLineList = item.getNoteLabelAfterAlongLineList();
            synchronized (afterAlongLineLayer) {
                afterAlongLineLayer.annotationItems.addAll(afterAlongLineList);
                afterAlongLineLayer.requestRender();
            }

            mShowOneWayAnnotationMap.put(addKey, item.getOnewayItemList());
            SpriteLayer oneWayLayer = mOneWayAnnotationLayer;
            LinkedList<MarkerSnapshot> onewayItemList = item.getOnewayItemList();
            // 一方通行はリージョンごとに登録する
            synchronized (oneWayLayer.regionItems) {
                for (MarkerSnapshot snapshot : onewayItemList) {
                    NTMapRegion region = snapshot.source.region;
                    if (!oneWayLayer.regionItems.containsKey(region)) {
                        oneWayLayer.regionItems.put(region, Collections.synchronizedList(new LinkedList<MarkerSnapshot>()));
                    }
                    ((List<MarkerSnapshot>) oneWayLayer.regionItems.get(region)).add(snapshot);
                }
            }
            oneWayLayer.requestRender();

            mShowMarkAnnotationMap.put(addKey, item.getMarkItemList());
            MarkerLayer markLayer = mMarkAnnotationLayer;
            LinkedList<MarkerItem> markItemList = item.getMarkItemList();
            synchronized (markLayer) {
                for (MarkerItem markerItem : markItemList) {
                    markerItem.visible = true;
                }
                markLayer.items.addAll(markItemList);
                markLayer.requestRender();
            }
        }

        // The drawing region set is rebuilt from the shown groups, and getAnnotationCopyright
        // reads it.
        mShowMeshList.removeAll(mRemoveMeshList);
        mShowMeshList.addAll(mAddMeshList);
        mDrawingRegionSet.clear();
        for (MeshKey key : mShowMeshList) {
            NTMapAnnotationItemGroup item = (NTMapAnnotationItemGroup) mAnnotationCache.get(key);
            if (item == null) {
                continue;
            }
            mDrawingRegionSet.addAll(item.getRegionSet());
        }
    }

    // 現在のリクエストIDで生成待ちのデータがあるかチェックする。
    private boolean hasCreateList(MeshKey meshKey) {
        for (NTMapAnnotationObjectsData data : mCreateObjectsDataList) {
            if (data.getMeshPaletteLevel().equals(meshKey) && mRequestId == data.getRequestId()) {
                return true;
            }
        }
        return false;
    }

    // 描画タスクを一つ非同期で実行する。
    private void tryCreateAnnotationObjectsData() {
        if (mIsBusy || mExecutor.isShutdown()) {
            return;
        }
        if (mRendererTaskSet.isEmpty()) {
            return;
        }
        if (mAnnotationRenderer.hasRendererTask()) {
            return;
        }
        mIsBusy = true;
        Iterator<NTMapAnnotationRendererTask> iterator = mRendererTaskSet.iterator();
        final NTMapAnnotationRendererTask task = iterator.next();
        iterator.remove();
        final long requestId = mRequestId;
        mAnnotationRenderer.addRendererTask(task);

        // A NullPointerException makes the renderer drop its tasks. Results are appended only if
        // the first entry's id still equals mRequestId, checked under the lock, so work started
        // before a refresh or clear is dropped. The invalidate call makes the next update build
        // the new items.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<NTMapAnnotationObjectsData> dataList = null;
                // NullPointerException発生時は描画タスクを破棄する
                try {
                    dataList = mAnnotationRenderer.createAnnotationTask(requestId);
                } catch (NullPointerException e) {
                    mAnnotationRenderer.clearRendererTask();
                }
                if (dataList == null || dataList.isEmpty()) {
                    mIsBusy = false;
                    return;
                }
                synchronized (NTMapAnnotationManager.this) {
                    // リクエストIDが一致する場合のみ追加する
                    if (dataList.get(0).getRequestId() == mRequestId) {
                        mCreateObjectsDataList.addAll(dataList);
                    }
                }
                invalidate();
                mIsBusy = false;
            }
        });
    }

    // 生成待ちデータから表示物を生成する。
    private void tryCreateItem(GraphicContext gl) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        createItem(gl);
        invalidate();
    }

    /**
     * Builds one mesh, keyed by the first pending entry. If that mesh is already cached, the old
     * group is removed and the data stays pending, so the next pass builds the replacement. A null
     * entry or one with another request id stops this pass. A texture budget overrun also stops
     * it, but keeps the entry and its finished textures for the next frame.
     */
    private void createItem(GraphicContext gl) {
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        MeshKey key = mCreateObjectsDataList.get(0).getMeshPaletteLevel();
        if (mAnnotationCache.containsKey(key)) {
            // 既にキャッシュがある場合は削除する
            removeAnnotationItem(key);
            return;
        }

        NTMapAnnotationItemGroup itemGroup = new NTMapAnnotationItemGroup();
        Iterator<NTMapAnnotationObjectsData> iterator = mCreateObjectsDataList.iterator();
        while (iterator.hasNext()) {
            NTMapAnnotationObjectsData data = iterator.next();

            if (data == null) {
                iterator.remove();
                return;
            // リクエストIDが違う場合破棄
            } else if (mRequestId != data.getRequestId()) {
                iterator.remove();
                removeCreateData(data);
                return;
            }
            // 別メッシュのデータは後のフレームで生成する
            if (!key.equals(data.getMeshPaletteLevel())) {
                continue;
            }
            if (!createNoteTexture(gl, data.getAnnotationObjects().getNoteList())) {
                return;
            }
            NTMapAnnotationItem item = new NTMapAnnotationItem();
            // 沿線名称優先の場合カリング閾値を指定する
            if (mIsAnnotationAlongLinePrioritize) {
                item.addNoteLabelList(createNoteAnnotation(data.getMeshPaletteLevel(), data.getAnnotationObjects().getNoteList()), ALONGLINE_CULLING_THRESHOLD);
            } else {
                item.addNoteLabelList(createNoteAnnotation(data.getMeshPaletteLevel(), data.getAnnotationObjects().getNoteList()));
            }
            item.addOneWayItemList(createOneWayAnnotation(data.getAnnotationObjects().getOneWayList()));
            item.addMarkItemList(createMarkAnnotation(data.getAnnotationObjects().getMarkList()));
            itemGroup.addAnnotationItem(data.getRegion(), item);
            iterator.remove();
        }
        mAnnotationCache.put(key, itemGroup);

        // 注釈レイヤーの描画を要求する
        mMapGLContext.renderContext.renderModeController.onTileLoaded(MapLayerType.ANNOTATION);
    }

    // データごとに描画物を生成する。
    private List<MarkerItem> createMarkAnnotation(List<MarkData> markList) {
        LinkedList<MarkerItem> list = new LinkedList<>();
        if (markList != null && !markList.isEmpty()) {
            for (MarkData data : markList) {
                list.add(new MarkerItem(data));
            }
        }
        return list;
    }

    /**
     * Texture ownership moves from the data to the label and the data's reference is nulled. That
     * way removeCreateData and later texture passes skip them. Labels start locked, and
     * updateLayer then applies the real clickable state.
     */
    private List<WrappedAnnotation> createNoteAnnotation(MeshKey key, List<NoteData> noteList) {
        LinkedList<WrappedAnnotation> labelList = new LinkedList<>();
        if (noteList != null && !noteList.isEmpty()) {
            for (NoteData data : noteList) {
                if (data.texts != null && !data.texts.isEmpty()) {
                    for (TextData text : data.texts) {
                        ShapeAnnotation shape = new ShapeAnnotation(text);
                        shape.setLocked(true);
                        shape.clickListener = this;
                        shape.manager = this;
                        if (mAnimationEnabled) {
                            shape.visible = true;
                        }
                        shape.setCallback(text.texture);
                        text.texture = null;
                        applyAlongRouteEmphasisToNoteLabel(shape);
                        labelList.add(shape);
                    }
                }
                if (data.icons != null && !data.icons.isEmpty()) {
                    for (IconData icon : data.icons) {
                        PoiAnnotation poi = new PoiAnnotation(icon);
                        poi.setLocked(true);
                        poi.clickListener = this;
                        poi.setCallback(icon.tile);
                        icon.tile = null;
                        applyAlongRouteEmphasisToNoteLabel(poi);
                        labelList.add(poi);
                    }
                }
            }
        }
        return labelList;
    }

    /**
     * A null or empty input gives an empty list, never null.
     */
    private List<MarkerSnapshot> createOneWayAnnotation(List<DecorationData> oneWayList) {
        LinkedList<MarkerSnapshot> list = new LinkedList<>();
        if (oneWayList != null && !oneWayList.isEmpty()) {
            for (DecorationData data : oneWayList) {
                list.add(new MarkerSnapshot(data));
            }
        }
        return list;
    }

    // テクスチャ生成。
    private boolean createNoteTexture(GraphicContext gl, List<NoteData> noteList) {
        long texTime = System.nanoTime();
        for (NoteData data : noteList) {
            if (System.nanoTime() - texTime > TEXTURE_CREATE_TIME) {
                invalidate();
                return false;
            }
            setTextObjectTexture(gl, data.texts);
            setIconObjectTexture(gl, data.icons);
        }
        return true;
    }

    /**
     * Icons that already have a tile are skipped. If the palette has no concatenated texture for
     * an icon's region, the rest of this list is left untouched.
     */
    private void setIconObjectTexture(GraphicContext gl, List<IconData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (IconData data : list) {
            if (data.tile != null) {
                continue;
            }
            Sprite tex = mPaletteManager.getIconConcatTexture(data.region);
            if (tex == null) {
                return;
            }
            data.tile = new TileSprite(tex, data.iconPosition);
        }
    }

    /**
     * The texture is made from the bitmap before the bitmap is recycled and dropped, so only the
     * texture remains. Texts that already have one are skipped.
     */
    private void setTextObjectTexture(GraphicContext gl, List<TextData> texts) {
        if (texts == null || texts.isEmpty()) {
            return;
        }
        for (TextData text : texts) {
            if (text.texture != null) {
                continue;
            }
            TexturedSprite texture = new TexturedSprite(gl, text.bitmap);
            if (text.bitmap != null && !text.bitmap.isRecycled()) {
                text.bitmap.recycle();
                text.bitmap = null;
            }
            text.texture = texture;
        }
    }

    // メタ情報が最新でなければ取得する。
    private void fetchMetaRequestIfNeeded() {
        if (mMetaResult == null || !mAnnotationLoader.isLatestMeta(mAnnotationKey, mMetaResult.getMetaInfoGroup())) {
            NTMapAnnotationMetaRequestParam param;
            if (mMetaResult == null) {
                param = new NTMapAnnotationMetaRequestParam(mAnnotationKey, mIsLocalMode);
            } else {
                param = new NTMapAnnotationMetaRequestParam(mAnnotationKey, mIsLocalMode, true);
            }
            NTMapAnnotationMetaRequestResult result = mAnnotationLoader.getMetaCacheData(param);
            if (result != null) {
                if (mMetaResult == null ||
                        !mMetaResult.getRequestParam().getKey().equals(result.getRequestParam().getKey()) ||
                        !mAnnotationLoader.isLatestMeta(param.getKey(), mMetaResult.getMetaInfoGroup())){
                    mMetaResult = result;
                    mMapGLContext.notifyMapEvent(MapAction.ACTION_COPYRIGHT_REFRESH);
                    refreshCache();
                    invalidate();
                }
            } else {
                mAnnotationLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * レンダラーの文字フォントを変更する。
     *
     * @param typeface 設定するフォント
     */
    public void setExternalCharTypeface(Typeface typeface) {
        mAnnotationRenderer.setExternalCharTypeface(typeface);
    }

    /**
     * 文字サイズの設定。デフォルトの倍率を指定する。
     * @param ratio 設定する倍率。
     */
    public void changeStringRatio(float ratio) {
        if (ratio <= 0) {
            return;
        }
        mAnnotationRenderer.changeStringRatio(ratio);
        clearCache();
        invalidate();
    }

    /**
     * 言語モードの設定。
     * @param language 言語
     */
    public synchronized void setLanguage(String language) {
        if (mAnnotationKey.getLang().equals(language)) {
            return;
        }
        mAnnotationKey = new NTMapAnnotationKey(language, mAnnotationKey.isPreferDefault(), mAnnotationKey.isWorldwideEnable());
        clearCache();
        invalidate();
    }

    /**
     * 地図の描画優先度を設定する。
     * @param mapMode マップスタイル
     */
    public void setMapDrawPriority(MapStyle mapMode) {
        if (mDrawPriority == mapMode) {
            return;
        }
        mDrawPriority = mapMode;
        refreshCache();

        invalidate();
    }

    /**
     * 地図の描画優先度を取得する。
     * @return マップスタイル
     */
    public MapStyle getMapDrawPriority() {
        return mDrawPriority;
    }

    /**
     * マップがハンドラ切り替えの際、注釈のパレット読み込みスタイルによって
     * 注釈のキャッシュクリア処理を変更する。
     * @param style パレットの処理区分
     */
    public void setPaletteRefreshStyle(PaletteRefreshStyle style) {
        mPaletteRefreshStyle = style;
    }

    /**
     * 世界地図表示の設定を切り替える。
     * @param isEnable true: 有効, false: 無効
     */
    public synchronized void setEnableWorldwideMap(boolean isEnable) {
        if (mAnnotationKey.isWorldwideEnable() == isEnable) {
            return;
        }
        mAnnotationKey = new NTMapAnnotationKey(mAnnotationKey.getLang(), mAnnotationKey.isPreferDefault(), isEnable);
        clearCache();
        invalidate();
    }

    /**
     * 注釈のローカルモードを設定する。
     * @param flag true: ローカルモード有効, false: 無効
     */
    public void setAnnotationLocalMode(boolean flag) {
        if (mIsLocalMode == flag) {
            return;
        }
        mIsLocalMode = flag;
        clearShowItems();
        refreshCache();
        invalidate();
    }

    /**
     * 駅注釈優先度の設定。
     * @param isPrioritize false:駅注釈優先表示, true: 沿線名称優先表示
     */
    public synchronized void setAnnotationAlongLinePrioritize(boolean isPrioritize) {
        if (mIsAnnotationAlongLinePrioritize == isPrioritize) {
            return;
        }
        mIsAnnotationAlongLinePrioritize = isPrioritize;
        invalidate();
    }

    /**
     * 最大地図縮尺を指定する。
     * MIN_SCALE未満の場合はMIN_SCALE、DEFAULT_MAX_SCALE超過の場合はDEFAULT_MAX_SCALEに丸める。
     * @param scale 最大地図縮尺（大縮尺）
     */
    public void setMaxScale(int scale) {
        if (scale < MIN_SCALE) {
            scale = MIN_SCALE;
        } else if (scale > DEFAULT_MAX_SCALE) {// DEFAULT_MAX_SCALE超過
            scale = DEFAULT_MAX_SCALE;
        }
        if (mMaxScale == scale) {
            return;
        }

        mMaxScale = scale;
        mLatestZoomLevel = UNKNOWN_ZOOM_LEVEL;
        clearShowItems();
        refreshCache();
        invalidate();
    }

    /** 最大地図縮尺を初期値にする。 */
    public void clearAnnotationMaxScale() {
        setMaxScale(DEFAULT_MAX_SCALE);
    }

    /**
     * 最大地図縮尺を取得する。
     * @return 設定された最大地図縮尺を取得する。
     */
    public int getAnnotationMaxScale() {
        return mMaxScale;
    }

    /**
     * 注釈のアニメーション有効設定を行う。キャッシュの破棄は行わずに表示中の注釈にも反映する。
     * @param isShow boolean アニメーション有効設定
     */
    public synchronized void setAnnotationAnimationEnabled(boolean isShow) {
        if (mAnimationEnabled == isShow) {
            return;
        }
        mAnimationEnabled = isShow;

        // 現在描画されるインスタンスに対して設定する。
        Set<Map.Entry<MeshKey, LinkedList<WrappedAnnotation>>> entrySet = mShowNoteAnnotationMap.entrySet();
        for (Map.Entry<MeshKey, LinkedList<WrappedAnnotation>> entry : entrySet) {
            for (WrappedAnnotation annotation : entry.getValue()) {
                annotation.visible = mAnimationEnabled;
            }
        }
    }

    /**
     * アニメーションの設定状態を取得する。
     * @return アニメーションの設定状態。true: 有効, false: 無効
     */
    public boolean isAnnotationAnimationEnabled() {
        return mAnimationEnabled;
    }

    /**
     * 各注釈IDを押下情報をコールバックするかの設定を行う。
     *
     * @param listener AnnotationClickListener リスナー。
     */
    public synchronized void setAnnotationClickListener(AnnotationClickListener listener) {
        mAnnotationClickListener = listener;
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    /**
     * 表示中の注釈のクリック可否を設定する。
     * @param clickable クリック可否
     */
    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        for (Map.Entry<MeshKey, LinkedList<WrappedAnnotation>> entry : mShowNoteAnnotationMap.entrySet()) {
            for (WrappedAnnotation annotation : entry.getValue()) {
                annotation.setLocked(mClickable);
            }
        }
    }

    public synchronized boolean isClickable() {
        return mClickable;
    }

    /**
     * キャッシュ済みの注釈を全て更新対象にする。
     */
    public synchronized void refreshCache() {
        setRequestId(NO_REQUEST_ID);
        clearCreateDataList();
        // 全て更新対象にする
        for (MeshKey key : new ArrayList<MeshKey>(mAnnotationCache.keySet())) {
            ((NTMapAnnotationItemGroup) mAnnotationCache.get(key)).setIsRefresh(true);
        }
    }

    /**
     * Queues textures of every pending entry for disposal before emptying the list.
     */
    private void clearCreateDataList() {
        for (NTMapAnnotationObjectsData data : mCreateObjectsDataList) {
            removeCreateData(data);
        }
        mCreateObjectsDataList.clear();
    }

    /**
     * データを全て破棄し再度描画を行う。
     */
    public synchronized void clearCache() {
        setRequestId(NO_REQUEST_ID);

        clearShowItems();
        mRendererTaskSet.clear();
        mAnnotationRenderer.clearRendererTask();
        clearCreateDataList();
        for (Map.Entry<MeshKey, NTMapAnnotationItemGroup> entry
                : (Set<Map.Entry<MeshKey, NTMapAnnotationItemGroup>>) mAnnotationCache.entrySet()) {
            mRemoveCacheItemList.add(entry.getValue());
        }
        mAnnotationCache.clear();
        mLatestZoomLevel = UNKNOWN_ZOOM_LEVEL;
    }

    /**
     * クリックが押された際のコールバック。
     * @param data 注釈データ
     * @param point クリックされた座標。
     */
    @Override
    public void onAnnotationClick(NTAnnotationData data, NTVector2 point) {
        // The listener is read once into a local variable, so a concurrent change cannot null it
        // between the check and the call.
        AnnotationClickListener listener = mAnnotationClickListener;
        if (listener != null) {
            listener.onAnnotationClick(data, point);
        }
    }

    @Override
    public void onChangeStatus() {
        invalidate();
    }

    /**
     * 著作権情報の取得。
     *
     * @param zoomLevel ズーム値。
     * @return Set<String> 著作権情報文字列のリスト。
     */
    public synchronized Set<String> getAnnotationCopyright(int zoomLevel) {
        Set<String> copyrightSet = new LinkedHashSet<>();
        if (mMetaResult == null) {
            return copyrightSet;
        }
        String zoomLevelStr = String.valueOf(mMapStatusHelper.getScaleForZoom(zoomLevel));
        NTMapAnnotationMetaInfoGroup metaInfoGroup = mMetaResult.getMetaInfoGroup();
        for (NTMapRegion region : mDrawingRegionSet) {
            // リージョンの著作権情報取得
            NTMapAnnotationMetaInfo metaInfo = metaInfoGroup.getMetaInfo(region.getRegion());
            if (metaInfo == null) {
                // 著作権なしの場合スルー
                continue;
            }
            Map<String, NTMapAnnotationMetaInfoDetail> detailMap = metaInfo.getDetails();
            // 指定言語→(デフォルト優先時)デフォルト言語の優先度で著作権情報を取得
            NTMapAnnotationMetaInfoDetail metaInfoDetail = null;
            if (detailMap.containsKey(mAnnotationKey.getLang())) {
                metaInfoDetail = detailMap.get(mAnnotationKey.getLang());
            } else if (mAnnotationKey.isPreferDefault()) {
                metaInfoDetail = detailMap.get(metaInfo.getDefaultLang());
            }
            if (metaInfoDetail == null) {
                // 関係なければスルー
                continue;
            }
            // 縮尺に紐づく著作権のみ取得
            List<String> copyrightList = metaInfoDetail.getCopyright(zoomLevelStr);
            if (copyrightList == null || copyrightList.isEmpty()) {
                // 関係なければスルー
                continue;
            }
            copyrightSet.addAll(copyrightList);
        }
        return copyrightSet;
    }

    /**
     * 沿線強調(線種)設定
     * @param signalAttributeSet 線種情報
     */
    public synchronized void setAlongRouteEmphasisAttributes(Set<Signal> signalAttributeSet) {
        if (mAlongRouteEmphasisAttributeSet.equals(signalAttributeSet)) {
            return;
        }
        // 線種の設定解除判定
        if (signalAttributeSet == null || signalAttributeSet.isEmpty()) {
            clearAlongRouteEmphasisTargetAttributes();
            return;
        }

        mAlongRouteEmphasisAttributeSet.clear();
        mAlongRouteEmphasisAttributeSet.addAll(signalAttributeSet);
        mIsNeedAlongRouteEmphasisCodeUpdate = true;
        invalidate();
    }

    /**
     * 沿線強調(線種)解除
     */
    public synchronized void clearAlongRouteEmphasisTargetAttributes() {
        if (mAlongRouteEmphasisAttributeSet.isEmpty()) {
            return;
        }
        mAlongRouteEmphasisAttributeSet.clear();
        mAlongRouteEmphasisCodeSet.clear();
        // 全注釈オブジェクトへの拡大率を元に戻す
        applyAlongRouteEmphasisToAllNoteLabel();
        invalidate();
    }

    /**
     * 沿線強調(拡大倍率)設定
     * @param scale 拡大倍率
     */
    public synchronized void setAlongRouteEmphasisScale(float scale) {
        if (mAlongRouteEmphasisScale == scale) {
            return;
        }
        mAlongRouteEmphasisScale = scale;
        applyAlongRouteEmphasisToAllNoteLabel();
        invalidate();
    }

    // 沿線強調コードの更新処理を行う。注釈のパレット未読み込み時は処理を行わない。
    private void updateAlongRouteEmphasisCodeIfNeeded() {
        if (!mIsNeedAlongRouteEmphasisCodeUpdate) {
            return;
        }
        // 注釈のパレット未読み込み時は処理を行わない
        INTNvPalette palette = mPaletteManager.getRegionPalette(NTMapRegion.DEFAULT);
        if (palette == null) {
            return;
        }

        mAlongRouteEmphasisCodeSet.clear();
        for (Signal kindType : mAlongRouteEmphasisAttributeSet) {
            for (long ntCode : palette.getNtjCodeList("signal")) {
                mAlongRouteEmphasisCodeSet.add(ntCode);
            }
        }
        applyAlongRouteEmphasisToAllNoteLabel();
        mIsNeedAlongRouteEmphasisCodeUpdate = false;
    }

    /**
     * 注釈のコードが沿線強調対象で、位置がルート上にある場合に沿線強調対象と判定する。
     * @param annotationData 注釈データ
     */
    private boolean isAlongRouteEmphasisObject(INTMapAnnotationData annotationData) {
        if (mAlongRouteEmphasisCodeSet.isEmpty()) {
            return false;
        }
        long ntjCode = annotationData.getNtjCode();
        if (mAlongRouteEmphasisCodeSet.contains(ntjCode)) {
            NTGeoLocation location = new NTGeoLocation(annotationData.getLat(), annotationData.getLon());
            return mRouteHandler.intersectsRoute(location);
        }
        return false;
    }
}
