/*
 * Shows opened-road segments for the meshes in view, filtered by a request date. Each camera
 * update while enabled checks the key, zoom range and map mode, requests metadata, diffs cached
 * per-mesh items against what the layer shows, queues main-data fetches for missing meshes and
 * hands the queue head to a single-thread executor. The worker turns GeoBuf line features into
 * segments, keeps roads whose term covers the request date and caches the result per mesh name in
 * an LRU cache that destroys evicted items. A request id stamps each build; clearCache resets it
 * so builds started earlier are discarded.
 */
package com.sysazo.components.map3.render.manager.openedroad;

import map.openedroad.OpenedRoadRenderer;
import map.openedroad.OpenedRoadSegments;

import app.traffic.MapMode;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import map.layer.MapScaleHelper;

import android.content.Intent;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufLineGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadKey;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.NTOpenedRoadProperty;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.openedroad.request.NTOpenedRoadMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.openedroad.type.NTOpenedRoadItem;
import com.sysazo.components.map3.render.manager.openedroad.type.NTOpenedRoadMainLoadTask;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import cache.OnEntryLeavedListener;
import cache.LruCache;

import map.route.HandlerType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOpenedRoadManager extends NTAbstractGLManager {

    //==============================================================================================
    // static constant

    private static final int DEFAULT_CACHE_SIZE = 1;
    private static final int DEFAULT_CACHE_JUMP_UP_SCALE = 1;
    private static final int MIN_VALID_SCALE = 0;
    /**
     * isValidZoom compares against the scale for MAX_VALID_SCALE + 1 exclusively, so
     * MAX_VALID_SCALE itself is still accepted.
     */
    private static final int MAX_VALID_SCALE = 3;
    /**
     * Means no active request; updateOpenedRoad replaces it with System.nanoTime() on the next
     * accepted update and clearCache restores it.
     */
    private static final int NO_REQUEST_ID = -1;

    private OpenedRoadRenderer mOpenedRoadLayer;
    private INTOpenedRoadLoader mOpenedRoadLoader;
    private boolean mIsOpenedRoadEnabled;
    private MapScaleHelper mMapStatusHelper;
    /**
     * Mesh name to NTOpenedRoadItem; created with capacity 1 and raised to the visible mesh count
     * in updateOpenedRoad.
     */
    private final LruCache mCache;
    private long mRequestId;
    /**
     * Scratch sets reused by updateSegment for the per-call diff; lists are compared with List
     * equality.
     */
    private final Set<List<OpenedRoadSegments>> mRemoveList;
    private final Set<List<OpenedRoadSegments>> mAddList;
    private final ExecutorService mCreateExecutor;
    /**
     * Main-data results waiting to become segments; only the head is built, on the executor.
     */
    private LinkedList<NTOpenedRoadMainLoadTask> mCreateTaskList;
    private NTOpenedRoadMainLoadTask mCreatingTask;
    /**
     * Set before a build is submitted and cleared in the worker's finally, so no second build is
     * submitted while one runs.
     */
    private boolean mIsCreatorBusy;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private NTOpenedRoadKey mRequestKey;
    /**
     * Segment lists currently added to the layer's openedRoads, one per shown mesh item.
     */
    private Set<List<OpenedRoadSegments>> mShowList;
    private NTOpenedRoadMetaRequestResult mMetaResult;
    private MapMode mMapMode;

    public NTOpenedRoadManager(NTMapGLContext context, INTOpenedRoadLoader loader) {
        super(context);
        mOpenedRoadLoader = loader;
        mCache = new LruCache(DEFAULT_CACHE_SIZE);
        // Items pushed out of the cache are destroyed here, so the cache owns every item it holds.
        mCache.setListener(new OnEntryLeavedListener<String, NTOpenedRoadItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTOpenedRoadItem> entry) {
                final NTOpenedRoadItem item = entry.getValue();
                item.destroy();
            }
        });
        mRemoveList = new HashSet<>();
        mAddList = new HashSet<>();
        mCreateExecutor = Executors.newSingleThreadExecutor();
        mCreateTaskList = new LinkedList<>();
        mIsOpenedRoadEnabled = false;
        mRequestId = NO_REQUEST_ID;
        mShowList = new HashSet<>();
        mMapStatusHelper = context.renderContext.surfaceCallbacks;
    }

    /**
     * Resetting the request id first makes a build already running destroy its result instead of
     * caching it.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        mCreateTaskList.clear();
        clearShowItems();
        for (NTOpenedRoadItem item : (Collection<NTOpenedRoadItem>) mCache.values()) {
            item.destroy();
        }
        mCache.clear();
    }

    private synchronized void clearShowItems() {
        if (mShowList.isEmpty()) {
            return;
        }
        for (List<OpenedRoadSegments> list : mShowList) {
            // The layer's list is changed under the layer's own lock, as in updateSegment and
            // notifyPaletteEvent.
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.openedRoads.removeAll(list);
            }
        }
        mShowList.clear();
    }

    /**
     * Returns null for null or unparseable text, which makes isValidTerm reject the road.
     */
    private Date convertStringDate(String dateTime) {
        if (dateTime != null) {
            try {
                return mDateFormat.parse(dateTime);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Runs on the executor thread and builds the queue head outside the manager lock; the request
     * id is checked before taking the task and again before caching.
     */
    private void createOpenedRoadMultiSegment(long requestId) {
        synchronized (this) {
            if (mRequestId != requestId) {
                return;
            }
            if (mCreateTaskList.isEmpty()) {
                return;
            }
            mCreatingTask = mCreateTaskList.getFirst();
        }
        // A task stamped with an older request id is dropped from the queue unbuilt.
        if (mCreatingTask == null || requestId != mCreatingTask.getRequestId()) {
            mCreateTaskList.remove(mCreatingTask);
            return;
        }

        final List<OpenedRoadSegments> list = new ArrayList<>();
        // Each road property with at least one GeoBuf root becomes one OpenedRoadSegments entry,
        // unless its term excludes the request date.
        final Map<NTOpenedRoadProperty, List<NTGeoBufRoot>> propertyGeoBufRootMap = mCreatingTask.getMainInfo().getGeoBufMap();
        for (Map.Entry<NTOpenedRoadProperty, List<NTGeoBufRoot>> property : propertyGeoBufRootMap.entrySet()) {
            final List<NTGeoBufRoot> geoBufRoots = property.getValue();
            if (geoBufRoots == null || geoBufRoots.isEmpty()) {
                continue;
            }
            final NTOpenedRoadProperty roadProperty = property.getKey();
            final NTOpenedRoadData roadData = NTOpenedRoadData.builder()
                    .roadId(roadProperty.getRoadId())
                    .roadName(roadProperty.getRoadName())
                    .attr(roadProperty.getAttr())
                    .startDate(roadProperty.getStartDate())
                    .endDate(roadProperty.getEndDate())
                    .mesh(roadProperty.getMesh())
                    .ordinalNo(roadProperty.getOrdinalNo())
                    .build();
            if (!isValidTerm(roadData)) {
                continue;
            }
            final OpenedRoadSegments roadSegments = new OpenedRoadSegments();
            roadSegments.multiSegment = new NTNvMultiSegment();
            roadSegments.segmentMap = new HashMap<>();
            for (NTGeoBufRoot geoBufRoot : geoBufRoots) {
                final List<NTGeoBufFeature> features = geoBufRoot.getFeatures();
                // Only the first feature of each root is read, and only when its geometry is a
                // line.
                final NTGeoBufLineGeometry geoBufGeometry = features.get(0).getGeometry().asLineGeometry();
                if (geoBufGeometry == null) {
                    continue;
                }
                final List<NTGeoLocation> geoLocations = geoBufGeometry.getLocationList();
                synchronized (roadSegments) {
                    if (geoLocations == null) {
                        continue;
                    }
                    final NTNvLocationSegment locationSegment = new NTNvLocationSegment();
                    locationSegment.setLocationList(geoLocations);
                    // segmentMap keeps each segment's source locations next to the multi-segment
                    // that holds the same segment.
                    roadSegments.segmentMap.put(locationSegment, geoLocations);
                    roadSegments.multiSegment.addSegment(locationSegment);
                }
            }
            roadSegments.roadData = roadData;
            list.add(roadSegments);
        }

        // The item is built even when every road was filtered out, so the mesh is cached with an
        // empty list and not fetched again.
        final NTOpenedRoadItem item = new NTOpenedRoadItem();
        item.setOpenedRoadMultiSegmentList(list);
        synchronized (this) {
            // If clearCache ran during the build the ids differ and the new item is destroyed
            // rather than cached.
            if (mRequestId == requestId) {
                mCache.put(mCreatingTask.getMeshName(), item);
            } else {
                item.destroy();
            }
            mCreateTaskList.remove(mCreatingTask);
            mCreatingTask = null;
        }
    }

    /**
     * Skips meshes already queued or cached; a loader cache hit queues a build task at once,
     * otherwise the request goes to the loader's main queue and nothing is built for that mesh
     * this round.
     */
    private void fetchMainRequestIfNeeded(long requestId, List<String> meshList) {
        for (String meshName : meshList) {
            final NTOpenedRoadMainRequestParam mainParam = new NTOpenedRoadMainRequestParam(meshName, mRequestKey);
            if (hasMesh(meshName) || mCache.containsKey(meshName)) {
                continue;
            }
            final NTOpenedRoadMainRequestResult cache = mOpenedRoadLoader.getMainCacheData(mainParam);
            if (cache != null) {
                mCreateTaskList.add(new NTOpenedRoadMainLoadTask(requestId, cache));
            } else {
                mOpenedRoadLoader.addMainRequestQueue(mainParam);
            }
        }
    }

    /**
     * Asks again when there is no metadata yet or its serial is not the latest, passing the known
     * serial when there is one.
     */
    private void fetchMetaRequestIfNeeded() {
        if (mMetaResult == null || !mOpenedRoadLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            final NTOpenedRoadMetaRequestParam metaParam = mMetaResult == null
                    ? new NTOpenedRoadMetaRequestParam()
                    : new NTOpenedRoadMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            final NTOpenedRoadMetaRequestResult result = mOpenedRoadLoader.getMetaCacheData(metaParam);
            if (result != null) {
                mMetaResult = result;
            } else {
                mOpenedRoadLoader.addMetaRequestQueue(metaParam);
            }
        }
    }

    /**
     * Linear scan over queued tasks by mesh name.
     */
    private boolean hasMesh(String meshName) {
        boolean hasMesh = false;
        for (NTOpenedRoadMainLoadTask loadTask : mCreateTaskList) {
            if (TextUtils.equals(meshName, loadTask.getMeshName())) {
                hasMesh = true;
                break;
            }
        }
        return hasMesh;
    }

    @Override
    public void init() {
        mOpenedRoadLayer = getGLLayerHelper().openedRoadLayer;
    }

    /**
     * Both bounds are inclusive: with start one hour before the request date and end equal to it,
     * both checks pass and the road is shown. A missing or unparseable bound rejects the road.
     */
    private boolean isValidTerm(NTOpenedRoadData roadData) {
        final Date startDate = convertStringDate(roadData.getStartDate());
        final Date endDate = convertStringDate(roadData.getEndDate());
        Date requestDate;
        // stopOpenedRoad may clear mRequestKey while segments are being built, so a local copy is
        // read. Without a key or a request date, the current time is used.
        final NTOpenedRoadKey requestKey = mRequestKey;
        if (requestKey != null && requestKey.getRequestDate() != null) {
            requestDate = requestKey.getRequestDate();
        } else {
            requestDate = new Date();
        }
        boolean isValid = false;
        if (startDate != null && endDate != null) {
            final boolean validStart = startDate.before(requestDate) || startDate.equals(requestDate);
            final boolean validEnd = endDate.after(requestDate) || endDate.equals(requestDate);
            isValid = validStart && validEnd;
        }
        return isValid;
    }

    /**
     * A palette change drops the layer's cached line info and every built item, so segments are
     * rebuilt on the next update.
     */
    private void notifyPaletteEvent() {
        synchronized (mOpenedRoadLayer) {
            mOpenedRoadLayer.lineInfoCache.clear();
        }
        clearCache();
        invalidate();
    }

    @Override
    public void notifyHandlerEvent(HandlerType type, Intent intent) {
        if (type == HandlerType.PALETTE) {
            notifyPaletteEvent();
        }
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // The executor is shut down after the cache is cleared; tryCreateOpenedRoadMultiSegment
        // checks isShutdown and submits nothing afterwards.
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
        super.onUnload();
    }

    public void setMapMode(MapMode mapMode) {
        mMapMode = mapMode;
    }

    /**
     * A key with no date makes isValidTerm use the current time at each check.
     */
    public synchronized void startOpenedRoute() {
        mIsOpenedRoadEnabled = true;
        mRequestKey = new NTOpenedRoadKey((Date) null);
        clearCache();
        invalidate();
    }

    public synchronized void startOpenedRoute(Date date) {
        mIsOpenedRoadEnabled = true;
        mRequestKey = new NTOpenedRoadKey(date);
        clearCache();
        invalidate();
    }

    /**
     * Cached items are kept; only the shown segments are removed, and updateCamera returns early
     * until a start call.
     */
    public synchronized void stopOpenedRoad() {
        mIsOpenedRoadEnabled = false;
        mRequestKey = null;
        clearShowItems();
        invalidate();
    }

    /**
     * Accepts zoom in the range from the scale for MIN_VALID_SCALE up to, not including, the scale
     * for MAX_VALID_SCALE + 1; if the helper maps 0 to 5 and 4 to 9, zooms 5 through 8 pass.
     */
    public boolean isValidZoom(int zoom) {
        int minScale = mMapStatusHelper.getScaleForZoom(MIN_VALID_SCALE);
        int maxScale = mMapStatusHelper.getScaleForZoom(MAX_VALID_SCALE + 1);
        return minScale <= zoom && zoom < maxScale;
    }

    /**
     * Submits nothing while a build is running, while the queue is empty or after shutdown.
     */
    private void tryCreateOpenedRoadMultiSegment(final long requestId) {
        if (mIsCreatorBusy || mCreateTaskList.isEmpty() || mCreateExecutor.isShutdown()) {
            return;
        }
        mIsCreatorBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    createOpenedRoadMultiSegment(requestId);
                } finally {
                    mIsCreatorBusy = false;
                }
                // Requests a redraw after each build, so a following camera update can show the
                // new item and submit the next queued task.
                invalidate();
            }
        });
    }

    private void updateOpenedRoad(MapCamera mcam) {
        if (mRequestKey == null) {
            clearShowItems();
            return;
        }

        final MapRenderer cam = (MapRenderer) mcam;
        // The tile zoom level is truncated to an int before the range check.
        final int zoom = (int) cam.viewport.getTileZoomLevel();
        if (!isValidZoom(zoom)) {
            clearShowItems();
            return;
        }

        if (mMapMode == MapMode.SATELLITE) {
            clearShowItems();
            return;
        }

        // A fresh id is taken only after a reset, so all tasks queued until the next reset share
        // one id.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        fetchMetaRequestIfNeeded();

        final List<String> meshList = Arrays.asList(cam.getMeshNames());
        // Capacity follows the number of visible meshes so each of their items can stay cached at
        // once.
        mCache.jumpUpCapacity(meshList.size());
        // Segments are diffed before new fetches, so meshes already cached show on this update.
        updateSegment(meshList);
        fetchMainRequestIfNeeded(mRequestId, meshList);
        tryCreateOpenedRoadMultiSegment(mRequestId);
    }

    /**
     * Example: shown {A, B} and visible cached {B, C} give remove {A}, add {C}, and the shown set
     * becomes {B, C}; unchanged lists are not touched on the layer.
     */
    private void updateSegment(List<String> meshList) {
        mRemoveList.clear();
        mRemoveList.addAll(mShowList);
        mAddList.clear();
        for (String meshName : meshList) {
            final NTOpenedRoadItem item = (NTOpenedRoadItem) mCache.get(meshName);
            if (item != null) {
                final List<OpenedRoadSegments> multiSegmentList = item.getOpenedRoadMultiSegmentList();
                mAddList.add(multiSegmentList);
            }
        }
        // Lists still visible are kept, and lists already shown are not added twice.
        mRemoveList.removeAll(mAddList);
        mAddList.removeAll(mShowList);
        for (List<OpenedRoadSegments> list : mRemoveList) {
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.openedRoads.removeAll(list);
            }
        }
        for (List<OpenedRoadSegments> list : mAddList) {
            synchronized (mOpenedRoadLayer) {
                mOpenedRoadLayer.openedRoads.addAll(list);
            }
        }
        mShowList.removeAll(mRemoveList);
        mShowList.addAll(mAddList);
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, MapCamera cam) {
        // Nothing is updated while disabled, so shown segments stay as stopOpenedRoad left them.
        if (!mIsOpenedRoadEnabled) {
            return;
        }
        updateOpenedRoad(cam);
    }
}
