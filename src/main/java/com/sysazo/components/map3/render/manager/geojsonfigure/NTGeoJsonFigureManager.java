/*
 * Places GeoJSON figure items onto two figure layers and keeps them in step with each item's
 * condition. addGeoJsonFigure queues a load task and returns a condition that serves as the handle
 * for removal and hit tests. Each updateCamera first commits pending items into the cache and
 * disposes those whose condition was removed. It then reconciles the shown set against the cached
 * items that are visible at the current zoom. Finally it starts at most one queued task on a
 * single worker thread. Shared state is guarded by the manager's monitor, which the worker
 * re-enters to pop its finished task.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import map.control.GeoJsonFigureCallback;
import map.control.GeoJsonFigureClickListener;

import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonLineFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonMultiLineFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonPolygonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiLineStringGeometry;
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureLoadTask;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import figure.FigureRenderer;
import figure.Polygon;
import figure.RouteSegmentBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * Manager of GeoJson figure.
 */
public class NTGeoJsonFigureManager extends NTAbstractGLManager
        implements NTGeoJsonFigureLineInfo.NTOnGeoJsonFigureLineInfoChangeStatusListener,
        NTGeoJsonFigurePolygonInfo.NTOnGeoJsonFigurePolygonInfoChangeStatusListener {
    private GeoJsonFigureCallback mCallback;

    private FigureRenderer mGeoJsonFigureLayer;

    private FigureRenderer mOverlayGeoJsonFigureLayer;

    /**
     * Committed items. Each update builds the shown set from these.
     */
    private final List<NTGeoJsonFigureItem> mItemCacheList = new ArrayList<>();

    /**
     * Conditions removed by callers. Matching items are disposed and destroyed in the next
     * updateCacheItem, which then clears this set.
     */
    private final Set<NTGeoJsonFigureCondition> mRemoveCacheConditionSet = new HashSet<>();

    /**
     * Items waiting to enter the cache. Any whose condition has been removed are disposed instead
     * of committed.
     */
    private final Set<NTGeoJsonFigureItem> mAddCacheItemSet = new HashSet<>();

    private boolean mClickable;

    private GeoJsonFigureClickListener mOnClickListener;

    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    /**
     * FIFO of load tasks. The head stays in the list while it runs, until the worker removes it.
     */
    private LinkedList<NTGeoJsonFigureLoadTask> mCreateTaskList = new LinkedList<>();

    /**
     * True while a task is on the executor, so tasks run strictly one at a time.
     */
    private boolean mIsCreateBusy;

    /**
     * Items currently added to one of the two figure layers.
     */
    private Set<NTGeoJsonFigureItem> mShowLayerItemList = new HashSet<>();

    /**
     * Scratch sets reused by updateLayerItem; both are empty between calls.
     */
    private final Set<NTGeoJsonFigureItem> mRemoveLayerItemSet = new HashSet<>();

    private final Set<NTGeoJsonFigureItem> mAddLayerItemSet = new HashSet<>();

    public NTGeoJsonFigureManager(NTMapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
        MapRenderer glContext = mMapGLContext.renderContext;
        // Non-overlay items go to cloudLayerA and overlay items to cloudLayerB. The overlay flag
        // is fixed when a condition is created, so add and remove always pick the same layer for
        // an item.
        mGeoJsonFigureLayer = glContext.cloudLayerA;
        mOverlayGeoJsonFigureLayer = glContext.cloudLayerB;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // Clearing the queue stops new tasks. shutdown still lets a task that is already running
        // finish.
        mCreateTaskList.clear();
        mCreateExecutor.shutdown();
        for (NTGeoJsonFigureItem item : mShowLayerItemList) {
            if (item.getCondition().isOverlay()) {
                mOverlayGeoJsonFigureLayer.removeItem(item);
            } else {
                mGeoJsonFigureLayer.removeItem(item);
            }
        }
        mShowLayerItemList.clear();
        // Cached and pending items are destroyed here without dispose.
        for (NTGeoJsonFigureItem item : mItemCacheList) {
            item.destroy();
        }
        mItemCacheList.clear();
        for (NTGeoJsonFigureItem geoJsonFigureItem : mAddCacheItemSet) {
            geoJsonFigureItem.destroy();
        }
        mAddCacheItemSet.clear();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
        // Only committed items are unloaded; pending items are left as they are.
        for (NTGeoJsonFigureItem item : mItemCacheList) {
            item.unload();
        }
    }

    public synchronized void setGeoJsonFigureCallback(GeoJsonFigureCallback callback) {
    }

    /**
     * GeoJsonFigureをクリック可能にします.
     *
     * @param listener GeoJsonFigureClickListener
     */
    public synchronized void setGeoJsonFigureClickListener(GeoJsonFigureClickListener listener) {
        setGeoJsonFigureClickable(true);
    }

    public boolean isGeoJsonFigureClickable() {
        return mClickable;
    }

    public synchronized void setGeoJsonFigureClickable(boolean clickable) {
        // The same value is ignored. A new value goes to every shown item now, and items shown
        // later get it in updateLayerItem.
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        updateClickable();
    }

    private void updateClickable() {
        for (NTGeoJsonFigureItem item : mShowLayerItemList) {
            item.setClickable(mClickable);
        }
    }

    public synchronized NTGeoJsonFigureCondition addGeoJsonFigure(String geoJsonString,
                                                                  boolean isOverlay) {
        NTGeoJsonFigureCondition condition = new NTGeoJsonFigureCondition(isOverlay);
        condition.setStatusChangeListener(new NTGeoJsonFigureCondition.NTOnGeoJsonFigureStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isClickable) {
                // The listener can fire from condition setters called outside this manager's
                // methods, so the shown items are updated under the manager's lock. Every change
                // requests a redraw.
                if (isClickable) {
                    synchronized (NTGeoJsonFigureManager.this) {
                        updateClickable();
                    }
                }
                invalidate();
            }
        });
        mCreateTaskList.add(new NTGeoJsonFigureLoadTask(condition, geoJsonString));
        // Invalidating leads to the next updateCamera, which starts the task if the worker is
        // idle.
        invalidate();
        return condition;
    }

    public synchronized void removeGeoJsonFigure(NTGeoJsonFigureCondition condition) {
        if (condition == null) {
            return;
        }
        // Drops at most one queued task with an equal condition. The break ends iteration right
        // after remove, before the iterator is used again.
        for (NTGeoJsonFigureLoadTask task : mCreateTaskList) {
            if (task.getCondition().equals(condition)) {
                mCreateTaskList.remove(task);
                break;
            }
        }
        // Detaches the listener so a removed figure no longer requests redraws. Disposal is
        // deferred to the next camera update.
        condition.setStatusChangeListener(null);
        mRemoveCacheConditionSet.add(condition);
        invalidate();
    }

    /**
     * コンディションから判別して地物をヒットテストします.
     *
     * @param condition NTGeoJsonFigureCondition
     * @param location  NTGeoLocation
     * @param listener  GeoJsonFigureClickListener The click listener.
     */
    public synchronized boolean hitTestGeoJsonFigure(NTGeoJsonFigureCondition condition,
                                                     NTGeoLocation location, GeoJsonFigureClickListener listener) {
        if (condition == null) {
            return false;
        }
        // Pending items are searched first, then cached ones. A match in the cache wins because
        // the second loop overwrites item.
        NTGeoJsonFigureItem item = null;

        for (NTGeoJsonFigureItem figureItem : mAddCacheItemSet) {
            if (figureItem.getCondition() == condition) {
                item = figureItem;
                break;
            }
        }

        for (NTGeoJsonFigureItem figureItem : mItemCacheList) {
            if (figureItem.getCondition() == condition) {
                item = figureItem;
                break;
            }
        }

        if (item == null) {
            return false;
        }

        for (NTGeoJsonFigurePolygonInfo polygonInfo : item.getPolygonInfoList()) {
            Iterator<Polygon> polygonIterator = item.getPolygonList(polygonInfo).iterator();
            if (polygonIterator.hasNext()) {
                Objects.requireNonNull(polygonIterator.next());
                throw null;
            }
        }
        return false;
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, MapCamera camera) {
        updateGeoJsonFigure(graphicContext, camera);
    }

    private void updateGeoJsonFigure(GraphicContext graphicContext, MapCamera camera) {
        // Committing cached items first lets a newly loaded item appear in this same frame. The
        // next task starts only after layers are reconciled.
        updateCacheItem(graphicContext);
        updateLayerItem(camera);
        tryCreateGeoJsonFigure();
    }

    private void updateCacheItem(GraphicContext graphicContext) {
        if (!mAddCacheItemSet.isEmpty()) {
            for (NTGeoJsonFigureItem item : mAddCacheItemSet) {
                // A pending item whose condition was removed before it was committed is disposed
                // and never enters the cache.
                if (mRemoveCacheConditionSet.contains(item.getCondition())) {
                    item.dispose(graphicContext);
                    item.destroy();
                } else {
                    mItemCacheList.add(item);
                }
            }
            mAddCacheItemSet.clear();
        }
        if (!mRemoveCacheConditionSet.isEmpty()) {
            // Uses Iterator.remove, because removing from the list inside a for-each would throw
            // ConcurrentModificationException.
            Iterator<NTGeoJsonFigureItem> cacheIterator = mItemCacheList.iterator();
            while (cacheIterator.hasNext()) {
                NTGeoJsonFigureItem item = cacheIterator.next();
                if (mRemoveCacheConditionSet.contains(item.getCondition())) {
                    item.dispose(graphicContext);
                    item.destroy();
                    cacheIterator.remove();
                }
            }
            mRemoveCacheConditionSet.clear();
        }
    }

    private void tryCreateGeoJsonFigure() {
        // Starts a task only when none is running, one is queued and the executor accepts work.
        if (!mIsCreateBusy && !mCreateTaskList.isEmpty() && !mCreateExecutor.isShutdown()) {
            mIsCreateBusy = true;
            final NTGeoJsonFigureLoadTask creatingTask = mCreateTaskList.getFirst();
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The task runs outside the manager's lock. Only popping the task and clearing
                    // the busy flag take the lock, and invalidate then triggers the update that
                    // starts the next task. Three queued figures therefore need at least three
                    // update cycles.
                    createGeoJsonFigureItem(creatingTask);
                    synchronized (NTGeoJsonFigureManager.this) {
                        mCreateTaskList.remove(creatingTask);
                        mIsCreateBusy = false;
                    }
                    invalidate();
                }
            });
        }
    }

    private void createGeoJsonFigureItem(NTGeoJsonFigureLoadTask task) {
    }

    private void createGeoJsonFigureLineFeature(NTGeoJsonLineFeature featureItem, NTGeoJsonFigureItem item) {
        NTGeoJsonLineStringGeometry lineStringGeometry = featureItem.getLineStringGeometry();
        // A feature with no geometry or no locations adds nothing.
        if (lineStringGeometry == null) {
            return;
        }
        List<NTGeoLocation> locationList = lineStringGeometry.getLocationList();
        if (locationList.isEmpty()) {
            return;
        }

        item.getCondition();
        throw null;
    }

    private void createGeoJsonFigurePolygonFeature(NTGeoJsonPolygonFeature featureItem, NTGeoJsonFigureItem item) {
        NTGeoJsonPolygonGeometry polygonGeometry = featureItem.getPolygonGeometry();
        if (polygonGeometry == null) {
            return;
        }
        List<NTGeoLocation> locationList = polygonGeometry.getLocationList();
        if (locationList.isEmpty()) {
            return;
        }

        item.getCondition();
        throw null;
    }

    private void createGeoJsonFigureMultiLineFeature(NTGeoJsonMultiLineFeature featureItem, NTGeoJsonFigureItem item) {
        NTGeoJsonMultiLineStringGeometry multiLineStringGeometry = featureItem.getMultiLineStringGeometry();
        if (multiLineStringGeometry == null) {
            return;
        }
        List<List<NTGeoLocation>> locationsList = multiLineStringGeometry.getLocationsList();
        if (locationsList.isEmpty()) {
            return;
        }

        item.getCondition();
        throw null;
    }

    private void updateLayerItem(MapCamera camera) {
        // Items are shown only while their condition is visible and the viewport's tile zoom level
        // lies within its zoom range.
        float zoomLevel = ((MapRenderer) camera).viewport.getTileZoomLevel();
        mRemoveLayerItemSet.clear();
        mRemoveLayerItemSet.addAll(mShowLayerItemList);
        mAddLayerItemSet.clear();

        for (NTGeoJsonFigureItem item : mItemCacheList) {
            if (item.getCondition().isVisible() && item.getCondition().isValidZoom(zoomLevel)) {
                item.setClickable(mClickable);
                mAddLayerItemSet.add(item);
            }
        }
        // Set difference gives the minimal layer changes. With {A,B} shown and {B,C} eligible,
        // remove becomes {A} and add becomes {C}. Only A leaves its layer and only C joins, and
        // shown ends as {B,C}.
        mRemoveLayerItemSet.removeAll(mAddLayerItemSet);
        mAddLayerItemSet.removeAll(mShowLayerItemList);

        for (NTGeoJsonFigureItem item : mRemoveLayerItemSet) {
            if (item.getCondition().isOverlay()) {
                mOverlayGeoJsonFigureLayer.removeItem(item);
            } else {
                mGeoJsonFigureLayer.removeItem(item);
            }
        }
        for (NTGeoJsonFigureItem item : mAddLayerItemSet) {
            if (item.getCondition().isOverlay()) {
                mOverlayGeoJsonFigureLayer.addItem(item);
            } else {
                mGeoJsonFigureLayer.addItem(item);
            }
        }
        mShowLayerItemList.removeAll(mRemoveLayerItemSet);
        mShowLayerItemList.addAll(mAddLayerItemSet);

        mRemoveLayerItemSet.clear();
        mAddLayerItemSet.clear();
    }

    @Override
    public void onChangeStatus() {
        invalidate();
    }

    public void onClickGeoJsonFigurePolygon(Polygon polygon, NTGeoLocation clickLocation) {
    }

    public void onClickGeoJsonFigureSegment(RouteSegmentBase segment, NTGeoLocation clickLocation) {
    }

}
