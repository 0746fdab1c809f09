/*
 * Keeps the snow cover layer filled with observed snow cover points grouped by cover level. On
 * each camera update, if the layer is visible and holds no data, it asks the loader for cached
 * main data. On a hit it buckets the observation locations by level, hands the map to the layer
 * under the layer's lock, and redraws. On a miss it queues a request so a later camera update can
 * pick up the result. clearCache, called from refresh and onStop, nulls the layer's map so the
 * next visible camera update fetches again. init must run first because every other path locks the
 * layer.
 */
package com.sysazo.components.map3.render.manager.snowcover;

import map.control.SnowCoverCallback;

import app.traffic.CoverDistance;

import app.render.gl.GraphicContext;

import map.snow.SnowCoverLayer;

import app.map.render.MapCamera;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverData;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NTSnowCoverManager extends NTAbstractGLManager {

    private final INTSnowCoverLoader mSnowCoverLoader;

    private SnowCoverLayer mSnowCoverLayer;

    private SnowCoverCallback mCallback;

    public NTSnowCoverManager(NTMapGLContext mapGLContext, INTSnowCoverLoader loader) {
        super(mapGLContext);
        mSnowCoverLoader = loader;
    }

    private void fetchSnowCoverIfNeeded() {
        NTSnowCoverMainRequestParam request = new NTSnowCoverMainRequestParam();
        NTSnowCoverMainRequestResult result = mSnowCoverLoader.getMainCacheData(request);
        if (result != null) {
            NTDatum datum = mMapGLContext.renderContext.datumSettings.datum;
            NTSnowCoverParseData data = result.getMainInfo().getParseData();
            // Every level gets an empty list up front, so the lookup below never returns null and
            // levels with no points still appear in the map.
            Map<CoverDistance, List<NTSnowCoverData.NTAnimationLocation>> snowCoverMap = new EnumMap<>(CoverDistance.class);
            for (CoverDistance CoverDistance : CoverDistance.values()) {
                snowCoverMap.put(CoverDistance, new LinkedList<NTSnowCoverData.NTAnimationLocation>());
            }
            if (data.getObservationList() != null) {
                data.getObservedTime();
                for (NTSnowCoverParseData.Observation observation : data.getObservationList()) {
                    int cover = observation.getCover();
                    // 積雪量が閾値以上となる最初の段階を選ぶ
                    CoverDistance level = CoverDistance.COVER_NONE;
                    for (CoverDistance check : CoverDistance.values()) {
                        if (cover >= check.centimeters) {
                            level = check;
                            break;
                        }
                    }
                    if (level != CoverDistance.COVER_NONE) {
                        NTGeoLocation location = observation.getLocation();
                        // Locations are converted when the map uses the Tokyo datum, so the points
                        // match that datum.
                        if (datum == NTDatum.TOKYO) {
                            location = NTLocationUtil.changedLocationTokyo(location);
                        }
                        List locationList = (List) snowCoverMap.get(level);
                        NTSnowCoverData.NTAnimationLocation animationLocation = new NTSnowCoverData.NTAnimationLocation(location);
                        animationLocation.startTime = 0L;
                        locationList.add(animationLocation);
                    }
                }
            }
            // The map is swapped and the layer updated under the layer's lock, the same lock that
            // clearCache and updateSnowCover take.
            synchronized (mSnowCoverLayer) {
                mSnowCoverLayer.snowCoverMap = snowCoverMap;
                mSnowCoverLayer.updateLayer();
            }
            invalidate();
        } else {
            // On a cache miss nothing is stored, so the layer's map stays null and the next
            // visible camera update tries the cache again.
            mSnowCoverLoader.addMainRequestQueue(request);
        }
    }

    private void clearCache() {
        synchronized (mSnowCoverLayer) {
            mSnowCoverLayer.snowCoverMap = null;
            mSnowCoverLayer.updateLayer();
        }
    }

    private void updateSnowCover() {
        // A hidden layer never triggers a fetch.
        if (!mSnowCoverLayer.visible) {
            return;
        }
        boolean hasData = false;
        synchronized (mSnowCoverLayer) {
            // Only the null check runs under the layer lock; the fetch happens after the lock is
            // released.
            hasData = mSnowCoverLayer.snowCoverMap != null;
        }
        if (hasData) {
            return;
        }
        fetchSnowCoverIfNeeded();
    }

    @Override
    public void init() {
        mSnowCoverLayer = mMapGLContext.renderContext.snowCoverLayer;
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Clearing here means data is fetched again on the next visible camera update after the
        // stop.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(GraphicContext g, MapCamera cam) {
        // Runs on each camera change and returns early at the null check once data is present.
        updateSnowCover();
    }

    public synchronized void refresh() {
        // Only clears; the refetch waits for the next visible camera update.
        clearCache();
    }

    public synchronized void setSnowCoverCallback(SnowCoverCallback callback) {
    }
}
