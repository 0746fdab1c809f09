/*
 * Adapts a positioning manager to the positioning handler base class. The constructor registers
 * the handler as an update listener. Location updates are saved and forwarded to mListener, and
 * setting calls adjust the manager's location source, map matching, velocity estimation and
 * background mode. Cache-size and road-type changes complete through callbacks that report to
 * mListener. destroy takes down the manager's native positioning, location source, loaders,
 * loopers and log controller and then drops the manager reference, so no other method may be
 * called after it. Log simulation, via-spot checks and route-match search results are not handled:
 * those methods return false or do nothing.
 */
package com.sysazo.libra.core;


import locationsource.LocationSource;

import column.PositioningLogHolder;

import task.CacheSizeTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import app.selrorix.SelroRixController;

import evmetro.EvmeTroOption;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTNvPositioning;
import com.sysazo.components.positioning.location.NTNvRs6RouteMatchFacade;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.NTPositioningManager;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.setting.LibraPositioningDynamicSetting;
import com.sysazo.libra.setting.LibraPositioningStarterSetting;
import com.sysazo.libra.util.LibraLog;


import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import positioning.CacheSizeCallback;
import positioning.CacheSizeResult;
import positioning.ChangeRoadResult;
import positioning.ChangeRoadNotifier;
import positioning.DevicePosture;
import positioning.PositioningRoadType;
import positioning.PositioningUpdateListener;
import positioning.PositioningError;

import mfloader.OfflineMFLoader;
import mfloader.OnlineMFLoader;

/**
 * 測位処理を行う.
 * {@link NTPositioningManager}を利用.
 */
final class LibraPositioning1Handler extends LibraPositioningHandler implements PositioningUpdateListener {

    private static final String Tag = LibraLog.GetLogTag(LibraPositioning1Handler.class);

    private NTPositioningManager mPositioningManager;

    /**
     * Handler-side state of the positioning-1 manager: a cache resize in progress, map matching
     * and route matching on, a route waiting to be set, and the initial direction setting.
     */
    private boolean mChangingCacheSize;
    private boolean mMapMatchEnabled;
    private boolean mRouteMatchActive;
    private boolean mHasPendingRoute;
    /**
     * Route handed to route matching when map matching is switched off while mHasPendingRoute is
     * set. It must be non-null whenever that flag is true, because it is dereferenced without a
     * check.
     */
    private RouteResultStore mPendingRoute;
    private boolean mInitialDirectionEnabled;

    /**
     * Adding itself to the manager's listener list is what brings onUpdateLocation and the error
     * callbacks here; destroy removes it again.
     */
    public LibraPositioning1Handler(Context context, LibraTransportation transportation, LibraSelroRix logger, NTDatum datum, NTPositioningManager positioningManager) {
        super(context, transportation, logger, datum);
        mPositioningManager = positioningManager;
        mPositioningManager.listeners.add(this);
    }

    /**
     * 道路フォーマットのキャッシュサイズを変更する.
     *
     * @param megaByte 変更サイズ (MB)
     * @return キャッシュ容量の変更在/不在 (false:変更なし true:変更あり)
     */
    @Override
    public boolean changeMFormatCacheSize(final int megaByte) {
        NTPositioningManager positioningManager = mPositioningManager;
        // Converts megabytes to bytes, so 64 gives 64 * 1024 * 1024 = 67108864. Inputs of 2048 or
        // more overflow int.
        int cacheSize = megaByte * 1024 * 1024;
        CacheSizeCallback callback = new CacheSizeCallback() {
            @Override
            public void onComplete(CacheSizeResult result) {
                // Clears the busy flag before reporting, so a new request made from inside the
                // listener is accepted.
                mChangingCacheSize = false;
                // CHANGE_SUCCESS reports completion with the requested size. INVALID_MANAGER
                // reports DATA_ACCESS_ERROR, and any other result reports UNKNOWN.
                switch (result) {
                    case CHANGE_SUCCESS:
                        mListener.onCompletedChangeMFormatCacheSize(megaByte);
                        break;
                    case INVALID_MANAGER:
                        mListener.onFailedChangeMFormatCacheSize(megaByte, LibraResultCode.DATA_ACCESS_ERROR);
                        break;
                    default:
                        mListener.onFailedChangeMFormatCacheSize(megaByte, LibraResultCode.UNKNOWN);
                        break;
                }
            }
        };

        boolean changed;
        // Only one resize runs at a time. While one is pending, the method returns false without
        // touching the manager.
        if (!mChangingCacheSize) {
            changed = true;
            mChangingCacheSize = true;
            // Positioning is stopped before the resize task is queued on the sub-task handler, and
            // this method does not restart it.
            positioningManager.stopPositioning();
            positioningManager.subTaskHandler.post(new CacheSizeTask(positioningManager, callback, cacheSize));
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    public void deleteRouteMatchSearchResult() {
        // do nothing.
    }

    @Override
    public void destroy() {
        NTPositioningManager positioningManager = mPositioningManager;
        // Stops positioning first, then releases each component in turn. Every component is
        // null-checked and its manager field is cleared, so a partly built manager can still be
        // taken down.
        positioningManager.stopPositioning();
        NTNvPositioning nvPositioning = positioningManager.nvPositioning;
        if (nvPositioning != null) {
            nvPositioning.terminate();
            positioningManager.nvPositioning = null;
        }
        // Unregisters early so updates raised during the rest of the teardown do not reach this
        // handler.
        positioningManager.listeners.remove(this);

        LocationSource locationSource = positioningManager.locationSource;
        if (locationSource != null) {
            locationSource.stop();
            // Under the location source's own lock, drops its pending messages and quits its
            // looper, then nulls both fields. Code that takes the same lock afterwards sees them
            // gone.
            ReentrantLock lock = locationSource.lock;
            lock.lock();
            try {
                Handler handler = locationSource.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                locationSource.handler = null;
                Looper looper = locationSource.looper;
                if (looper != null) {
                    looper.quit();
                }
                locationSource.looper = null;
            } finally {
                lock.unlock();
            }
            positioningManager.locationSource = null;
        }

        OnlineMFLoader onlineLoader = positioningManager.onlineLoader;
        if (onlineLoader != null) {
            // Stops the download worker, clears the queued requests and the requesting flag, and
            // closes the mesh cache.
            onlineLoader.close();
            positioningManager.onlineLoader = null;
        }

        OfflineMFLoader offlineLoader = positioningManager.offlineLoader;
        if (offlineLoader != null) {
            NTNvLoader loader = offlineLoader.meshSource;
            if (loader != null) {
                loader.close();
            }
            positioningManager.offlineLoader = null;
        }

        // Drops queued work on both the sub-task and positioning handlers before quitting their
        // loopers. A cache-size task still in the queue is discarded along with the rest.
        positioningManager.subTaskHandler.removeCallbacksAndMessages(null);
        positioningManager.subTaskLooper.quit();
        positioningManager.positioningHandler.removeCallbacksAndMessages(null);
        positioningManager.positioningLooper.quit();
        positioningManager.context = null;
        positioningManager.changeRoadCallback = null;
        positioningManager.listeners.clear();
        NTNvRs6RouteMatchFacade.deleteRoute();

        PositioningLogHolder logRecorder = positioningManager.locationBridge;
        synchronized (logRecorder.lock) {
            // The holder is marked closed while its lock is held, before the controller's session
            // is stopped.
            logRecorder.closed = true;
            SelroRixController logController = (SelroRixController) logRecorder.instance;
            if (logController != null) {
                logController.stopSession();
                logController.clearConfig();
                // 99 tells the dispatcher thread to shut down
                Message.obtain(logController.handler, 99).sendToTarget();
            }
        }
        // With the manager gone, every later call on this handler throws NullPointerException.
        mPositioningManager = null;
    }

    @Override
    public void disableOnlineCommunication() {
        // Positioning1Handler#isOnlineCommunicationEnabled()は常にtrueなので、何もしない
    }

    @Override
    public int enableUseEvmeTroSpeed(EvmeTroOption evmeTroOption) {
        // Positioning1では、受け付けず常にエラーとする
        return LibraResultCode.UNSUPPORTED;
    }

    @Override
    public void enableOnlineCommunication() {
        // Positioning1Handler#isOnlineCommunicationEnabled()は常にtrueなので、何もしない
    }

    @Override
    public void disableUseEvmeTroSpeed() {
        // do nothing
    }

    @Override
    public void executeStartPositioning(LibraPositioningStarterSetting setting) {
        // If network is off, the provider mode becomes 4. If fused is off and the mode is 1, it
        // becomes 2; if fused is exclusive and the mode is still 1, it becomes 3. The order
        // matters: starting from 1 with fused off and exclusive on ends at 2, and once the mode is
        // 4 the later checks leave it. Nothing here runs without a location source.
        if (!setting.isNetworkProviderEnabled()) {
            if (mPositioningManager.locationSource != null) {
                mPositioningManager.locationSource.providerMode = 4;
            }
        }

        if (!setting.isFusedLocationProviderEnabled()) {
            if (mPositioningManager.locationSource != null && mPositioningManager.locationSource.providerMode == 1) {
                mPositioningManager.locationSource.providerMode = 2;
            }
        }

        if (setting.isFusedLocationProviderExclusive()) {
            if (mPositioningManager.locationSource != null && mPositioningManager.locationSource.providerMode == 1) {
                mPositioningManager.locationSource.providerMode = 3;
            }
        }

        // The last saved location wins over the setting's initial location. If both are null, the
        // manager's current location is left as it was.
        NTGeoLocation initialLocation;
        if ((initialLocation = getLastLocation()) == null) {
            initialLocation = setting.getInitialLocation();
        }
        if (initialLocation != null) {
            mPositioningManager.currentLocation = initialLocation;
        }
        mPositioningManager.startPositioning();
    }

    @Override
    public void executeStopPositioning() {
        mPositioningManager.stopPositioning();
    }

    @Override
    public boolean isCheckLogSimulationExisted() {
        return false;
    }

    @Override
    public boolean isCheckPassViaSpotExisted() {
        return false;
    }

    @Override
    public boolean isDuringLogSimulation() {
        return false;
    }

    /**
     * GPSによる測位サービスが有効か取得する.
     *
     * @return true: GPSによる測位サービス 有効, false: GPSによる測位サービス　無効
     */
    @Override
    public boolean isGpsLocationServiceEnabled() {
        // Returns false when there is no location source; otherwise it asks Android's
        // LocationManager about the "gps" provider.
        return mPositioningManager.locationSource != null ?
                mPositioningManager.locationSource.locationManager.isProviderEnabled("gps") : false;
    }

    /**
     * WiFi測位が有効か取得する.
     *
     * @return true: WiFi測位 有効, false: WiFi測位　無効
     */
    @Override
    public boolean isNetworkLocationServiceEnabled() {
        // Mode 4, the value set at start when the network provider is off, gives false even if the
        // system's network provider is enabled.
        return mPositioningManager.locationSource != null
                && mPositioningManager.locationSource.providerMode != 4
                && mPositioningManager.locationSource.locationManager.isProviderEnabled("network");
    }

    @Override
    public boolean isOnlineCommunicationEnabled() {
        // この測位実装クラスでは常にオンライン通信が有効
        return true;
    }

    @Override
    public boolean requestChangeRoadType(final LibraRoadType changingRoadType) {
        NTPositioningManager positioningManager = mPositioningManager;
        PositioningRoadType roadType = changingRoadType.toPositioningRoadType();
        // Reports success directly, or maps a failure through
        // convertChangeRoadResultToLibraResult. It runs either at once below or later, when the
        // manager calls the stored changeRoadCallback.
        ChangeRoadNotifier callback = new ChangeRoadNotifier() {
            @Override
            public void notifyChangeRoadTypeStatus(ChangeRoadResult result) {
                LibraLog.d(Tag, "notifyChangeRoadTypeStatus result: " + result.name());
                if (result == ChangeRoadResult.SUCCESS) {
                    mListener.onCompletedChangeRoadType(changingRoadType);
                } else {
                    int libraResult = convertChangeRoadResultToLibraResult(result);
                    mListener.onFailedChangeRoadType(changingRoadType, libraResult);
                }
            }
        };

        NTPositioningData lastPositioningData = positioningManager.lastPositioningData;
        boolean requested = false;
        // With no positioning data yet, nothing is requested, false is returned and the listener
        // is not called.
        if (lastPositioningData != null) {
            if (PositioningRoadType.UNKNOWN == roadType) {
                // switch to the road type opposite to the current one
                synchronized (positioningManager.stateLock) {
                    // Reads lastPositioningData again under stateLock rather than trusting the
                    // unlocked copy taken above. A value on an express road gives GENERAL, and
                    // anything else gives EXPRESS.
                    roadType = PositioningRoadType.EXPRESS;
                    if (positioningManager.lastPositioningData.isExpressRoad()) {
                        roadType = PositioningRoadType.GENERAL;
                    }
                }
            }
            int result = positioningManager.nvPositioning.changeRoadType(roadType.value);
            // A positive result is reported through the callback at once and false is returned.
            // Zero or less means the request is pending, so the callback is stored for the manager
            // and true is returned.
            if (result > 0) {
                callback.notifyChangeRoadTypeStatus(ChangeRoadResult.fromValue(result));
            } else {
                positioningManager.changeRoadCallback = callback;
                requested = true;
            }
        }
        return requested;
    }

    @Override
    public boolean resetCheckPassViaSpot() {
        return false;
    }

    @Override
    public void setForceDevicePosture(DevicePosture posture) {
        // Only UpScreen has an effect; every other posture is ignored.
        if (posture == DevicePosture.UpScreen) {
            mPositioningManager.nvPositioning.initDeviceUpScreen();
        }
    }

    @Override
    public void setSmartlineOperationMode(LibraOperationMode actionMode) {
    }

    @Override
    public void setRouteMatchSearchResult(RouteResultStore routeResult, NTRoutePosition routePos) {
        // do nothing.
    }

    @Override
    public boolean startLogSimulation(File file) {
        return false;
    }

    @Override
    public boolean stopLogSimulation() {
        return false;
    }

    @Override
    public void onErrorGpsUpdateStarted() {
        mListener.onErrorGpsUpdateStarted();
    }

    @Override
    public void onErrorMFormatCache(int errorCode) {
    }

    @Override
    public void onErrorPosSystem(PositioningError errorCode) {
    }

    @Override
    public void onLocationTimeout(boolean timeout) {
        mListener.onLocationTimeout(timeout);
    }

    @Override
    public void onUpdateLocation(NTPositioningData data) {
        mIsReceivedFirstUpdatePosition = true;
        // Stores the location from getOrgGpsData() together with the current datum before the
        // listener sees the update.
        mLatestLocationDao.saveLocation(data.getOrgGpsData().location);
        mLatestLocationDao.saveDatum(mDatum);
        mListener.onUpdateLocation(data);
    }

    @Override
    public void updateDynamicSetting(LibraPositioningDynamicSetting dynamicSetting) {
        LibraTransportation transportation = mTransportation;
        // Map matching applies only to CAR and BIKE; for any other transportation it is off
        // whatever the setting says.
        boolean mapMatchEnabled = (transportation == LibraTransportation.CAR || transportation == LibraTransportation.BIKE) && dynamicSetting.isMapMatchEnabled();
        NTPositioningManager positioningManager = mPositioningManager;
        // Acts only on a change and only when the manager's datum is TOKYO. With another datum,
        // mMapMatchEnabled is not updated, so the same change is tried again on the next call.
        if (mapMatchEnabled != mMapMatchEnabled && positioningManager.datum == NTDatum.TOKYO) {
            mMapMatchEnabled = mapMatchEnabled;
            if (mapMatchEnabled) {
                NTNvRs6RouteMatchFacade.setMaxOnRouteMeshNum(10);
            } else {
                NTNvRs6RouteMatchFacade.setMaxOnRouteMeshNum(0);
            }
            // Unless the positioning mode is 1, positioning is restarted to apply the change.
            // Turning map matching off also terminates the native positioning, marks route
            // matching inactive and hands over any pending route first.
            if (1 != positioningManager.getPositioningMode()) {
                if (!mMapMatchEnabled) {
                    positioningManager.nvPositioning.terminate();
                    mRouteMatchActive = false;
                    if (mHasPendingRoute) {
                        mHasPendingRoute = false;
                        NTNvRs6RouteMatchFacade.setRoute(mPendingRoute.routeResult.getRouteResultPointer());
                    }
                }
                positioningManager.startPositioning();
            }
        }

        boolean isMobileVelocityEnabled = mTransportation == LibraTransportation.CAR && dynamicSetting.isAutonomousSensorEnabled();
        // Velocity estimation needs CAR with the autonomous sensor on. Unlike map matching, it is
        // applied on every call.
        mPositioningManager.nvPositioning.setEstimateVelocityEnabled(isMobileVelocityEnabled);

        boolean initialDirectionEnabled = dynamicSetting.isInitialDirectionEnabled();
        if (initialDirectionEnabled != mInitialDirectionEnabled) {
            mInitialDirectionEnabled = initialDirectionEnabled;
            // Altitude updates switch only when the flag changes and only while positioning is
            // started in background mode; otherwise just the flag is recorded. backgroundMode here
            // is still the value from the previous call, because it is set only at the end.
            if (mPositioningManager.started && mPositioningManager.backgroundMode) {
                if (initialDirectionEnabled) {
                    mPositioningManager.startAltitudeUpdates();
                } else {
                    mPositioningManager.stopAltitudeUpdates();
                }
            }
        }
        mPositioningManager.nvPositioning.set3DMatchingEnabled(dynamicSetting.is3DMapMatchingEnabled());

        // バックグラウンドモードの設定
        boolean isBackgroundModeEnabled = isMobileVelocityEnabled || dynamicSetting.isInitialDirectionEnabled() || dynamicSetting.is3DMapMatchingEnabled();
        // Any of velocity estimation, initial direction or 3D matching turns background mode on.
        // For example, BIKE with only 3D matching gives true, and CAR with all three off gives
        // false.
        mPositioningManager.setBackgroundMode(isBackgroundModeEnabled);
    }

    private int convertChangeRoadResultToLibraResult(ChangeRoadResult changeRoadResult) {
        int errorCode = LibraResultCode.UNKNOWN;

        // Maps four failure results to specific codes; any other result, including SUCCESS, stays
        // UNKNOWN.
        switch (changeRoadResult) {
            case MAP_FILE_NOTCHANGE:
                errorCode = LibraResultCode.NOT_FOUND;
                break;
            case INVALID_VALUE:
                errorCode = LibraResultCode.RUNNING;
                break;
            case INVALID_MAPDATA:
                errorCode = LibraResultCode.DATA_ACCESS_ERROR;
                break;
            case SEARCH_ERROR:
                errorCode = LibraResultCode.OFF_ROAD;
                break;
        }

        return errorCode;
    }
}
