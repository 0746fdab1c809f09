/*
 * Adapts the library's positioning calls to a V2 positioning controller. Requests such as
 * road-type changes, cache size, map matching and online mode become Handler messages queued on
 * the engine or on its settings handler, and the engine calls back into this object as its result
 * and route-match listener. Each location result arrives in onUpdateLocation, which saves the raw
 * GPS fix and settles any pending road-type change. It then notifies the listener directly, or
 * first runs route matching on the route-match worker. Most methods dereference mPositioning
 * without a null check, so they must not run after destroy.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTMapMatchCondition;
import com.sysazo.components.positioning2.location.NTMapMatchResult;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTPositioningRoadType;
import com.sysazo.components.positioning2.location.NTPositioningRoute;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.positioning2.location.CacheResult;
import com.sysazo.components.positioning2.location.Destroyable;
import com.sysazo.components.positioning2.location.PositioningSettings;
import com.sysazo.components.positioning2.location.RequestParams;
import com.sysazo.components.positioning2.location.ResultCode;
import com.sysazo.components.positioning2.location.RouteMatchTask;
import com.sysazo.components.positioning2.location.SensorLogParser;
import com.sysazo.components.positioning2.location.CacheSizeListener;
import com.sysazo.components.positioning2.location.LocationSensorManager;
import com.sysazo.components.positioning2.location.PositioningController;
import com.sysazo.components.positioning2.location.PositioningErrorType;
import com.sysazo.components.positioning2.location.PositioningResultListener;
import com.sysazo.components.positioning2.location.RouteMatchController;
import com.sysazo.components.positioning2.location.RouteMatchListener;
import com.sysazo.components.positioning2.location.RouteMatchState;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTSearchVersion;
import com.sysazo.libra.setting.LibraPositioningDynamicSetting;
import com.sysazo.libra.setting.LibraPositioningStarterSetting;
import com.sysazo.libra.util.LibraLog;
import com.sysazo.libra.util.LibraUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import evmetro.EvmeTroOption;
import location.provider.LocationController;
import location.provider.LocationProvider;

/**
 * V2の測位処理を行うハンドラクラス.
 */
final class LibraPositioning2Handler extends LibraPositioningHandler implements PositioningResultListener, RouteMatchListener {

    /**
     * Log tag for warnings written by this handler.
     */
    private static final String Tag = LibraLog.GetLogTag(LibraPositioning2Handler.class);

    /**
     * Owns the engine, sensor controller, log parser and looper used by every request; null once
     * destroy has run.
     */
    private PositioningController mPositioning;
    /**
     * Created lazily by setRouteMatchSearchResult. While null, each location result is passed
     * straight to the listener.
     */
    private RouteMatchController mRouteMatch;
    /**
     * Map-format provider handed to map matching in updateDynamicSetting; this handler destroys it
     * in destroy.
     */
    private Destroyable mMFormatProvider;

    /**
     * The road type of the single outstanding change request; non-null means a request is in
     * flight and new requests are refused.
     */
    private LibraRoadType mChangingRoadType;

    /**
     * The positioning controller and format provider come in ready-made; this handler takes
     * ownership and destroys both later.
     */
    public LibraPositioning2Handler(final Context context,
                                    final LibraTransportation transportation,
                                    final LibraSelroRix log,
                                    final NTDatum datum,
                                    final PositioningController positioning,
                                    final Destroyable formatProvider) {
        super(context, transportation, log, datum);

        mPositioning = positioning;
        // This handler becomes the engine's callback target until destroy detaches it.
        mPositioning.positioningEngine.resultListener = this;

        mMFormatProvider = formatProvider;
    }

    @Override
    public void destroy() {
        // Route matching is torn down first, while mPositioning is still valid.
        deleteRouteMatchSearchResult();

        if (mPositioning != null) {
            // Message 1 is queued to the engine before the listener reference is cleared.
            mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(1));
            mPositioning.positioningEngine.resultListener = null;
            // The sensor controller is stopped only if it is running, but it is destroyed in every
            // case.
            if (mPositioning.sensorController.isRunning()) {
                mPositioning.sensorController.stop();
            }
            mPositioning.sensorController.destroy();
        }
        // Clearing the fields lets a second destroy call skip both teardown blocks.
        mPositioning = null;

        if (mMFormatProvider != null) {
            mMFormatProvider.destroy();
        }
        mMFormatProvider = null;
    }

    @Override
    public void setSmartlineOperationMode(LibraOperationMode mode) {
    }

    @Override
    public boolean isCheckPassViaSpotExisted() {
        // The V2 engine supports via-spot checks, so this is constant.
        return true;
    }

    @Override
    public boolean isCheckLogSimulationExisted() {
        // Log simulation is always available through the controller's parser.
        return true;
    }

    @Override
    public boolean requestChangeRoadType(final LibraRoadType libraRoadType) {
        // Example: asking for HIGHWAY while LOCAL is pending fails with RUNNING, and LOCAL stays
        // pending.
        if (mChangingRoadType != null) {
            mListener.onFailedChangeRoadType(libraRoadType, LibraResultCode.RUNNING);
            return false;
        }
        // Set before the message is sent so the engine's reply can find it; it is rolled back if
        // queuing fails.
        mChangingRoadType = libraRoadType;

        final NTPositioningRoadType roadType = libraRoadType.toPositioning2RoadType();
        // Message 31 carries the converted road type. The outcome arrives later through
        // onUpdateLocation or onPositioningError.
        boolean isChangeRoadType = mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(31, roadType));
        if (!isChangeRoadType) {
            mChangingRoadType = null;
            mListener.onFailedChangeRoadType(libraRoadType, LibraResultCode.UNKNOWN);
            return false;
        }
        // True only means the request was queued, not that the road type changed.
        return true;
    }

    @Override
    public boolean changeMFormatCacheSize(final int sizeMega) {
        // The callback maps results by enum ordinal: the first constant completes, the second
        // reports DATA_ACCESS_ERROR and any other reports UNKNOWN, so reordering CacheResult
        // changes which callback fires.
        CacheSizeListener callback = new CacheSizeListener() {
            @Override
            public void onCacheSizeChanged(CacheResult result) {
                // 変更結果を列挙子の並び順で判定する
                switch (result.ordinal()) {
                    case 0:
                        mListener.onCompletedChangeMFormatCacheSize(sizeMega);
                        break;
                    case 1:
                        mListener.onFailedChangeMFormatCacheSize(sizeMega, LibraResultCode.DATA_ACCESS_ERROR);
                        break;
                    default:
                        mListener.onFailedChangeMFormatCacheSize(sizeMega, LibraResultCode.UNKNOWN);
                        break;
                }
            }
        };
        // The cache size request goes to the handler of the engine's settings, not to the engine itself.
        Handler handler = mPositioning.positioningEngine.settings.handler;
        // Message 21 carries the size in megabytes as arg1 and the callback as obj. The method
        // returns true at once, and the real outcome comes only through the callback.
        handler.sendMessage(handler.obtainMessage(21, sizeMega, 0, callback));
        return true;
    }

    @Override
    public void setRouteMatchSearchResult(final RouteResultStore routeSearchResult,
                                          final NTRoutePosition position) {
        // A store without a route result yields null, and the call is then ignored.
        NTPositioningRoute positioningRoute = createPositioningRoute(routeSearchResult, position);
        if (positioningRoute == null) {
            return;
        }

        if (mPositioning == null) {
            return;
        }

        // The via-spot settings are read from the dynamic setting only when the controller is
        // created; later changes come through updateDynamicSetting.
        if (mRouteMatch == null) {
            mRouteMatch = new RouteMatchController(mPositioning);
            LibraPositioningDynamicSetting setting = (LibraPositioningDynamicSetting) getCurrentDynamicSetting();
            mRouteMatch.setViaSpotCheckEnabled(setting.isCheckPassViaSpotEnabled());
            mRouteMatch.setPassedNearbyDistance(setting.getMaxDistancePassedNearbyViaSpot());
            mRouteMatch.setCheckAwayDistance(setting.getCheckAwayFromViaSpotDistance());
        }
        // Task kind 0 carries a route, whereas onUpdateLocation submits kind 1 with a positioning
        // result.
        mRouteMatch.runSync(new RouteMatchTask(mRouteMatch, positioningRoute, 0));
    }

    @Override
    public void onCompleteRouteMatch(NTPositioningResult positioningResult, NTRouteMatchResult matchResult) {
        // Route-match completions use the same notification path as plain location updates.
        notifyUpdateLocation(positioningResult, matchResult);
    }

    @Override
    public void onRouteMatchStateChanged(RouteMatchState previousState, RouteMatchState newState) {
        // do nothing.
    }

    @Override
    public void deleteRouteMatchSearchResult() {
        // After this, the next route set creates a fresh controller with the current settings.
        if (mRouteMatch != null) {
            mRouteMatch.destroy();
            mRouteMatch = null;
        }
    }

    @Override
    public boolean resetCheckPassViaSpot() {
        // Returns true only when via-spot checking is enabled and a route-match controller exists.
        LibraPositioningDynamicSetting setting = (LibraPositioningDynamicSetting) getCurrentDynamicSetting();
        if (setting.isCheckPassViaSpotEnabled() && mRouteMatch != null) {
            mRouteMatch.resetViaSpotCheck();
            return true;
        }
        return false;
    }

    private static NTPositioningRoute createPositioningRoute(RouteResultStore routeSearchResult,
                                                             NTRoutePosition position) {
        // A missing search version becomes an empty map-format version string.
        NTSearchVersion version = routeSearchResult.searchVersion;
        NTNvRouteResult result = routeSearchResult.routeResult;
        if (result == null) {
            return null;
        }

        // The route is built from the handle of the result's route.
        NTPositioningRoute route = new NTPositioningRoute(
                result.getTheRoute().handle,
                (version == null) ? "" : version.getMFormatVersion(), routeSearchResult.isFollowRoad());

        // Without a position the route keeps its default index; otherwise sub-route, link and
        // coordinate indices are set.
        if (position != null) {
            route.setRoutePositionIndex((int) position.getSubRouteIndex(), (int) position.getLinkIndex(), (int) position.getCoordIndex());
        }

        return route;
    }

    @Override
    public void executeStartPositioning(final LibraPositioningStarterSetting setting) {
        // 測位時プロバイダの変更.
        LocationSensorManager module = mPositioning.sensorController;
        // The GPS and FUSED providers are resumed or paused to match this start setting on every
        // start.
        if (module != null) {
            if (setting.isGpsProviderEnabled()) {
                module.locationController.resumeProvider(LocationProvider.GPS);
            } else {
                module.locationController.pauseProvider(LocationProvider.GPS);
            }
            if (setting.isFusedLocationProviderEnabled()) {
                module.locationController.resumeProvider(LocationProvider.FUSED);
            } else {
                module.locationController.pauseProvider(LocationProvider.FUSED);
            }
            // In exclusive mode, FUSED is resumed again whenever the module has not started, even
            // when the setting just above paused it.
            if (setting.isFusedLocationProviderExclusive()) {
                // The exclusive setting changes preferFused only while module.started is false and
                // locationService.isActive() is false. Otherwise it keeps its previous value.
                if (!module.started) {
                    module.locationController.resumeProvider(LocationProvider.FUSED);
                    LocationController locationService = module.locationController;
                    if (!locationService.isActive()) {
                        locationService.preferFused = true;
                    }
                }
            } else {
                if (!module.started) {
                    LocationController locationService = module.locationController;
                    if (!locationService.isActive()) {
                        locationService.preferFused = false;
                    }
                }
            }
        }

        // 最後の測位位置データから初期位置を設定.
        NTGeoLocation lastLocation = getLastLocation();
        // The start location is the last saved location, falling back to the setting's initial
        // location when none is saved.
        if (lastLocation == null) {
            lastLocation = setting.getInitialLocation();
        }

        // The exclusion flags must be set before they are copied into the engine settings below and before the
        // location module starts.
        mPositioning.expressLinkExcluded = setting.isExpressLinkExcluded();
        mPositioning.generalLinkExcluded = setting.isGeneralLinkExcluded();
        mPositioning.carOnlyLinkExcluded = setting.isCarOnlyLinkExcluded();

        // lastKnownLocation is assigned before message 100 is queued.
        mPositioning.positioningEngine.lastKnownLocation = lastLocation;
        // Message 100 carries the sensor controller's own last location, while lastKnownLocation
        // holds the library-side location chosen above.
        mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(100, mPositioning.sensorController.getLastLocation()));

        mPositioning.positioningEngine.settings.excludeExpressRoad = mPositioning.expressLinkExcluded;
        mPositioning.positioningEngine.settings.excludeGeneralRoad = mPositioning.generalLinkExcluded;
        mPositioning.positioningEngine.settings.carOnlyLinkExcluded = mPositioning.carOnlyLinkExcluded;

        // Sensors start in the engine's transport mode on the controller's looper, and the engine
        // is the data sink.
        mPositioning.sensorController.start(mPositioning.positioningEngine.settings.transportMode, mPositioning.looper, mPositioning.positioningEngine);

        // startLogSimulation reads this flag to decide whether device positioning must be stopped
        // first.
        mPositioning.hasActiveRequest = true;

        // If a log simulation is running, starting positioning calls the same resume that
        // stopLogSimulation uses.
        if (mPositioning.parser.isRunning()) {
            mPositioning.resume();
        }
    }

    @Override
    public void onChangedLocationAvailability(final LocationProvider providerType,
                                              final boolean isAvailable) {
        // Providers with no LibraLocationType mapping are dropped without notice.
        LibraLocationType libraLocationType = LibraLocationType.valueOf(providerType);
        if (libraLocationType != null) {
            mListener.onChangedLocationAvailability(libraLocationType, isAvailable);
        }
    }

    @Override
    public void setForceDevicePosture(final positioning.DevicePosture devicePosture) {

    }

    @Override
    public int enableUseEvmeTroSpeed(final EvmeTroOption option) {
        LocationSensorManager evmeTroSpeedProvider = mPositioning.sensorController;
        if (evmeTroSpeedProvider != null) {
            // The shipped build fails here (R8 left `throw null` after creating an EV-speed sensor
            // class that is in no part of the tree); nothing in the app calls this.
            throw null;
        }
        // 9999 is returned when positioning has no sensor controller.
        return LibraResultCode.UNKNOWN;
    }

    @Override
    public void disableUseEvmeTroSpeed() {
        LocationSensorManager module = mPositioning.sensorController;
        if (module != null) {
            // NaN marks both speeds as unavailable.
            module.evmeTroRawSpeedMps = Float.NaN;
            module.evmeTroDisplaySpeedMps = Float.NaN;
        }
    }

    @Override
    public void enableOnlineCommunication() {
        // Message 121 enables online communication and message 120 disables it. Both are only
        // queued to the engine.
        mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(121));
    }

    @Override
    public void disableOnlineCommunication() {
        mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(120));
    }

    @Override
    public boolean isOnlineCommunicationEnabled() {
        // Reads the engine's flag directly and sends no message.
        return mPositioning.positioningEngine.active;
    }

    @Override
    public boolean startLogSimulation(final File logFile) {
        // The replay cycle comes from the registered starter setting.
        LibraPositioningStarterSetting setting = (LibraPositioningStarterSetting) getRegisterStarterSetting();
        int cycleMilliSec = setting.getLogSimulationCycleMilliSec();
        SensorLogParser logSimulator = mPositioning.parser;
        Handler simulatorHandler = logSimulator.handler;
        // When the parser already has a handler, the interval goes to it as message 32. Otherwise
        // the field is set directly.
        if (simulatorHandler != null) {
            simulatorHandler.sendMessage(simulatorHandler.obtainMessage(32, Integer.valueOf(cycleMilliSec)));
        } else {
            logSimulator.intervalMillis = cycleMilliSec;
        }

        boolean isStarted = false;
        // If a simulation is already running, nothing is reloaded and the method returns false.
        if (!mPositioning.parser.isRunning()) {
            boolean isLoaded;
            // The file is loaded only while the parser has no handler. If a handler exists,
            // loading is skipped and the method returns false.
            if (logSimulator.handler == null) {
                logSimulator.pendingEntries.clear();
                logSimulator.sampleCount = 0;
                try {
                    // Every line of the file is buffered into pendingEntries, after the old
                    // entries and the sample count have been reset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(logFile)));
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            logSimulator.pendingEntries.add(line);
                        }
                    } finally {
                        reader.close();
                    }
                    // 先頭行がヘッダーのログは旧日本測地系とみなす
                    logSimulator.datum = logSimulator.pendingEntries.isEmpty() ? NTDatum.WGS84
                            : TextUtils.equals(((String) logSimulator.pendingEntries.get(0)).split(",", -1)[0], "Header") ? NTDatum.TOKYO : NTDatum.WGS84;
                    isLoaded = true;
                } catch (IOException e) {
                    logSimulator.pendingEntries.clear();
                    e.printStackTrace();
                    isLoaded = false;
                }
            } else {
                isLoaded = false;
            }

            if (isLoaded) {
                // Device positioning is stopped before the simulator starts, and only if it was
                // started. The flag hasActiveRequest is left set here.
                if (mPositioning.hasActiveRequest) {
                    mPositioning.sensorController.stop();
                    // Message 13 is queued after the sensors stop.
                    mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(13));
                }
                // The parser replays the loaded lines into the engine on the controller's looper.
                mPositioning.parser.start(mPositioning.looper, mPositioning.positioningEngine);
                isStarted = true;
            }
        }
        return isStarted;
    }

    @Override
    public boolean stopLogSimulation() {
        // The result of resume is returned as the stop result.
        return mPositioning.resume();
    }

    @Override
    public void executeStopPositioning() {
        // Clearing hasActiveRequest stops a later log simulation from stopping device positioning again.
        mPositioning.sensorController.stop();
        mPositioning.hasActiveRequest = false;
    }

    @Override
    public void updateDynamicSetting(final LibraPositioningDynamicSetting setting) {
        // All setting changes below are queued on the settings handler, except the sensor and lane
        // fields, which are also written directly.
        PositioningSettings controller = mPositioning.positioningEngine.settings;
        // Map matching gets a provider only for CAR or BIKE with map matching enabled. When a
        // provider exists but the datum is not TOKYO, nothing is sent and mapMatchEnabled keeps its
        // previous value.
        Destroyable provider = mTransportation == LibraTransportation.CAR || mTransportation == LibraTransportation.BIKE
                ? (setting.isMapMatchEnabled() ? mMFormatProvider : null)
                : null;
        // Example: WALK with map matching enabled gets no provider, so message 12 is sent and
        // mapMatchEnabled becomes false. CAR with matching enabled and a TOKYO datum sends message
        // 11 with the provider.
        if (provider == null) {
            controller.handler.sendMessage(controller.handler.obtainMessage(12));
            controller.mapMatchEnabled = false;
        } else if (controller.datum == NTDatum.TOKYO) {
            controller.handler.sendMessage(controller.handler.obtainMessage(11, provider));
            controller.mapMatchEnabled = true;
        }

        // Messages 61 and 62 switch the initial direction on or off, and 51 and 52 do the same for
        // 3D map matching.
        if (setting.isInitialDirectionEnabled()) {
            controller.handler.sendMessage(controller.handler.obtainMessage(61));
        } else {
            controller.handler.sendMessage(controller.handler.obtainMessage(62));
        }

        if (setting.is3DMapMatchingEnabled()) {
            controller.handler.sendMessage(controller.handler.obtainMessage(51));
        } else {
            controller.handler.sendMessage(controller.handler.obtainMessage(52));
        }
        LocationSensorManager obd2speedDataProvider = mPositioning.sensorController;
        if (obd2speedDataProvider != null) {
            // The OBD2 flag is written only when a sensor controller exists.
            obd2speedDataProvider.useObd2SpeedData = setting.isUseOBD2SpeedData();
        }
        // useLaneNumInfo is stored before it is sent as 1 or 0, so the field and the queued message agree.
        controller.useLaneNumInfo = setting.isUseLaneNumInfo();
        controller.handler.sendMessage(controller.handler.obtainMessage(22, controller.useLaneNumInfo ? 1 : 0, 0));

        // Example: BIKE with the autonomous sensor enabled still sends 0; only CAR can send 1.
        int autonomousSensor = mTransportation == LibraTransportation.CAR
                && setting.isAutonomousSensorEnabled() ? 1 : 0;
        controller.handler.sendMessage(controller.handler.obtainMessage(110, autonomousSensor, 0));

        // Settings reach an existing route-match controller here. A controller created later reads
        // them itself at creation.
        if (mRouteMatch != null) {
            mRouteMatch.setViaSpotCheckEnabled(setting.isCheckPassViaSpotEnabled());
            mRouteMatch.setPassedNearbyDistance(setting.getMaxDistancePassedNearbyViaSpot());
            mRouteMatch.setCheckAwayDistance(setting.getCheckAwayFromViaSpotDistance());
        }
    }

    /**
     * {@link NTPositioningResult}から元のGPS座標を取得し、最新位置と測地系を保存する.
     */
    private void saveLocation(final NTPositioningResult result) {
        // Nothing is saved unless both the original GPS data and its location are present. The
        // datum stored is this handler's mDatum, not one taken from the result.
        NTLocationData gpsData = result.getOrgGpsData();
        if (gpsData == null) {
            return;
        }

        NTGeoLocation location = gpsData.getLocation();
        if (location == null) {
            return;
        }

        mLatestLocationDao.saveLocation(location);
        mLatestLocationDao.saveDatum(mDatum);
    }

    private void notifyUpdateLocation(NTPositioningResult positioningResult, NTRouteMatchResult matchResult) {
        // Message 90 with a kind-1 RequestParams is queued before the listener is told. A null
        // matchResult selects onUpdateLocation over onCompleteRouteMatch.
        mPositioning.positioningEngine.sendMessage(mPositioning.positioningEngine.obtainMessage(90, new RequestParams(mPositioning.positioningEngine, positioningResult, matchResult, 1)));
        if (matchResult == null) {
            mListener.onUpdateLocation(positioningResult);
        } else {
            mListener.onCompleteRouteMatch(positioningResult, matchResult);
        }
    }

    @Override
    public void onUpdateLocation(final NTPositioningResult result) {
        // The first-update flag is set before any other check, so it is set even for results that
        // carry no GPS data.
        mIsReceivedFirstUpdatePosition = true;

        NTMapMatchResult mapMatchResult = result.getMapMatchResult();
        // Only a successful road change completes the pending request here; failures arrive
        // through onPositioningError.
        if (mapMatchResult != null
                && mapMatchResult.getChangeRoadResult() == ResultCode.SUCCESS) {
            notifyCompletedChangeRoadType(mapMatchResult.getCondition());
        }

        saveLocation(result);

        // Without route matching the listener is notified on the calling thread. Otherwise
        // matching runs on the route-match worker, using a captured reference so that later
        // clearing of mRouteMatch does not affect posted work. A null match result means that fix
        // is never reported.
        if (mRouteMatch == null) {
            notifyUpdateLocation(result, null);
        } else {
            final RouteMatchController routeMatch = mRouteMatch;
            routeMatch.workHandler.post(() -> {
                final NTRouteMatchResult matchResult = (NTRouteMatchResult) routeMatch.runSync(new RouteMatchTask(routeMatch, result, 1));
                if (matchResult != null) {
                    onCompleteRouteMatch(result, matchResult);
                }
            });
        }
    }

    @Override
    public boolean isDuringLogSimulation() {
        // Simulation state is taken from the parser's running flag.
        return mPositioning.parser.isRunning();
    }

    @Override
    public boolean isNetworkLocationServiceEnabled() {
        // Network location is not offered by this handler.
        return false;
    }

    @Override
    public boolean isGpsLocationServiceEnabled() {
        // The check asks Android's LocationManager for the "gps" provider.
        LocationSensorManager locationService = mPositioning.sensorController;
        // False when positioning has no sensor controller.
        return locationService != null
                && ((android.location.LocationManager) locationService.locationController.gpsSource.locationManager).isProviderEnabled("gps");
    }

    @Override
    public void onPositioningError(final PositioningErrorType code, final String message) {
        // エラー種別を列挙子の並び順で判定する
        switch (code.ordinal()) {
            // Ordinals map as follows: 0 is a GPS start error, 1 is NOT_FOUND, 3 is OFF_ROAD, 4 is
            // CONNECTION_ERROR and 6 is SUSPENDED. 5 and 7 to 14 report FILE_SAVE_ERROR, and any
            // other value is ignored.
            case 0:
                mListener.onErrorGpsUpdateStarted();
                break;
            case 1:
                notifyFailedChangeRoadType(LibraResultCode.NOT_FOUND);
                break;
            case 2:
                // The pending road-type request is left pending here, since the engine is still
                // processing it.
                LibraLog.w(Tag, "onPositioningError: Received CHANGE_ROAD_PROCESSING");
                break;
            case 3:
                notifyFailedChangeRoadType(LibraResultCode.OFF_ROAD);
                break;
            case 4:
                mListener.onFailedCacheMFormat(LibraResultCode.CONNECTION_ERROR, message);
                break;
            case 6:
                mListener.onFailedCacheMFormat(LibraResultCode.SUSPENDED, message);
                break;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                mListener.onFailedCacheMFormat(LibraResultCode.FILE_SAVE_ERROR, message);
                break;
            default:
                break;
        }
    }

    private LibraRoadType convertChangeRoadType(final NTPositioningRoadType roadType) {
        // Any other priority road type maps to UNKNOWN, which never equals a requested type.
        switch (roadType) {
            case EXPRESS:
                return LibraRoadType.HIGHWAY;
            case GENERAL:
                return LibraRoadType.LOCAL;
            default:
                return LibraRoadType.UNKNOWN;
        }
    }

    /**
     * 道路種別の切り替え完了を通知する.
     */
    private void notifyCompletedChangeRoadType(final NTMapMatchCondition condition) {
        // リクエストされていない場合はスルー
        if (mChangingRoadType == null) {
            return;
        }
        // The request is cleared before the comparison, so a mismatch also ends it, without any
        // callback. Example: a HIGHWAY request answered with GENERAL maps to LOCAL, logs a warning
        // and reports nothing.
        LibraRoadType eventRoadType = mChangingRoadType;
        mChangingRoadType = null;

        // リクエストした道路種別と合わない場合はスルー
        LibraRoadType reachedRoadType = convertChangeRoadType(condition.getPriorityRoadType());
        if (eventRoadType != reachedRoadType) {
            LibraLog.w(Tag, "Mismatch changed road type.");
            return;
        }

        mListener.onCompletedChangeRoadType(eventRoadType);
    }

    /**
     * 道路種別の切り替えに失敗したことを通知する.
     */
    private void notifyFailedChangeRoadType(final int errorCode) {
        // リクエストされていない場合はスルー
        if (mChangingRoadType == null) {
            return;
        }

        // Cleared before the listener call, so the listener can issue a new request at once.
        LibraRoadType changingRoadType = mChangingRoadType;
        mChangingRoadType = null;

        mListener.onFailedChangeRoadType(changingRoadType, errorCode);
    }
}
