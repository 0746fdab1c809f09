/*
 * Turns typhoon data from a loader into overlays on the map's typhoon layer, with the build done
 * off the render thread. On each camera update, updateCamera disposes items queued for removal,
 * then updateTyphoon clears the layer when the condition is hidden or the zoom is out of range.
 * Otherwise updateTyphoon gives the cycle a request id and hands any pending loader result to a
 * single background thread. That build makes a three-day and a five-day overlay for each valid
 * typhoon. The layer is then refilled from the current item, and data is fetched when nothing is
 * built or pending. clearCache resets the request id so that a build still running is discarded;
 * manager fields are guarded by the manager's lock, the layer list by its own.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import map.control.TyphoonCallback;

import app.traffic.CycloneCategory;
import app.traffic.TyphoonForecastType;

import app.map.render.MapCamera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.typhoon.TyphoonInput;
import app.typhoon.TyphoonOverlay;
import app.typhoon.TyphoonLayer;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.typhoon.tool.NTTyphoonItem;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTTyphoonManager extends NTAbstractGLManager {

    /**
     * Value of mRequestId meaning no cycle has started; clearCache sets it and updateTyphoon
     * replaces it with System.nanoTime().
     */
    private static final int NO_REQUEST_ID = -1;

    private TyphoonLayer mTyphoonLayer;
    /**
     * One thread, so at most one build runs at a time; after onDestroy shuts it down,
     * tryCreateItem submits nothing more.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    /**
     * A finished build is installed only if this still holds the id the build was started with.
     */
    private long mRequestId;
    /**
     * Items replaced by clearCache wait here until the next updateCamera disposes them with its GL
     * context.
     */
    private final List<NTTyphoonItem> mRemovedCacheList;
    private NTTyphoonItem mTyphoonCache;
    /**
     * Loader result waiting to be built; while non-null, updateTyphoon does not fetch again.
     */
    private NTTyphoonLoadData mCreateData;
    private NTTyphoonCondition mTyphoonCondition;
    /**
     * Set before a build is submitted and reset in its finally block, so a build that throws does
     * not block later ones.
     */
    private boolean mIsCreateBusy;

    private final INTTyphoonLoader mTyphoonLoader;
    private TyphoonCallback mTyphoonCallback;

    public NTTyphoonManager(NTMapGLContext mapContext,
            INTTyphoonLoader typhoonLoader) {
        super(mapContext);
        mTyphoonLoader = typhoonLoader;
        mRequestId = NO_REQUEST_ID;
        mRemovedCacheList = new ArrayList<NTTyphoonItem>();
    }

    /**
     * Overlays are keyed by name; each typhoon has one overlay per forecast type under the same
     * name, so the type filter leaves one rect per name. Returns an empty map when nothing is
     * built.
     */
    public synchronized Map<String, NTGeoRect> getBoundingRectMap(TyphoonForecastType forecastType) {

        Map<String, NTGeoRect> result = new HashMap<String, NTGeoRect>();
        if (mTyphoonCache == null) {
            return result;
        }

        List<TyphoonOverlay> typhoonOverlays = mTyphoonCache.getTyphoonList();
        for (TyphoonOverlay typhoon : typhoonOverlays) {
            if (typhoon.type == forecastType) {
                result.put(typhoon.name, typhoon.glTyphoon.getBoundingRect());
            }
        }

        return result;
    }

    @Override
    public void init() {
        // Must run before updateCamera, which reads mTyphoonLayer.
        mTyphoonLayer = mMapGLContext.renderContext.typhoonLayer;
    }

    @Override
    public synchronized void onDestroy() {
        // The current item only moves to the removed list here; nothing disposes it after this,
        // because disposal needs the GL context from updateCamera.
        clearCache();
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        // Do nothing.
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

        // Both the current and the removed items are unloaded but kept in place.
        if (mTyphoonCache != null) {
            mTyphoonCache.unload();
        }

        for (NTTyphoonItem removeCache : mRemovedCacheList) {
            removeCache.unload();
        }
    }

    @Override
    public synchronized void updateCamera(GraphicContext glContext, MapCamera mapCamera) {
        // Disposal happens here because this is where a GL context is available.
        for (NTTyphoonItem removeCache : mRemovedCacheList) {
            removeCache.dispose(glContext);
        }
        mRemovedCacheList.clear();
        updateTyphoon(mapCamera);
    }

    public synchronized void setTyphoonCallback(final TyphoonCallback callback) {
    }

    public synchronized void setTyphoonCondition(NTTyphoonCondition condition) {
        // A null condition is ignored and the previous one stays.
        if (condition == null) {
            return;
        }
        if (mTyphoonCondition != null) {
            // Detach the old condition so its status changes no longer reach this manager.
            mTyphoonCondition.setOnTyphoonStatusChangeListener(null);
        }

        mTyphoonCondition = condition;
        mTyphoonCondition.setOnTyphoonStatusChangeListener(new NTTyphoonCondition.NTOnTyphoonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean clear) {
                // clear=true drops the built data and refetches; otherwise the next update only
                // redraws with the data already held.
                if (clear) {
                    refreshTyphoon();
                } else {
                    invalidate();
                }
            }
        });

        // Data built under the previous condition is discarded.
        clearCache();
        invalidate();
    }

    public synchronized void refreshTyphoon() {
        clearCache();
        invalidate();
    }

    private void updateTyphoon(MapCamera mapCamera) {
        // The camera must be a MapRenderer, or this cast throws.
        NTNvCamera camera = ((MapRenderer) mapCamera).viewport;

        if (mTyphoonCondition == null) {
            return;
        }

        // Set visible.
        if (!mTyphoonCondition.isVisible()
                || !mTyphoonCondition.getZoomRange().contains(camera.getTileZoomLevel())) {
            // Only the layer is emptied; the cached item stays, so showing it again needs no
            // rebuild.
            synchronized (mTyphoonLayer.overlays) {
                mTyphoonLayer.overlays.clear();
            }
            return;
        }

        // The first update after clearCache starts a new cycle with a fresh id.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }

        // Example: on update 1, nothing is built or pending, so the fetch at the end sets
        // mCreateData from the loader's cache; update 2 submits the build here; its invalidate
        // leads to update 3, which copies the new overlays into the layer.
        tryCreateItem(mRequestId);

        // The layer is rebuilt on every update, holding the list's own lock for each access.
        synchronized (mTyphoonLayer.overlays) {
            mTyphoonLayer.overlays.clear();
        }
        // Overlays of both forecast types are added; the layer also receives the type chosen by
        // the condition.
        mTyphoonLayer.selectedPeriod = mTyphoonCondition.getForecastType();

        if (mTyphoonCache != null) {
            List<TyphoonOverlay> typhoonOverlays = mTyphoonCache.getTyphoonList();
            if (typhoonOverlays != null) {
                for (TyphoonOverlay typhoon : typhoonOverlays) {
                    if (typhoon == null) {
                        continue;
                    }
                    synchronized (mTyphoonLayer.overlays) {
                        mTyphoonLayer.overlays.add(typhoon);
                    }
                }
            }
        }

        // If the loader has no cached result, a request is queued, and later updates retry the
        // cache lookup.
        if (mTyphoonCache == null && mCreateData == null) {
            fetchTyphoonIfNeeded(mRequestId);
        }
    }

    private synchronized void clearCache() {
        // A running build compares against this id and disposes its result when the id has
        // changed.
        mRequestId = NO_REQUEST_ID;
        mCreateData = null;
        if (mTyphoonCache != null) {
            mRemovedCacheList.add(mTyphoonCache);
        }
        mTyphoonCache = null;
    }

    private void fetchTyphoonIfNeeded(final long requestId) {
        // Use the cached typhoon data if present, otherwise queue a request.
        NTTyphoonMainRequestParam param = new NTTyphoonMainRequestParam();
        // A cached result becomes pending build data tagged with the current id.
        NTTyphoonMainRequestResult result = mTyphoonLoader.getMainCacheData(param);
        if (result != null) {
            mCreateData = new NTTyphoonLoadData(requestId, result);
        } else {
            mTyphoonLoader.addMainRequestQueue(param);
        }
    }

    private void tryCreateItem(final long requestId) {
        // Runs under the manager's lock from updateTyphoon.
        if (mIsCreateBusy) {
            return;
        }

        if (mCreateData == null) {
            return;
        }

        if (mCreateExecutor.isShutdown()) {
            return;
        }

        mIsCreateBusy = true;
        mCreateExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the executor thread.
                    createTyphoonItem(requestId);
                } finally {
                    mIsCreateBusy = false;
                }
                // Asks for another update so updateTyphoon copies the new overlays into the layer.
                invalidate();
            }
        });
    }

    /**
     * 台風情報セット
     */
    private void createTyphoonItem(final long requestId) {
        NTTyphoonLoadData createData;

        // The lock is held only to read and to install; the overlays are built outside it.
        synchronized (this) {
            createData = mCreateData;
            if (createData == null) {
                return;
            }
        }

        // Pending data from an older cycle is dropped without building.
        if (requestId != createData.getRequestId()) {
            mCreateData = null;
            return;
        }

        NTTyphoonMainRequestResult result = createData.getResult();
        List<NTTyphoonData> typhoonList = result.getMainInfo().getTyphoonList();

        // 台風情報のアイコン識別値設定
        Map<CycloneCategory, Integer> iconIdentifierMap = mTyphoonCondition.getIconMap();

        NTDatum datum = this.mMapGLContext.renderContext.datumSettings.datum;
        // Keyed by typhoon id in input order; a repeated id replaces the earlier overlay but keeps
        // its original position.
        Map<String, TyphoonOverlay> threeDaysTyphoonMap = new LinkedHashMap<String, TyphoonOverlay>();
        Map<String, TyphoonOverlay> fiveDaysTyphoonMap = new LinkedHashMap<String, TyphoonOverlay>();
        for (NTTyphoonData typhoon : typhoonList) {
            if (!isValidTyphoonData(typhoon)) {
                continue;
            }

            /* 3日間 */

            NTMapGLContext threeDaysContext = mMapGLContext;
            List<Integer> threeDaysCoordinates = typhoon.getCurrentData().getCenterCoordinate();
            String name = typhoon.getTyphoonName().getId();
            TyphoonForecastType type = TyphoonForecastType.THREE_DAYS;
            TimeZone timeZone = TyphoonOverlay.TOKYO_TIME_ZONE;

            CycloneCategory strength;
            int typhoonClassId = typhoon.getCurrentData().getTyphoonClassId();
            // Class ids 1 and 3 both map to TROPICAL_DEPRESSION, and any id outside 0–4 maps to
            // NONE; for example, id 4 gives EXTRA_TROPICAL_CYCLONE.
            switch (typhoonClassId) {
                case 0:
                    strength = CycloneCategory.TYPHOON;
                    break;
                case 1:
                    strength = CycloneCategory.TROPICAL_DEPRESSION;
                    break;
                case 2:
                    strength = CycloneCategory.HURRICANE;
                    break;
                case 3:
                    strength = CycloneCategory.TROPICAL_DEPRESSION;
                    break;
                case 4:
                    strength = CycloneCategory.EXTRA_TROPICAL_CYCLONE;
                    break;
                default:
                    strength = CycloneCategory.NONE;
                    break;
            }

            Integer number = typhoon.getTyphoonName().getNumbering();

            // Null when the condition's icon map has no entry for this category.
            Integer identifer = iconIdentifierMap.get(strength);
            TyphoonInput input = new TyphoonInput();
            input.context = threeDaysContext;
            input.datum = datum;
            input.centerCoordinates = threeDaysCoordinates;
            input.name = name;
            input.type = type;
            input.number = number;
            input.strength = strength;
            input.iconResId = identifer;
            input.labelFormat = mTyphoonCondition.getNumberFormat();
            input.sweptPaths = typhoon.getSweptPath();
            List<Integer> stormAreaCoordinates = typhoon.getCurrentData().getStormCircleCoordinate();
            Integer stormRadius = typhoon.getCurrentData().getStormCircleRadius();
            input.stormAreaCoordinates = stormAreaCoordinates;
            input.stormRadius = stormRadius;
            List<Integer> galeAreaCoordinates = typhoon.getCurrentData().getGaleCircleCoordinate();
            Integer galeRadius = typhoon.getCurrentData().getGaleCircleRadius();
            input.galeAreaCoordinates = galeAreaCoordinates;
            input.galeRadius = galeRadius;
            input.forecasts = typhoon.getForecastList();
            input.dateFormat = mTyphoonCondition.getDateFormat();

            // The three-day overlay uses the forecast list as given.
            TyphoonOverlay threeDaysTyphoon = new TyphoonOverlay(input);
            threeDaysTyphoonMap.put(typhoon.getTyphoonName().getId(), threeDaysTyphoon);

            /* 5日間 */

            NTMapGLContext fiveDaysContext = this.mMapGLContext;
            // The five-day overlay repeats the current-position data and differs in type and in
            // its merged forecast list.
            List<Integer> fiveDaysCoordinates = typhoon.getCurrentData().getCenterCoordinate();
            String fiveDaysName = typhoon.getTyphoonName().getId();
            TyphoonForecastType fiveDaysType = TyphoonForecastType.FIVE_DAYS;
            TyphoonInput input2 = new TyphoonInput();
            input2.context = fiveDaysContext;
            input2.datum = datum;
            input2.centerCoordinates = fiveDaysCoordinates;
            input2.name = fiveDaysName;
            input2.type = fiveDaysType;

            Integer fiveDaysNumber = typhoon.getTyphoonName().getNumbering();

            Integer fiveDaysIdentifer = iconIdentifierMap.get(strength);
            input2.number = fiveDaysNumber;
            input2.strength = strength;
            input2.iconResId = fiveDaysIdentifer;
            input2.labelFormat = mTyphoonCondition.getNumberFormat();
            input2.sweptPaths = typhoon.getSweptPath();
            List<Integer> fiveDaysStormAreaCoordinates = typhoon.getCurrentData().getStormCircleCoordinate();
            Integer fiveDaysStormRadius = typhoon.getCurrentData().getStormCircleRadius();
            input2.stormAreaCoordinates = fiveDaysStormAreaCoordinates;
            input2.stormRadius = fiveDaysStormRadius;
            List<Integer> fiveDaysGaleAreaCoordinates = typhoon.getCurrentData().getGaleCircleCoordinate();
            Integer fiveDaysGaleRadius = typhoon.getCurrentData().getGaleCircleRadius();
            input2.galeAreaCoordinates = fiveDaysGaleAreaCoordinates;
            input2.galeRadius = fiveDaysGaleRadius;
            // Five-day entries are appended after the three-day ones (see
            // createFiveDaysForecastList).
            input2.forecasts = createFiveDaysForecastList(typhoon.getFiveDaysForecastList(), typhoon.getForecastList());
            input2.dateFormat = mTyphoonCondition.getDateFormat();

            TyphoonOverlay fiveDaysTyphoon = new TyphoonOverlay(input2);
            fiveDaysTyphoonMap.put(typhoon.getTyphoonName().getId(), fiveDaysTyphoon);
        }

        // NTTyphoonItem生成
        NTTyphoonItem tempTyphoonCache = new NTTyphoonItem();
        // All three-day overlays go in before any five-day overlay.
        for (TyphoonOverlay threeDaysTyphoon : threeDaysTyphoonMap.values()) {
            tempTyphoonCache.addTyphoon(threeDaysTyphoon);
        }
        for (TyphoonOverlay fiveDaysTyphoon : fiveDaysTyphoonMap.values()) {
            tempTyphoonCache.addTyphoon(fiveDaysTyphoon);
        }

        synchronized (this) {
            // If clearCache ran during the build, the id no longer matches, and the new item is
            // disposed with no GL context.
            if (mRequestId == requestId) {
                mTyphoonCache = tempTyphoonCache;
            } else {
                tempTyphoonCache.dispose(null);
            }
            // Clearing this in both branches lets updateTyphoon fetch again when nothing is
            // installed.
            mCreateData = null;
        }

    }

    private List<NTTyphoonForecastData> createFiveDaysForecastList(List<NTTyphoonForecastData> fiveDaysList, List<NTTyphoonForecastData> threeDaysList) {
        // When only one list is present, it is returned as is rather than copied. A null three-day
        // list paired with an empty five-day list reaches the next branch and returns null.
        if (fiveDaysList == null && threeDaysList == null) {
            return new ArrayList<NTTyphoonForecastData>();
        } else if (fiveDaysList == null || fiveDaysList.isEmpty()) {
            return threeDaysList;
        } else if (threeDaysList == null || threeDaysList.isEmpty()) {
            return fiveDaysList;
        } else {
            List<NTTyphoonForecastData> mergeList = new ArrayList<NTTyphoonForecastData>(threeDaysList);

            // The merge keeps every three-day entry and takes from the five-day list only entries
            // dated strictly after the last three-day date.
            Date lastDate = mergeList.get(mergeList.size() - 1).getDate();
            if (lastDate == null) {
                // A null last date yields an empty list, so no forecasts are shown at all.
                return new ArrayList<NTTyphoonForecastData>();
            }

            for (NTTyphoonForecastData forecastData : fiveDaysList) {
                // Example: three-day dates at +0h, +24h and +48h; five-day entries at +48h, +72h,
                // +96h and one with a null date; only +72h and +96h are appended.
                if (forecastData.getDate() != null && forecastData.getDate().after(lastDate)) {
                    mergeList.add(forecastData);
                }
            }

            return mergeList;
        }
    }

    private boolean isValidTyphoonData(NTTyphoonData typhoon) {
        if (typhoon == null) {
            return false;
        }

        if (typhoon.getTyphoonName() == null || typhoon.getCurrentData() == null) {
            return false;
        }

        if (typhoon.getTyphoonName().getId() == null) {
            return false;
        }

        List<Integer> coordinateList = typhoon.getCurrentData().getCenterCoordinate();
        // At least two center values are required; any values beyond two are not checked.
        if (coordinateList == null || coordinateList.size() < 2) {
            return false;
        }

        return true;
    }
}
