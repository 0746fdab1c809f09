/*
 * Draws regulation road segments and icon labels on the map for the mesh tiles in view, filtered
 * by a condition object and a resolved date. Each camera update first applies any pending
 * condition change and then resolves the request date through the calendar handler. It then asks
 * the helper for mesh data and diffs the helper's cached items against those already shown, adding
 * and removing labels and segments in the shared layers. The enabled flag, condition and clickable
 * flag are set from other threads under the manager's lock, and each change calls invalidate so
 * the next camera update picks it up. init must run before updateCamera, because it binds the
 * layers and installs the stroke painters.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import map.control.DefinedRegulationClickListener;

import app.traffic.ClosureType;
import app.traffic.RegulationType;
import app.traffic.RedrawMode;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import map.route.CalendarHandler;

import broadcast.LocalBroadcastReceiver;
import broadcast.MapAction;

import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;
import com.sysazo.components.map3.render.manager.definedregulation.helper.NTDefinedRegulationHelper;
import com.sysazo.components.map3.render.manager.definedregulation.type.NTDefinedRegulationItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.route.MultiSegmentHolder;
import app.route.RouteStrokeLayer;

import stroke.SolidStrokeStyle;
import stroke.StrokeStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.label2.DefinedRegulationLabel;
import app.label2.LabelLayer;

import mesh.MeshKeyUtils;

public class NTDefinedRegulationManager extends NTAbstractGLManager {

    /**
     * Below tile zoom level 8 nothing is drawn and shown items are removed; the condition can
     * narrow the range further through isValidZoom.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 8.0f;
    /**
     * Value of mRequestId when no request is active; clearCache resets to it, and
     * updateDefinedRegulation then takes a new System.nanoTime() value.
     */
    private static final int NO_REQUEST_ID = -1;

    private static final int INLINE_COLOR = 0x282828;
    private static final float INLINE_WIDTH = 3.5f;

    private static final int OUTLINE_COLOR = 0xFFFFFF;
    private static final float OUTLINE_WIDTH = 5.3f;

    private final NTDefinedRegulationHelper mHelper;
    private CalendarHandler mCalenderHandler;
    /**
     * Pending condition change, consumed and reset to NONE by checkConditionUpdate: REFRESH resets
     * the date and cache, UPDATE only reapplies the icon scale.
     */
    private RedrawMode mConditionState;
    private NTDefinedRegulationCondition mCondition;
    private boolean mIsEnabled;
    private boolean mClickable;
    private DefinedRegulationClickListener mOnClickListener;
    private long mRequestId;
    /**
     * Items whose labels and segments are currently in the layers; the add and remove sets are
     * reused on each update to hold the diff against this set.
     */
    private Set<NTDefinedRegulationItem> mShowItemList;
    private Set<NTDefinedRegulationItem> mAddItemList;
    private Set<NTDefinedRegulationItem> mRemoveItemList;
    /**
     * mRequestDate is the date to query, and mDetailDate is its form resolved by the calendar
     * handler; while mDetailDate is null no new data is requested.
     */
    private Date mRequestDate;
    private NTMapDetailDate mDetailDate;
    /**
     * Deferred clear, carried out in updateDefinedRegulation only once the zoom check passes.
     */
    private boolean mIsRequireClearCache;
    /**
     * True when the condition has no fixed date, so the request date follows the current time and
     * the hourly broadcast moves it forward.
     */
    private boolean mIsRealTime;

    private List<StrokeStyle> mStrokeStyleList;

    private RouteStrokeLayer mDefinedRegulationLayer;
    private LabelLayer mImageLabelLayer;


    public NTDefinedRegulationManager(NTMapGLContext context, INTDefinedRegulationLoader loader) {
        super(context);
        mHelper = new NTDefinedRegulationHelper(context, createDefinedRegulationManagerListener(), loader);

        mConditionState = RedrawMode.NONE;
        // A null condition object instead of null, so mCondition can always be dereferenced.
        mCondition = NTDefinedRegulationCondition.createNullCondition(context);
        mIsEnabled = false;
        mClickable = false;
        mRequestId = NO_REQUEST_ID;
        mShowItemList = new HashSet<>();
        mAddItemList = new HashSet<>();
        mRemoveItemList = new HashSet<>();
        mRequestDate = null;
        mDetailDate = null;

        mStrokeStyleList = new ArrayList<>();

        mIsRequireClearCache = false;
        mIsRealTime = false;
    }

    /**
     * Gives the helper read access to the current condition and clickable flag, and lets it clear
     * every cached and shown item or request a redraw.
     */
    private NTDefinedRegulationManagerListener createDefinedRegulationManagerListener() {
        return new NTDefinedRegulationManagerListener() {
            @Override
            public synchronized NTDefinedRegulationBikeSetting getBikeSetting() {
                return mCondition.getBikeSetting();
            }

            @Override
            public synchronized Set<ClosureType> getRegulationCategoryList() {
                return mCondition.getRequestRegulationCategoryList();
            }

            @Override
            public synchronized Map<RegulationType, Integer> getRegulationIconMap() {
                return mCondition.getDefinedRegulationIconMap();
            }

            @Override
            public synchronized float getRegulationIconScale() {
                return mCondition.getIconScale();
            }

            @Override
            public synchronized void onDefinedRegulationLabelClick(DefinedRegulationLabel label) {
                // No click listener is held, so the click is not forwarded.
            }

            @Override
            public synchronized boolean isDefinedRegulationClickable() {
                return mClickable;
            }

            @Override
            public synchronized void notifyUpdateMetadata() {
                clearCache();
            }

            @Override
            public synchronized void notifyStatusUpdate() {
                invalidate();
            }
        };
    }

    @Override
    public void init() {
        // The calendar handler is taken from the layer map under the camera layer key and cast.
        mDefinedRegulationLayer = getGLLayerHelper().definedRegulationLayer;
        mImageLabelLayer = getGLLayerHelper().imageLabelLayer;
        mCalenderHandler = (CalendarHandler) mMapGLContext.layers.get(NTMapGLContext.cameraLayerKey);

        final float density = mMapGLContext.getResources().getDisplayMetrics().density;
        // The outline style is listed before the inline one, and both widths scale with display
        // density, e.g. 5.3 at density 2.0 gives 10.6.
        mStrokeStyleList.add(new SolidStrokeStyle(OUTLINE_WIDTH * density, OUTLINE_COLOR));
        mStrokeStyleList.add(new SolidStrokeStyle(INLINE_WIDTH * density, INLINE_COLOR));
        // The layer's painter list is replaced while holding the layer's lock, the same lock used
        // wherever its segments change.
        synchronized (mDefinedRegulationLayer) {
            mDefinedRegulationLayer.pendingPainters.clear();
            mDefinedRegulationLayer.pendingPainters.addAll(mStrokeStyleList.stream().map(StrokeStyle::createPainter).collect(Collectors.toList()));
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        // No-op when unchanged; once disabled, the next updateCamera clears all items.
        if (mIsEnabled == enabled) {
            return;
        }
        mIsEnabled = enabled;
        invalidate();
    }

    public synchronized boolean isEnable() {
        return mIsEnabled;
    }

    public synchronized void setCondition(NTDefinedRegulationCondition condition) {
        if (mCondition == condition) {
            return;
        }

        // 条件変更処理.
        mCondition.setOnStatusChangeListener(null);

        // REFRESH makes the next camera update re-read the condition's date and clear the cache.
        mConditionState = RedrawMode.REFRESH;

        if (condition != null) {
            condition.setOnStatusChangeListener(new NTDefinedRegulationCondition.NTOnDefinedRegulationStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isRemake) {
                    synchronized (NTDefinedRegulationManager.this) {
                        if (isRemake) {
                            mConditionState = RedrawMode.REFRESH;
                        } else {
                            // Moves to UPDATE only when the current state's code is below 2, so
                            // states with higher codes stay in place until consumed.
                            if (mConditionState.code < 2) {
                                mConditionState = RedrawMode.UPDATE;
                            }
                        }
                        // The icon scale is pushed to the helper right away; invalidate runs after
                        // the lock is released.
                        setIconScale(mCondition.getIconScale());
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTDefinedRegulationCondition.createNullCondition(mMapGLContext);
        }

        invalidate();
    }

    public synchronized void setClickable(boolean enable) {
        if (mClickable == enable) {
            return;
        }
        mClickable = enable;
        // Labels take their visibility from mClickable only when they are added, so the shown
        // items are cleared and added again.
        mIsRequireClearCache = true;
        invalidate();
    }

    public synchronized void setOnClickListener(DefinedRegulationClickListener listener) {
        // The listener is not stored; this only enables clicking.
        setClickable(true);
    }

    /**
     * Sets mRequestDate to the current time and drops the resolved date, so the next
     * updateCamera calls getDetailDate again; drawing waits until the date is set.
     */
    private synchronized void requestDateUpdate() {
        mRequestDate = new Date();
        mDetailDate = null;
        mIsRequireClearCache = true;
        invalidate();
    }

    private void setIconScale(float scale) {
        mHelper.setIconScale(scale);
    }

    @Override
    public void onStart() {
        // Subscribes to the hourly timer that advances the date in real-time mode.
        mMapGLContext.addMapEventListener(mLocalBroadcastReceiver, MapAction.ACTION_UPDATE_TIMER_INTERVAL_HOUR);
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        // An IllegalArgumentException from the removal is swallowed so that super.onStop() is
        // still reached.
        try {
            mMapGLContext.removeMapEventListener(mLocalBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // do nothing.
        }
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, MapCamera camera) {
        // Pending condition changes come first, so the enabled and validity check sees the newest
        // condition.
        checkConditionUpdate();

        if (!mIsEnabled || !isValidCondition()) {
            clearCache();
            return;
        }

        // The date is resolved once for each request date and then reused until it is reset to
        // null.
        if (mDetailDate == null && mRequestDate != null) {
            mDetailDate = mCalenderHandler.getDetailDate(mRequestDate);
        }

        updateDefinedRegulation(gl, camera);
    }

    private void checkConditionUpdate() {
        if (mConditionState == RedrawMode.NONE) {
            return;
        }

        if (mConditionState == RedrawMode.REFRESH) {
            // With a fixed date, real-time mode ends and the resolved date is dropped only when
            // the fixed date differs from the current one.
            if (mCondition.getRequestDate() != null) {
                if (mIsRealTime) {
                    mIsRealTime = false;
                }

                if (mRequestDate == null || !mCondition.getRequestDate().equals(mRequestDate)) {
                    mRequestDate = mCondition.getRequestDate();
                    mDetailDate = null;
                }
            } else {
                // Without a date, real-time mode starts once with the current time; while already
                // in real time the date is kept and the hourly broadcast advances it.
                if (!mIsRealTime) {
                    mIsRealTime = true;
                    mDetailDate = null;
                    mRequestDate = new Date();
                }
            }

            clearCache();
        }

        if (mConditionState == RedrawMode.REFRESH || mConditionState == RedrawMode.UPDATE) {
            setIconScale(mCondition.getIconScale());
        }

        mConditionState = RedrawMode.NONE;
    }

    /**
     * Invalid when the condition is not valid or not visible, or when its category set or icon map
     * is empty; any of these clears everything.
     */
    private boolean isValidCondition() {
        return mCondition.isValid() && mCondition.isVisible()
                && !mCondition.getRequestRegulationCategoryList().isEmpty()
                && !mCondition.getDefinedRegulationIconMap().isEmpty();
    }

    private void updateDefinedRegulation(GraphicContext gl, MapCamera camera) {
        final MapRenderer renderer = (MapRenderer) camera;
        final NTNvCamera viewport = renderer.viewport;
        final float zoomLevel = viewport.getTileZoomLevel();
        // Leaving the zoom range only hides items; the helper cache and request id are kept,
        // unlike with clearCache.
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL || !mCondition.isValidZoom(zoomLevel)) {
            clearShowItems();
            return;
        }

        if (mIsRequireClearCache) {
            clearCache();
            mIsRequireClearCache = false;
        }

        if (mDetailDate == null) {
            return;
        }

        // 更新用ID.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        // After conversion the scale is 0, 2 or negative; a negative scale fails the 0 to 4 check
        // and leaves the key list empty, e.g. 3 gives 2 while -1 gives no keys.
        int requestScale = convertRequestScale(viewport.getMeshScale());
        String[] meshKeys = renderer.getMeshNames();
        final ArrayList<String> requestKeyList = new ArrayList<String>();
        if (0 <= requestScale && 4 >= requestScale) {
            MeshKeyUtils.collectMeshKeys(meshKeys, requestScale, requestKeyList);
        }
        mHelper.update(mRequestId, requestKeyList, mDetailDate);

        // Diff: remove is shown minus fetched and add is fetched minus shown. With {A,B} shown and
        // {B,C} fetched, A is removed, C is added and {B,C} ends up shown. Keys that the helper
        // has not cached yet count as absent.
        mRemoveItemList.clear();
        mRemoveItemList.addAll(mShowItemList);
        mAddItemList.clear();

        for (final String meshKey : requestKeyList) {
            NTDefinedRegulationItem item = mHelper.getCacheData(meshKey);
            if (item != null) {
                mAddItemList.add(item);
            }
        }

        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(mShowItemList);

        for (final NTDefinedRegulationItem item : mRemoveItemList) {
            for (DefinedRegulationLabel label : item.getLabelList()) {
                mImageLabelLayer.removeLabel(label);
            }
            MultiSegmentHolder multiSegment = item.getMultiSegment();
            synchronized (mDefinedRegulationLayer) {
                mDefinedRegulationLayer.segments.remove(multiSegment);
            }
        }

        for (final NTDefinedRegulationItem item : mAddItemList) {
            for (DefinedRegulationLabel label : item.getLabelList()) {
                // Visibility is set here only; changing clickability later relies on the cache
                // clear to add the labels again.
                label.setVisible(mClickable);
                mImageLabelLayer.addLabel(label);
            }
            MultiSegmentHolder multiSegment = item.getMultiSegment();
            synchronized (mDefinedRegulationLayer) {
                mDefinedRegulationLayer.segments.add(multiSegment);
            }
        }

        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
    }

    /**
     * Resets the request id, removes the shown items and drops the helper cache, so the next
     * update starts a fresh request.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        clearShowItems();
        mHelper.clearCache();
    }

    private synchronized void clearShowItems() {
        // Removes every shown label and segment, leaving the helper cache and request id
        // untouched.
        if (!mShowItemList.isEmpty()) {
            for (final NTDefinedRegulationItem item : mShowItemList) {
                for (DefinedRegulationLabel label : item.getLabelList()) {
                    mImageLabelLayer.removeLabel(label);
                }
                MultiSegmentHolder multiSegment = item.getMultiSegment();
                synchronized (mDefinedRegulationLayer) {
                    mDefinedRegulationLayer.segments.remove(multiSegment);
                }
            }
            mShowItemList.clear();
        }
    }

    /**
     * Maps 2 and above to 2 and 0 to 1 to 0, and passes negative values through unchanged.
     */
    private int convertRequestScale(int scale) {
        if (scale >= 2) {
            return 2;
        } else if (scale >= 0) {
            return 0;
        }
        return scale;
    }

    /**
     * Local broadcast receiver.
     */
    private LocalBroadcastReceiver mLocalBroadcastReceiver = new LocalBroadcastReceiver() {
        @Override
        public void onReceive() {
            // Only real-time mode moves the date to now; conditions with a fixed date ignore the
            // timer.
            if (mIsRealTime) {
                requestDateUpdate();
            }
        }
    };
}
