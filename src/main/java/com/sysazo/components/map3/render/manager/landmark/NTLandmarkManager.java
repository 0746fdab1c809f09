/*
 * Keeps the set of landmarks shown in the map's landmark layer in step with what the helper has
 * loaded for the current view. Condition changes and enable toggles only set flags and call
 * invalidate; the real work happens in updateCamera, which first applies a pending condition
 * refresh, then either clears everything or asks the helper to update and diffs its in-view items
 * against the shown set. The helper calls back through the listener built here to request redraws
 * or to push placement rectangles to the building layer. init must run before anything reaches the
 * layers, because both layer fields are only assigned there.
 */
package com.sysazo.components.map3.render.manager.landmark;

import app.map.render.Camera;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.map.layer.building.BuildingLayer;

import app.traffic.RedrawMode;

import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.landmark.helper.NTLandmarkHelper;
import com.sysazo.components.map3.render.manager.landmark.type.NTLandmarkItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.map.layer.landmark.LandmarkLayer;
import landmark.Landmark;

public class NTLandmarkManager extends NTAbstractGLManager {

    private static final float SHOW_MIN_ZOOM_LEVEL = 12f;

    private static final int NO_REQUEST_ID = -1;

    private final NTLandmarkHelper mHelper;

    /**
     * Shown items are the ones currently in the landmark layer; the add and remove sets are reused
     * scratch space for each diff in updateLandmark.
     */
    private Set<NTLandmarkItem> mShowItemList;
    private Set<NTLandmarkItem> mAddItemList;
    private Set<NTLandmarkItem> mRemoveItemList;

    /**
     * Pending condition change, consumed and reset to NONE at the start of each updateCamera.
     */
    private RedrawMode mConditionState;
    private NTLandmarkCondition mCondition;
    private boolean mIsEnabled;
    /**
     * Stays NO_REQUEST_ID until the next visible update picks a fresh System.nanoTime value; the
     * helper drops parse results whose id differs, so resetting this in clearCache discards work
     * started before the reset.
     */
    private long mRequestId;

    private boolean mIsRequireClearCache;

    private LandmarkLayer mLandmarkLayer;
    private BuildingLayer mBuildingLayer;

    public NTLandmarkManager(NTMapGLContext context, INTLandmarkLoader loader) {
        super(context);
        mHelper = new NTLandmarkHelper(context, createLandmarkManagerListener(), loader);
        mConditionState = RedrawMode.NONE;
        // Starts with the null condition, so nothing is drawn until a real condition is set, and
        // mCondition is never null.
        mCondition = NTLandmarkCondition.createNullCondition(context);
        mIsEnabled = false;
        mRequestId = NO_REQUEST_ID;
        mShowItemList = new HashSet<>();
        mAddItemList = new HashSet<>();
        mRemoveItemList = new HashSet<>();
        mIsRequireClearCache = false;
    }

    @Override
    public void init() {
        mLandmarkLayer = getGLLayerHelper().tileLayer;
        mBuildingLayer = getGLLayerHelper().meshLayer;
    }

    public synchronized boolean isEnable() {
        return mIsEnabled;
    }

    @Override
    public synchronized void onDestroy() {
        mHelper.destroy();
        clearShowItems();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Removes shown landmarks and hands the helper's cached items to its removal list, where
        // they are freed on the next helper update.
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        mHelper.unload();
        super.onUnload();
    }

    public synchronized void setCondition(final NTLandmarkCondition condition) {
        if (mCondition == condition) {
            return;
        }
        // Detaches the old condition so its later changes no longer mark this manager; a new
        // condition always forces REFRESH, which clears caches on the next camera update.
        mCondition.setOnStatusChangeListener(null);
        mConditionState = RedrawMode.REFRESH;

        if (condition != null) {
            condition.setOnStatusChangeListener(new NTLandmarkCondition.NTOnLandmarkStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isRefresh) {
                    synchronized (NTLandmarkManager.this) {
                        // A refresh always wins; a plain update only replaces modes whose code is
                        // below 2, so a pending mode with a higher code is not downgraded.
                        if (isRefresh) {
                            mConditionState = RedrawMode.REFRESH;
                        } else if (mConditionState.code < 2) {
                            mConditionState = RedrawMode.UPDATE;
                        }
                    }
                    // Called outside the manager lock, after the state change is recorded.
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTLandmarkCondition.createNullCondition(mMapGLContext);
        }
        invalidate();
    }

    public synchronized void setEnabled(boolean enable) {
        if (mIsEnabled == enable) {
            return;
        }
        mIsEnabled = enable;
        updateExcludeRect();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, MapCamera camera) {
        checkConditionUpdate();
        // Disabled or invalid/invisible conditions drop all shown items and helper data every
        // frame until they change.
        if (!mIsEnabled || !isValidCondition()) {
            clearCache();
            return;
        }
        updateLandmark(gl, camera);
    }

    private void checkConditionUpdate() {
        if (mConditionState == RedrawMode.NONE) {
            return;
        }
        // UPDATE needs no work here beyond the redraw already requested; only REFRESH clears
        // caches and recomputes the building exclusions.
        if (mConditionState == RedrawMode.REFRESH) {
            clearCache();
            updateExcludeRect();
        }
        mConditionState = RedrawMode.NONE;
    }

    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        clearShowItems();
        mHelper.clearCache();
    }

    private synchronized void clearShowItems() {
        if (!mShowItemList.isEmpty()) {
            for (NTLandmarkItem item : mShowItemList) {
                // Each removal locks the layer, as additions do, since the layer's landmark list
                // is shared with its own drawing code.
                synchronized (mLandmarkLayer) {
                    mLandmarkLayer.landmarks.remove(item.getLandmark());
                }
            }
            mShowItemList.clear();
        }
    }

    private NTLandmarkManagerListener createLandmarkManagerListener(){
        return new NTLandmarkManagerListener() {
            @Override
            public synchronized void notifyStatusUpdate() {
                invalidate();
            }

            @Override
            public synchronized void notifyUpdateMetadata() {
                clearCache();
            }

            @Override
            public synchronized void onMetaPlacememtsRectsUpdate() {
                updateExcludeRect();
            }
        };
    }

    private boolean isValidCondition() {
        return mCondition.isValid() && mCondition.isVisible();
    }

    /**
     * Hands the helper's placement rectangles to the building layer only while landmarks can show;
     * otherwise passes null. Before metadata arrives the helper returns null too.
     */
    private void updateExcludeRect() {
        if (mIsEnabled && isValidCondition()) {
            mBuildingLayer.setExcludeRects(mHelper.getPlacementRects());
        } else {
            mBuildingLayer.setExcludeRects(null);
        }
    }

    private void updateLandmark(GraphicContext gl, MapCamera camera) {
        final Camera viewport = ((MapRenderer) camera).viewport;
        final float fixedZoom = viewport.getTileZoomLevel();
        // Below zoom 12, or outside the condition's range, only the shown landmarks are taken out;
        // the helper cache and request id stay, so returning to a valid zoom reuses them.
        if (fixedZoom < SHOW_MIN_ZOOM_LEVEL || !mCondition.isValidZoom(fixedZoom)) {
            clearShowItems();
            return;
        }

        if (mIsRequireClearCache) {
            clearCache();
            mIsRequireClearCache = false;
        }
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        mHelper.update(gl, mRequestId, viewport);

        // Diff example: shown {A, B} and helper items in view {B, C} give remove {A} and add {C},
        // leaving shown {B, C}; B is not touched in the layer.
        mRemoveItemList.clear();
        mRemoveItemList.addAll(mShowItemList);

        mAddItemList.clear();
        List<String> list = mHelper.getPlacementListInView();
        for (String item : list) {
            NTLandmarkItem drawData = mHelper.getCacheData(item);
            // Names whose parse result is not cached yet, or has no landmark, are skipped this
            // frame and picked up on a later update.
            if (drawData == null || drawData.getLandmark() == null) {
                continue;
            }
            mAddItemList.add(drawData);
        }

        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(mShowItemList);

        // remove
        for (NTLandmarkItem item : mRemoveItemList) {
            synchronized (mLandmarkLayer) {
                mLandmarkLayer.landmarks.remove(item.getLandmark());
            }
        }
        // add
        for (NTLandmarkItem item : mAddItemList) {
            synchronized(mLandmarkLayer){
                Landmark landmark = item.getLandmark();
                // New landmarks take the layer's current alpha and ambient values before they are
                // added.
                landmark.nvGlb.setAlpha(mLandmarkLayer.alpha);
                landmark.nvGlb.setAmbient(mLandmarkLayer.ambient);
                mLandmarkLayer.landmarks.add(landmark);
            }
        }
        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
    }

}
