/*
 * Keeps the shared multi-segment layer in step with the customized routes inside the current
 * camera view. On each camera update it computes the meshes in view, keeps the shape meta data
 * current, looks up the route IDs of each mesh, and then adds or removes cached RouteSegment
 * objects so the layer shows those routes. Data that is not yet cached is queued on the two
 * loaders. Segments are parsed from GeoJSON one task at a time on a single background thread,
 * which calls invalidate when each task finishes. The condition supplies visibility, zoom limit
 * and stroke styles.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.customizedroute.tool.NTCustomizedRoutePainterHolder;
import com.sysazo.components.map3.render.manager.customizedroute.type.NTCustomizedRouteMainLoadTask;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.map.layer.segment.MultiSegmentLayer;
import layer.RouteSegment;

import cache.OnEntryLeavedListener;
import cache.LruCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * カスタマイズルートのマネージャ.
 */
public class NTCustomizedRouteManager extends NTAbstractGLManager {

    /**
     * Upper bound for the route camera's mesh scale; any larger scale from getMeshScale is reduced
     * to this.
     */
    private static final int MIN_SCALE = 1;
    /**
     * Starting capacity of both LRU caches; updateCustomizedRoute can raise it to fit the current
     * view.
     */
    private static final int DEFAULT_MESH_CACHE_CAPACITY = 128;

    private final INTCustomizedRouteInfoLoader mCustomizedRouteInfoLoader;
    private final INTCustomizedRouteShapeLoader mCustomizedRouteShapeLoader;
    private final ExecutorService mCreateExecutor;
    /**
     * Pending creation tasks, appended by fetchRouteShapeIfNeeded and taken from the front by
     * createRouteSegment; mCreatingTask is the one being parsed.
     */
    private LinkedList<NTCustomizedRouteMainLoadTask> mCreateTaskList;
    private NTCustomizedRouteMainLoadTask mCreatingTask;
    /**
     * True from submission until the Runnable finishes, so tryCreateRouteSegment keeps at most one
     * creation job on the executor.
     */
    private boolean mIsCreateBusy;
    /**
     * Mesh name to the set of route IDs in that mesh.
     */
    private final LruCache mRouteInfoCache;
    /**
     * Route ID to its RouteSegment, possibly null; the listener set in the constructor destroys
     * segments that are evicted.
     */
    private final LruCache mRouteSegmentCache;
    private NTCustomizedRouteShapeMetaRequestResult mMetaResult;
    private MultiSegmentLayer mCustomizedRouteLayer;
    private NTCustomizedRouteCondition mCondition;
    /**
     * Line info waiting to become painters; set by setCondition or the condition listener and
     * consumed on the next camera update.
     */
    private NTCustomizedRouteLineInfo mUpdateRouteLineInfo;
    private NTNvCamera mRouteCamera;
    /**
     * Segments currently on the layer; updateRouteSegment uses the add and remove sets as scratch
     * space to compute the difference against it.
     */
    private Set<RouteSegment> mShowSegmentList;
    private Set<RouteSegment> mAddSegmentList;
    private Set<RouteSegment> mRemoveSegmentList;
    private NTCustomizedRoutePainterHolder mPainterHolder;

    /**
     * Drops pending tasks, takes shown segments off the layer, empties the route-info cache, then
     * destroys each cached segment before clearing the segment cache.
     */
    private void clearCache() {
        mCreateTaskList.clear();
        clearShowItems();
        mRouteInfoCache.clear();
        for (Map.Entry item : (Set<Map.Entry>) mRouteSegmentCache.entrySet()) {
            // Null entries are stored when parsing yields no segment, so they are skipped.
            if (item.getValue() != null) {
                ((RouteSegment) item.getValue()).destroy();
            }
        }
        mRouteSegmentCache.clear();
    }

    private synchronized void clearShowItems() {
        if (!mShowSegmentList.isEmpty()) {
            for (RouteSegment segment : mShowSegmentList) {
                // Each removal locks the layer object, which comes from the render context.
                synchronized (mCustomizedRouteLayer) {
                    mCustomizedRouteLayer.segments.remove(segment);
                }
            }
            mShowSegmentList.clear();
        }
    }

    @Override
    public void init() {
        // The layer comes from the render context here, not in the constructor, so code that
        // synchronizes on it needs init to have run first.
        mCustomizedRouteLayer = mMapGLContext.renderContext.multiSegmentLayer;
    }

    @Override
    public synchronized void onDestroy() {
        synchronized (mCustomizedRouteLayer) {
            mCustomizedRouteLayer.painters.clear();
        }
        mPainterHolder.dispose(null);
        mRouteCamera.destroy();
        // shutdown lets an already submitted creation job finish, and tryCreateRouteSegment checks
        // isShutdown so that no new job is submitted.
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        mPainterHolder.onUnload();
        super.onUnload();
    }

    /**
     * Runs on the executor thread: it parses the first pending task's GeoJSON into a RouteSegment
     * and caches the segment under the task's route ID.
     */
    private void createRouteSegment() {
        NTCustomizedRouteMainLoadTask task;
        // Only taking the task is locked; parsing runs outside the monitor, so camera updates are
        // not held up while it works.
        synchronized (this) {
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            task = mCreateTaskList.getFirst();
            mCreatingTask = task;
        }
        if (task == null) {
            return;
        }
        String routeId = task.getRouteId();
        // Gson uses NTGeoJsonTypeAdapter wherever it has to build an NTAbstractGeoJsonFeature.
        GsonBuilder builderHolder = new GsonBuilder();
        builderHolder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter());
        Gson mapper = builderHolder.create();
        RouteSegment segment = null;
        try {
            NTAbstractGeoJsonRoot root = mapper.fromJson(mCreatingTask.getMainInfo().getGeoJson(), NTAbstractGeoJsonRoot.class);
            // A segment is made only when the root has exactly one feature and that feature is
            // multi-line; any other shape leaves segment null, and the null is still cached.
            if (root != null && root.getGeoJsonFeatureList().size() == 1) {
                NTAbstractGeoJsonFeature feature = root.getGeoJsonFeatureList().get(0);
                if (feature instanceof NTGeoJsonMultiLineFeature) {
                    segment = new RouteSegment(routeId, (NTGeoJsonMultiLineFeature) feature);
                }
            }
        } catch (Exception e) {
            // A parse exception still yields a RouteSegment, built with null geometry.
            segment = new RouteSegment(routeId, null);
        }
        synchronized (this) {
            mRouteSegmentCache.put(routeId, segment);
            // The task is removed only after its result is cached, so hasCreateData stays true for
            // the route until the segment is stored.
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * Refreshes the meta data when none is held or the loader reports that the held serial is not
     * the latest. If the loader cache returns a result with a different serial, it replaces the
     * held one and every cache is cleared, so segments built under the old meta are dropped. On a
     * cache miss a request is queued, and a later update can find the result.
     */
    private void fetchMetaRequestIfNeeded() {
        if (mMetaResult == null || !mCustomizedRouteShapeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            final NTCustomizedRouteShapeMetaRequestParam requestParam;
            if (mMetaResult == null) {
                requestParam = new NTCustomizedRouteShapeMetaRequestParam("");
            } else {
                requestParam = new NTCustomizedRouteShapeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            NTCustomizedRouteShapeMetaRequestResult result = mCustomizedRouteShapeLoader.getMetaCacheData(requestParam);
            if (result != null) {
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                    mMetaResult = result;
                    clearCache();
                    invalidate();
                }
            } else {
                mCustomizedRouteShapeLoader.addMetaRequestQueue(requestParam);
            }
        }
    }

    /**
     * For each mesh, a loader cache hit stores its route IDs under the mesh name, keeping their
     * order and dropping duplicates; a miss queues a request.
     */
    private void fetchRouteInfoIfNeeded(List<String> meshList) {
        for (String mesh : meshList) {
            final NTCustomizedRouteInfoMainRequestParam requestParam = new NTCustomizedRouteInfoMainRequestParam(mesh);
            NTCustomizedRouteInfoMainRequestResult result = mCustomizedRouteInfoLoader.getMainCacheData(requestParam);
            if (result != null) {
                Set<String> routeSet = new LinkedHashSet<>(result.getMainInfo().getRouteIdList());
                mRouteInfoCache.put(result.getRequestParam().getMeshName(), routeSet);
            } else {
                mCustomizedRouteInfoLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * updateRouteSegment passes route IDs here, not mesh names; each one becomes a shape request.
     * A cache hit appends a creation task and a miss queues a load.
     */
    private void fetchRouteShapeIfNeeded(List<String> meshList) {
        for (String mesh : meshList) {
            final NTCustomizedRouteShapeMainRequestParam requestParam = new NTCustomizedRouteShapeMainRequestParam(mesh);
            NTCustomizedRouteShapeMainRequestResult result = mCustomizedRouteShapeLoader.getMainCacheData(requestParam);
            if (result != null) {
                mCreateTaskList.add(new NTCustomizedRouteMainLoadTask(0, result));
            } else {
                mCustomizedRouteShapeLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * True when a task for the route is pending or running, because the running task stays in the
     * list until it has been cached.
     */
    private boolean hasCreateData(String routeId) {
        Iterator<NTCustomizedRouteMainLoadTask> iterator = mCreateTaskList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(routeId, iterator.next().getRouteId())) {
                return true;
            }
        }
        return false;
    }

    private void tryCreateRouteSegment() {
        if (mIsCreateBusy || mCreateTaskList.isEmpty() || mCreateExecutor.isShutdown()) {
            return;
        }
        // The flag is set before submitting, so a call that arrives before the job starts returns
        // early.
        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createRouteSegment();
                mIsCreateBusy = false;
                // Each job ends with invalidate; the next updateRouteSegment call picks up the
                // cached segment and submits the next pending task.
                invalidate();
            }
        });
    }

    private void updateCustomizedRoute(GraphicContext graphicContext, MapCamera mapCamera) {
        if (mCondition == null) {
            return;
        }
        MapRenderer viewController = (MapRenderer) mapCamera;
        final float zoom = viewController.viewport.getTileZoomLevel();
        if (mCondition.isVisible() && mCondition.isValidZoom(zoom)) {
            mRouteCamera.set(viewController.viewport);
            int scale = mRouteCamera.getMeshScale();
            // For example, a mesh scale of 3 is cut to 1, while a scale of 1 or less is kept as it
            // is.
            if (scale > MIN_SCALE) {
                scale = MIN_SCALE;
            }
            mRouteCamera.setScaleInfoByTileZoomLevel(mRouteCamera.getTileZoomLevel(), scale);
            final String[] currentMeshArray = mRouteCamera.calcMeshArray();

            // With no meshes in view, shown segments are removed but the caches are kept.
            if (currentMeshArray == null || currentMeshArray.length == 0) {
                clearShowItems();
                return;
            }
            fetchMetaRequestIfNeeded();
            // Without meta data the update stops here and leaves the shown segments and painters
            // as they are.
            if (mMetaResult == null) {
                return;
            }
            // Painters are rebuilt here, where a GraphicContext is at hand; clearing the field
            // makes this happen once per line-info change.
            if (mUpdateRouteLineInfo != null) {
                mPainterHolder.dispose(graphicContext);
                mPainterHolder.createPainter(mUpdateRouteLineInfo);
                synchronized (mCustomizedRouteLayer) {
                    mCustomizedRouteLayer.painters.clear();
                    mCustomizedRouteLayer.painters.addAll(mPainterHolder.getPainterList());
                }
                mUpdateRouteLineInfo = null;
            }
            ArrayList<String> needRequestMeshArray = new ArrayList<>();
            HashSet<String> neededRouteIds = new HashSet<>();
            // Meshes with cached route IDs add those IDs; the others are requested.
            for (String mesh : currentMeshArray) {
                if (mRouteInfoCache.containsKey(mesh)) {
                    neededRouteIds.addAll((Collection<String>) mRouteInfoCache.get(mesh));
                } else {
                    needRequestMeshArray.add(mesh);
                }
            }
            // Cache capacities are raised from the current view: the mesh count for route info and
            // the needed route count for segments.
            mRouteInfoCache.jumpUpCapacity(currentMeshArray.length);
            mRouteSegmentCache.jumpUpCapacity(neededRouteIds.size());
            fetchRouteInfoIfNeeded(needRequestMeshArray);
            updateRouteSegment(neededRouteIds);
        } else {
            clearShowItems();
        }
    }

    private void updateRouteSegment(HashSet<String> currentRouteIds) {
        ArrayList<String> needRequestRouteIds = new ArrayList<>();
        mRemoveSegmentList.clear();
        mRemoveSegmentList.addAll(mShowSegmentList);
        mAddSegmentList.clear();
        for (String routeId : currentRouteIds) {
            RouteSegment segment = (RouteSegment) mRouteSegmentCache.get(routeId);
            if (segment == null) {
                // Route IDs that already have a pending task are not requested again.
                if (!hasCreateData(routeId)) {
                    needRequestRouteIds.add(routeId);
                }
            } else {
                mAddSegmentList.add(segment);
            }
        }
        // Example: shown {A,B} and cached segments for the current IDs {B,C} give remove {A} and
        // add {C}, so A leaves the layer, C joins it and the shown set ends as {B,C}.
        mRemoveSegmentList.removeAll(mAddSegmentList);
        mAddSegmentList.removeAll(mShowSegmentList);
        for (RouteSegment segment : mRemoveSegmentList) {
            synchronized (mCustomizedRouteLayer) {
                mCustomizedRouteLayer.segments.remove(segment);
            }
        }
        for (RouteSegment segment : mAddSegmentList) {
            synchronized (mCustomizedRouteLayer) {
                mCustomizedRouteLayer.segments.add(segment);
            }
        }
        mShowSegmentList.removeAll(mRemoveSegmentList);
        mShowSegmentList.addAll(mAddSegmentList);
        fetchRouteShapeIfNeeded(needRequestRouteIds);
        tryCreateRouteSegment();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext graphicContext, final MapCamera targetCamera) {
        updateCustomizedRoute(graphicContext, targetCamera);
    }

    /**
     * カスタマイズルートのコンディションを設定する.
     *
     * @param condition カスタマイズルートコンディション
     */
    public synchronized void setCondition(NTCustomizedRouteCondition condition) {
        if (mCondition == condition) {
            return;
        }
        if (mCondition != null) {
            // Detaching the old listener stops the old condition from touching this manager.
            mCondition.setOnCustomizedRouteStatusChangeListener(null);
        }
        mCondition = condition;
        if (condition != null) {
            mCondition.setOnCustomizedRouteStatusChangeListener(new NTCustomizedRouteCondition.NTOnCustomizedRouteStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isResetNtcr) {
                    // A line-info change schedules new painters and drops all cached data; a
                    // visibility change only invalidates, and updateCustomizedRoute then reads
                    // isVisible.
                    if (isResetNtcr) {
                        synchronized (NTCustomizedRouteManager.this) {
                            mUpdateRouteLineInfo = mCondition.getRouteLineInfo();
                            clearCache();
                        }
                    }
                    invalidate();
                }
            });
            mUpdateRouteLineInfo = condition.getRouteLineInfo();
        }
        // Forgetting the meta forces a fresh meta lookup under the new condition.
        mMetaResult = null;
        clearCache();
        invalidate();
    }

    /**
     * コンデションを全消去する.
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * コンストラクタ.
     *
     * @param mapGLContext  render context
     * @param routeInfoCacheLoader Route loader
     * @param routeShapeCacheLoader      Route Detail loader
     */
    public NTCustomizedRouteManager(NTMapGLContext mapGLContext, INTCustomizedRouteInfoLoader routeInfoCacheLoader,
                                    INTCustomizedRouteShapeLoader routeShapeCacheLoader) {
        super(mapGLContext);
        mCustomizedRouteInfoLoader = routeInfoCacheLoader;
        mCustomizedRouteShapeLoader = routeShapeCacheLoader;
        mRouteInfoCache = new LruCache(DEFAULT_MESH_CACHE_CAPACITY);
        mRouteSegmentCache = new LruCache(DEFAULT_MESH_CACHE_CAPACITY);
        // Segments pushed out of the LRU cache are destroyed here; null entries are skipped.
        mRouteSegmentCache.setListener(new OnEntryLeavedListener<String, RouteSegment>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, RouteSegment> entry) {
                if (entry.getValue() != null) {
                    entry.getValue().destroy();
                }
            }
        });
        mPainterHolder = new NTCustomizedRoutePainterHolder();
        mRemoveSegmentList = new HashSet<>();
        mAddSegmentList = new HashSet<>();
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mShowSegmentList = new HashSet<>();
        mRouteCamera = new NTNvCamera();
    }

}
