/*
 * Loads landmark metadata and per-landmark data through the loader and turns it into drawable
 * items for the placements that intersect the camera. Each update fetches or refreshes metadata,
 * frees items queued for removal using the GL context, works out the placements in view, requests
 * data for names not yet cached or queued, collects finished parse results and starts at most one
 * new parse on a single background thread. Parse results are handed back through a map guarded by
 * this object and only moved into the LRU cache on the next update. Items leaving the cache or
 * dropped by clearCache wait in a removal list until an update, unload or destroy frees them.
 */
package com.sysazo.components.map3.render.manager.landmark.helper;

import app.map.render.Camera;

import app.render.gl.GraphicContext;

import android.graphics.Rect;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkKey;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.NTLandmarkMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.landmark.request.NTLandmarkMetaRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.landmark.NTLandmarkManagerListener;
import com.sysazo.components.map3.render.manager.landmark.type.NTLandmarkItem;

import cache.OnEntryLeavedListener;
import cache.LruCache;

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

public class NTLandmarkHelper {

    /**
     * The cache starts with capacity 1 and is grown on each update to fit the placements in view.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f;

    private final NTMapGLContext mMapGLContext;
    private final NTLandmarkManagerListener mManagerListener;
    private final INTLandmarkLoader mLoader;

    /**
     * Items waiting to be freed; update disposes them with the GL context, unload and destroy free
     * them without one.
     */
    private final List<NTLandmarkItem> mRemovedDrawData;

    private final LruCache mDrawDataCache;
    List<String> mPlacementListInView;

    /**
     * Scratch set rebuilt on each fetchDataIfNeeded, so a name is requested once per update.
     */
    private final Set<String> mRequestNameSet;
    private final LinkedList<NTLandmarkParseTask> mParseTaskList;
    /**
     * Written by the parse thread and drained by checkCreatedItem under this object's lock; a null
     * value marks a task that produced no item.
     */
    private final Map<NTLandmarkParseTask, NTLandmarkItem> mParseDataMap;

    private final NTDatum mBaseDatum;

    private NTLandmarkMetaInfo mMetaInfo;
    /**
     * True from the moment a parse task is submitted until checkCreatedItem collects its result,
     * so at most one parse runs at a time.
     */
    private boolean mIsParseBusy;

    private final ExecutorService mParseExecutor = Executors.newSingleThreadExecutor();

    public NTLandmarkHelper(NTMapGLContext mapGLContext, NTLandmarkManagerListener managerListener, INTLandmarkLoader loader) {
        mMapGLContext = mapGLContext;
        mManagerListener = managerListener;
        mLoader = loader;
        mDrawDataCache = new LruCache(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mRemovedDrawData = new ArrayList<>();
        mPlacementListInView = new ArrayList<>();
        mRequestNameSet = new HashSet<>();
        mParseTaskList = new LinkedList<>();
        mParseDataMap = new HashMap<>();
        mBaseDatum = mapGLContext.renderContext.datumSettings.datum;
    }

    public synchronized void destroy() {
        clearCacheImmediate();
        // Queued parse work is not cancelled by shutdown, but tryCreateItem checks isShutdown and
        // submits nothing further.
        mParseExecutor.shutdown();
    }

    public synchronized NTLandmarkItem getCacheData(String tileKey) {
        return (NTLandmarkItem) mDrawDataCache.get(tileKey);
    }

    public synchronized List<String> getPlacementListInView() {
        return mPlacementListInView;
    }

    /**
     * Returns null without metadata; otherwise one rectangle per placement, in the placement map's
     * iteration order.
     */
    public synchronized Rect[] getPlacementRects() {
        if (mMetaInfo == null) {
            return null;
        }
        Rect[] rects = new Rect[mMetaInfo.getPlacements().size()];
        Iterator<Map.Entry<String, NTLandmarkPlacementParseData>> it = mMetaInfo.getPlacements().entrySet().iterator();
        int index = 0;
        while (it.hasNext()) {
            Map.Entry<String, NTLandmarkPlacementParseData> item = it.next();
            rects[index] = item.getValue().getRect();
            index++;
        }
        return rects;
    }

    /**
     * Cached items are first moved to the removal list, then every queued item is unloaded and
     * destroyed without a GL context.
     */
    public synchronized void unload() {
        clearCache();
        for (NTLandmarkItem item : mRemovedDrawData) {
            item.unload();
            item.destroy();
        }
        mRemovedDrawData.clear();
    }

    public synchronized void update(GraphicContext gl, long requestId, Camera camera) {
        if (mLoader == null) {
            return;
        }

        fetchMetaRequestIfNeeded();
        // Items are disposed here because this is the only path that receives the GL context.
        if (!mRemovedDrawData.isEmpty()) {
            for (NTLandmarkItem item : mRemovedDrawData) {
                item.dispose(gl);
                item.destroy();
            }
            mRemovedDrawData.clear();
        }

        if(mMetaInfo == null){
            return;
        }

        mPlacementListInView = calcPlacementListInView(camera);
        // Capacity is 1.5 times the placements in view, truncated; e.g. 3 placements give 4 and 10
        // give 15.
        mDrawDataCache.jumpUpCapacity((int)(mPlacementListInView.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        fetchDataIfNeeded(requestId, mPlacementListInView);
        checkCreatedItem(requestId);
        tryCreateItem(requestId, mPlacementListInView);
    }

    /**
     * Clearing the task list also orphans any parse still running: checkCreatedItem no longer
     * finds its task and routes the item to the removal list. The in-view list is cleared in
     * place, and it is the same list object the manager reads.
     */
    public synchronized void clearCache() {
        mParseTaskList.clear();
        mRemovedDrawData.addAll(mDrawDataCache.values());
        mDrawDataCache.clear();
        mPlacementListInView.clear();
    }

    /**
     * Items are destroyed without dispose, since no GL context is available here.
     */
    private void clearCacheImmediate() {
        clearCache();
        for (NTLandmarkItem item : mRemovedDrawData) {
            item.destroy();
        }
        mRemovedDrawData.clear();
    }

    private List<String> calcPlacementListInView(Camera camera) {
        List<String> list = new ArrayList<>();
        final NTGeoRect rect = camera.getBoundingRect();
        for (Map.Entry<String, NTLandmarkPlacementParseData> entry : mMetaInfo.getPlacements().entrySet()) {
            // A placement counts as in view when its location rectangle intersects the camera's
            // bounding rectangle at all.
            if (rect.intersects(entry.getValue().getLocationRect())) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    private void fetchDataIfNeeded(long requestId, List<String> placementListInView) {
        if(mMetaInfo == null){
            return;
        }
        mRequestNameSet.clear();
        for (String landmarkName : placementListInView) {
            // Names already cached or already waiting in the parse queue are not requested again.
            if (mDrawDataCache.containsKey(landmarkName)
                    || hasCreateList(landmarkName)) {
                continue;
            }
            mRequestNameSet.add(landmarkName);
        }

        if (mRequestNameSet.isEmpty()) {
            return;
        }

        for (String requestName : mRequestNameSet) {
            // Always requests the latest version listed in the metadata, with that version's
            // serial.
            String latestVersion = mMetaInfo.getLandmarkLatestVersion(requestName);
            String serial = mMetaInfo.getLandmarkSerial(requestName, latestVersion);

            NTLandmarkKey key = new NTLandmarkKey(latestVersion);
            NTLandmarkMainRequestParam param = new NTLandmarkMainRequestParam(requestName, key, serial);

            NTLandmarkMainRequestResult result = mLoader.getMainCacheData(param);
            if (result != null) {
                NTLandmarkMainInfo mainInfo = result.getMainInfo();
                // A cached result without a buffer makes the loader clear its cache and queue a
                // fresh request, so the next update may find real data.
                if (mainInfo.getBuffer() != null) {
                    mParseTaskList.add(new NTLandmarkParseTask(requestId, requestName, mainInfo.getBuffer()));
                } else {
                    mLoader.clearCache();
                    mLoader.addMainRequestQueue(param);
                }
            } else {
                mLoader.addMainRequestQueue(param);
            }
        }
    }

    private void fetchMetaRequestIfNeeded() {
        // Nothing is fetched while the held metadata's serial is still the latest the loader
        // knows.
        if (mMetaInfo != null && mLoader.isLatestMeta(mMetaInfo.getSerial())) {
            return;
        }

        NTLandmarkMetaRequestParam metaRequestParam;
        if (mMetaInfo == null) {
            metaRequestParam = new NTLandmarkMetaRequestParam(mBaseDatum);
        } else {
            metaRequestParam = new NTLandmarkMetaRequestParam(mMetaInfo.getSerial(), mBaseDatum);
        }

        NTLandmarkMetaRequestResult result = mLoader.getMetaCacheData(metaRequestParam);
        if (result != null) {
            // Metadata is replaced only when no metadata is held or the serial differs; the
            // placement rectangles are pushed, the old items are dropped and a redraw is
            // requested.
            if (mMetaInfo == null || !mMetaInfo.getSerial().equals(result.getMetaInfo().getSerial())) {
                mMetaInfo = result.getMetaInfo();
                mManagerListener.onMetaPlacememtsRectsUpdate();
                clearCache();
                invalidate();
            }
        } else {
            // With no cached metadata the request is queued, and a later update picks up the
            // loader's cached result.
            mLoader.addMetaRequestQueue(metaRequestParam);
        }
    }

    private boolean hasCreateList(String item) {
        if (mParseTaskList.isEmpty()) {
            return false;
        }
        Iterator<NTLandmarkParseTask> it = mParseTaskList.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getLandmarkName(), item)) {
                return true;
            }
        }
        return false;
    }

    private void checkCreatedItem(long requestId) {
        if (!mIsParseBusy) {
            return;
        }
        if (mParseDataMap.isEmpty()) {
            return;
        }

        // Results for the current request id whose task is still queued go into the cache; any
        // other result is queued for removal. Every collected task leaves the task list either
        // way.
        for (Map.Entry<NTLandmarkParseTask, NTLandmarkItem> entry : mParseDataMap.entrySet()) {
            NTLandmarkParseTask task = entry.getKey();
            NTLandmarkItem drawData = entry.getValue();
            if (task.getRequestId() == requestId && mParseTaskList.contains(task)) {
                if (drawData != null) {
                    mDrawDataCache.put(task.getLandmarkName(), drawData);
                }
            } else {
                if (drawData != null) {
                    mRemovedDrawData.add(drawData);
                }
            }
            mParseTaskList.remove(task);
        }
        mParseDataMap.clear();
        mIsParseBusy = false;
    }

    /**
     * Keeps only tasks for the current request id whose name is still in view; e.g. after a pan,
     * tasks for placements now off screen are dropped before anything is parsed.
     */
    private void checkCreateList(long requestId, List<String> placementListInView) {
        if (mParseTaskList.isEmpty()) {
            return;
        }
        Iterator<NTLandmarkParseTask> it = mParseTaskList.iterator();
        while (it.hasNext()) {
            final NTLandmarkParseTask task = it.next();
            if (requestId == task.getRequestId() && placementListInView.contains(task.getLandmarkName())) {
                continue;
            }
            it.remove();
        }
    }

    private void tryCreateItem(long requestId, List<String> placementListInView) {
        if (mIsParseBusy) {
            return;
        }
        checkCreateList(requestId, placementListInView);
        if (mParseTaskList.isEmpty()) {
            return;
        }
        final NTLandmarkParseTask creatingTask = mParseTaskList.getFirst();
        if (creatingTask == null || mParseExecutor.isShutdown()) {
            return;
        }
        // Set before submitting, so updates running while the parse is in progress skip creating
        // more items.
        mIsParseBusy = true;
        mParseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createDrawData(creatingTask);
                // The redraw request leads to an update, where checkCreatedItem picks up the
                // stored result.
                invalidate();
            }
        });
    }

    /**
     * Runs on the parse thread. Without valid metadata or a placement for the name, an empty
     * result is stored.
     */
    private void createDrawData(NTLandmarkParseTask task) {
        // Results go into mParseDataMap only under this object's lock, because update reads the
        // map on the caller's thread.
        if (mMetaInfo == null || !mMetaInfo.isValid()) {
            synchronized(this){
                mParseDataMap.put(task, null);
            }
            return;
        }

        NTLandmarkPlacementParseData placement = mMetaInfo.getPlacements().get(task.getLandmarkName());
        if (placement == null) {
            synchronized(this){
                mParseDataMap.put(task, null);
            }
            return;
        }

        NTLandmarkItem item = new NTLandmarkItem(task.getLandmarkName(), placement, task.getFileBuffer());
        synchronized(this){
            mParseDataMap.put(task, item);
        }
    }

    private void invalidate() {
        mManagerListener.notifyStatusUpdate();
    }

    private OnEntryLeavedListener createOnLeavedCacheListener() {
        return new OnEntryLeavedListener() {
            @Override
            public void onLeavedEntry(Map.Entry entry) {
                NTLandmarkItem item = (NTLandmarkItem) entry.getValue();
                // Evicted items are not freed here; they wait in the removal list for the next
                // update to dispose them with the GL context.
                mRemovedDrawData.add(item);
            }
        };
    }

}
