/*
 * Keeps the marker layer in step with clustering results for a set of conditions. Conditions
 * register here and mark themselves for update through their change listener. Each updateCamera
 * call, under the manager lock, applies pending removals, queues clustering tasks with the helper
 * and starts one task on a single background thread; the helper receives every condition when
 * updateZoomLevel reports a change and only the marked ones otherwise. The worker stores its
 * result per condition and calls invalidate, and updateLayer then compares the wanted leader and
 * unclustered markers with those already shown, adding and removing only the difference.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import app.map.render.MapCamera;

import app.render.gl.GraphicContext;

import app.map.render.MapRenderer;

import map.route.HandlerType;

import android.content.Intent;

import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringHelper;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringResult;
import com.sysazo.components.map3.render.manager.clustermarker.tool.NTMarkerClusteringTask;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import map.marker2.Marker;
import map.marker2.MarkerLayer;

public class NTClusterMarkerManager extends NTAbstractGLManager {

    private final NTMarkerClusteringHelper mClusteringHelper;
    /**
     * Scratch sets for updateLayer; mShowMarkerSet holds the markers currently on the layer.
     */
    private final Set<Marker> mRemoveMarkerSet = new HashSet<>();
    private final Set<Marker> mAddMarkerSet = new HashSet<>();
    private final Set<Marker> mShowMarkerSet = new HashSet<>();

    private MarkerLayer mMarkerLayer;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Written on the worker thread and read on the thread that calls updateCamera, hence volatile.
     */
    private volatile boolean mIsBusy = false;

    private final Set<NTClusterMarkerCondition> mConditionSet = new HashSet<>();
    private final Set<NTClusterMarkerCondition> mUpdateRequiredConditionSet = new HashSet<>();
    private final Set<NTClusterMarkerCondition> mRemoveConditionSet = new HashSet<>();

    /**
     * Latest clustering result for each condition, kept in insertion order.
     */
    private final Map<NTClusterMarkerCondition, NTClusterMarkerData> mClusterDataMap = new LinkedHashMap<>();

    public NTClusterMarkerManager(NTMapGLContext mapGLContext) {
        super(mapGLContext);
        mClusteringHelper = new NTMarkerClusteringHelper(mapGLContext);
    }

    /**
     * With no results left, updateLayer removes every marker it has shown.
     */
    private void clearAllMarker() {
        mClusterDataMap.clear();
        updateLayer();
    }

    /**
     * Takes at most one task per call; while a task is running, queued tasks wait for a later
     * pass.
     */
    private void tryUpdateCondition() {
        // Only one clustering task runs at a time.
        if (mIsBusy) {
            return;
        }
        final NTMarkerClusteringTask task = mClusteringHelper.pollTask();
        if (task == null) {
            return;
        }
        // After onDestroy the executor is shut down, so no new task is started.
        if (mExecutor.isShutdown()) {
            return;
        }
        // Set before submitting, so a second call made before the worker starts does not start
        // another task.
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Clustering runs outside the manager lock, so updateCamera is not held up while
                // it works.
                NTMarkerClusteringResult result = mClusteringHelper.createClusterMarkerDataFromTask(task);
                synchronized (NTClusterMarkerManager.this) {
                    // A result is dropped when its condition was removed while the task ran.
                    if (result != null && mConditionSet.contains(result.getCondition())) {
                        mClusterDataMap.put(result.getCondition(), result.getClusterData());
                    }
                }
                // Cleared after the result is stored; invalidate then leads to another
                // updateCamera, which starts the next task and shows this result.
                mIsBusy = false;
                invalidate();
            }
        });

    }

    /**
     * Diffs wanted markers against shown ones: if {A,B} is shown and {B,C} is wanted, A is
     * removed, C is added and {B,C} is recorded as shown. Requires init to have set mMarkerLayer.
     */
    private void updateLayer() {
        mRemoveMarkerSet.clear();
        mRemoveMarkerSet.addAll(mShowMarkerSet);

        mAddMarkerSet.clear();
        for (NTClusterMarkerData data : mClusterDataMap.values()) {
            mAddMarkerSet.addAll(data.getLeaderMarkerSet());
            mAddMarkerSet.addAll(data.getRemainElementMarkerSet());
        }

        mRemoveMarkerSet.removeAll(mAddMarkerSet);
        mAddMarkerSet.removeAll(mShowMarkerSet);

        for (Marker descriptor : mRemoveMarkerSet) {
            mMarkerLayer.removeMarker(descriptor);
        }
        for (Marker descriptor : mAddMarkerSet) {
            mMarkerLayer.addMarker(descriptor);
        }
        mShowMarkerSet.removeAll(mRemoveMarkerSet);
        mShowMarkerSet.addAll(mAddMarkerSet);

        mAddMarkerSet.clear();
        mRemoveMarkerSet.clear();
    }

    public synchronized void addClusterMarkerCondition(final NTClusterMarkerCondition condition) {
        mConditionSet.add(condition);
        // The listener can fire from whatever thread changes the condition, so it marks the
        // condition under the manager lock before calling invalidate.
        condition.setOnClusterMarkerConditionChangeListener(new NTClusterMarkerCondition.NTOnClusterMarkerConditionChangeListener() {
            @Override
            public void onChangeStatus() {
                synchronized (NTClusterMarkerManager.this) {
                    mUpdateRequiredConditionSet.add(condition);
                }
                invalidate();
            }
        });
        // Marked straight away so the first camera update clusters the new condition.
        mUpdateRequiredConditionSet.add(condition);
        invalidate();
    }

    @Override
    public void init() {
        // Must run before updateCamera, which uses the marker layer through updateLayer.
        mMarkerLayer = getGLLayerHelper().markerLayer;
    }

    @Override
    public void notifyHandlerEvent(HandlerType type, Intent intent) {
        super.notifyHandlerEvent(type, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Further tasks are refused, and tryUpdateCondition then returns early.
        mExecutor.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    /**
     * Removal is deferred to updateCamera; the listener is detached at once so later changes do
     * not mark the condition again.
     */
    public synchronized void removeClusterMarkerCondition(NTClusterMarkerCondition condition) {
        mRemoveConditionSet.add(condition);
        condition.setOnClusterMarkerConditionChangeListener(null);
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gc, MapCamera camera) {
        super.updateCamera(gc, camera);

        if (!mRemoveConditionSet.isEmpty()) {
            for (NTClusterMarkerCondition condition : mRemoveConditionSet) {
                mClusterDataMap.remove(condition);
                mConditionSet.remove(condition);
                mUpdateRequiredConditionSet.remove(condition);
                // Also drops any tasks for this condition that are still waiting in the helper.
                mClusteringHelper.removeClusteringTaskByCondition(condition);
            }
            mRemoveConditionSet.clear();
        }
        if (mConditionSet.isEmpty()) {
            clearAllMarker();
            return;
        }

        // Assumes the camera is a MapRenderer; the fractional tile zoom is truncated, so 14.7
        // becomes 14.
        NTNvCamera nvCamera = ((MapRenderer) camera).viewport;
        int zoomLevel = (int) nvCamera.getTileZoomLevel();

        // When updateZoomLevel returns true, every condition is reclustered, each task starting
        // from that condition's previous result (null if none).
        if (mClusteringHelper.updateZoomLevel(zoomLevel)) {
            for (NTClusterMarkerCondition condition : mConditionSet) {
                mClusteringHelper.addClusteringTask(new NTMarkerClusteringTask(condition, mClusterDataMap.get(condition)));
                mUpdateRequiredConditionSet.remove(condition);
            }
        } else {
            // Otherwise only the conditions marked since the last pass are reclustered.
            for (NTClusterMarkerCondition condition : mUpdateRequiredConditionSet) {
                mClusteringHelper.addClusteringTask(new NTMarkerClusteringTask(condition, mClusterDataMap.get(condition)));
            }
            mUpdateRequiredConditionSet.clear();
        }

        tryUpdateCondition();

        // Runs on every pass, so a result stored by the worker reaches the layer on the next
        // camera update.
        updateLayer();
    }

}
