/*
 * Runs vehicle positioning by tying a platform location source and several sensor tasks to a
 * native positioning engine (nvPositioning), which reads map mesh data from an online loader, an
 * offline loader, or both. The constructor picks the loaders from the config, sets the engine's
 * transport mode and starts two handler threads. startPositioning seeds the current location from
 * the freshest recent fix, initialises the engine and starts the location source. Each result then
 * enters onPositioningData, which updates the active mesh loader and the mesh requests, notifies
 * listeners, reports cache errors and queues a log record. mfLoaderMode (1 online, 2 offline) and
 * errorReported are shared state that most methods read.
 */
package com.sysazo.components.positioning.location;

import locationsource.LocationSession;
import locationsource.LocationSource;

import sensor.SensorCallback;

import location.PositionObserver;
import location.AltitudeTask;
import location.PositionData;

import com.google.gson.Gson;

import app.selrorix.SelroRixController;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;


import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning.mformat.NTNvSQLite3MFormatCache;
import com.sysazo.components.routesearch.guidance.NTGuidanceOnRouteMeshIDResult;
import com.sysazo.components.sensor.gps.NTGPSData;
import com.sysazo.components.sensor.location.NTSensorLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import positioning.ChangeRoadResult;
import positioning.ChangeRoadNotifier;
import positioning.PositioningUpdateListener;
import positioning.PositioningMode;
import positioning.AltitudeConfig;
import positioning.PositioningConfig;
import positioning.PositioningError;
import positioning.PositioningType;

import selrorix.MeshCacheState;
import positioning.log.OnRouteState;
import positioning.log.SelroRixData;
import positioning.log.NTSelroRixRouteMatchResult;
import positioning.log.NTSelroRixPositioningResult;
import positioning.log.PositioningResultLogData;


import mfloader.MFormatInfo;
import mfloader.OfflineMFLoader;
import mfloader.OnlineMFLoader;

import app.util.NtLogger;
import app.jaltator.CompositionUtilsKt;
import engine.PositioningEngineListener;
import sensor.SharedSensorManager;
import mapmatch.MapMatchHolder;
import sensortask.SensorListener;
import sensortask.SensorTask;
import loader.MFLoaderBase;
import column.PositioningLogHolder;

public final class NTPositioningManager implements LocationSession, PositioningEngineListener, SensorListener, SensorCallback, PositionObserver {
    private static final String PACKAGE_NAME_POS_MGR = "PosMgr";
    /**
     * Not assigned here; onPositioningData copies it into each log record it queues.
     */
    public long updateId;
    public final Object stateLock = new Object();
    public final Object callbackLock = new Object();
    /**
     * Raw list; each notify method casts every element to PositioningUpdateListener and calls it
     * in insertion order.
     */
    public final LinkedList listeners = new LinkedList<>();
    /**
     * True only for a CAR manager using the TOKYO datum; it gates the GPS sensor task and every
     * updateMFormatState call.
     */
    public boolean tokyoMode = false;
    public NTPositioningData lastPositioningData = null;
    public NTGeoLocation lastGeoLocation = null;
    public long lastSensorTime = 0L;
    public final MapMatchHolder mapMatchState = new MapMatchHolder();
    public SensorTask gpsSensorTask = null;
    public boolean backgroundMode = false;
    /**
     * Read by setBackgroundMode and startPositioning to restart altitude updates;
     * onPositioningData clears it when it stops them.
     */
    public boolean altitudePending = false;
    public SensorTask samplingTask = null;
    public SensorTask rateTask = null;
    public AltitudeTask altitudeTask = null;
    public boolean started = false;
    public ChangeRoadNotifier changeRoadCallback = null;
    public boolean dataLoaded = false;
    public String dataDirectory = "";
    public Looper positioningLooper = null;
    public Handler positioningHandler = null;
    public Looper subTaskLooper = null;
    public Handler subTaskHandler = null;
    public boolean initialized = false;
    /**
     * 1 selects the online loader and 2 the offline one. initOfflineLoader sets 2, so the initial
     * 1 stays only when no offline loader is built.
     */
    public int mfLoaderMode = 1;
    public OnlineMFLoader onlineLoader = null;
    public OfflineMFLoader offlineLoader = null;
    /**
     * Counts updateMeshIds passes, capped at 10; a route lookahead request is tried only at 10 and
     * resets it to 0 when made.
     */
    public int lookaheadCount = 0;
    /**
     * Whether the online cache was writable at the previous fix, so a cache error code is reported
     * only on the change from writable to not writable.
     */
    public boolean previousCacheState = true;
    /**
     * Last cache error code reported, so the same code is not sent twice in a row.
     */
    public int lastCacheState = 0;
    /**
     * Set when engine initialisation fails; it blocks later DR initialisation and every
     * updateMFormatState call.
     */
    public boolean errorReported = false;
    public final Object offsetLock = new Object();
    /**
     * Guarded by offsetLock; while positive, each updateMeshIds call decrements it and returns
     * without work.
     */
    public int skipCount = 0;
    /**
     * Gson writes an empty list as the JSON text "[]".
     */
    public String emptyListJson = new Gson().toJson(new ArrayList<>());
    public Context context;
    public final NTDatum datum;
    public final PositioningType positioningType;
    public final String clientId;
    public NTNvPositioning nvPositioning;
    public NTGeoLocation currentLocation;
    public LocationSource locationSource;
    public final PositioningLogHolder locationBridge;

    public NTPositioningManager(PositioningConfig config) {
        this.context = config.context;
        this.datum = config.datum;
        PositioningType configType = config.positioningType;
        this.positioningType = configType == null ? PositioningType.CAR : configType;
        this.clientId = config.clientId;
        PositioningMode loaderType = config.loaderType;
        // SMARTLINE builds both loaders. initOfflineLoader then sets mfLoaderMode to 2, so offline
        // data is used until updateMeshIds switches to online.
        if (PositioningMode.SMARTLINE == loaderType) {
            this.onlineLoader = new OnlineMFLoader(config.context, config.onlineSource, config.onlineCache, config.onlineOptions);
            this.onlineLoader.callback = this::onMeshTableLoaded;
            initOfflineLoader(config);
        } else if (PositioningMode.ONLINE == loaderType) {
            this.onlineLoader = new OnlineMFLoader(config.context, config.onlineSource, config.onlineCache, config.onlineOptions);
            this.onlineLoader.callback = this::onMeshTableLoaded;
        } else if (PositioningMode.OFFLINE == loaderType) {
            initOfflineLoader(config);
        }
        this.nvPositioning = new NTNvPositioning(this);
        this.currentLocation = new NTGeoLocation();
        // Only location mode 1 gets a LocationSource. Otherwise startPositioning returns at once.
        this.locationSource = (config.locationMode - 1) == 0 ? new LocationSource(config.context) : null;
        // Ordinals 0 to 3 map to engine transport modes 1 to 4; any other ordinal leaves the
        // engine default.
        int ordinal = this.positioningType.ordinal();
        if (ordinal == 0) {
            this.nvPositioning.setTransportMode(1);
        } else if (ordinal == 1) {
            this.nvPositioning.setTransportMode(2);
        } else if (ordinal == 2) {
            this.nvPositioning.setTransportMode(3);
        } else if (ordinal == 3) {
            this.nvPositioning.setTransportMode(4);
        }
        // The limit of 10 on-route meshes matches the 10 result slots that updateMeshIds passes to
        // getOnRouteMeshId; every other manager gets 0.
        this.tokyoMode = this.positioningType == PositioningType.CAR && this.datum == NTDatum.TOKYO;
        if (this.tokyoMode) {
            NTNvRs6RouteMatchFacade.setMaxOnRouteMeshNum(10);
        } else {
            NTNvRs6RouteMatchFacade.setMaxOnRouteMeshNum(0);
        }
        // Each thread gets its own Looper; onMeshTableLoaded posts to positioningHandler, so
        // updateMFormatState reruns off the loader's download thread.
        HandlerThread positioningThread = new HandlerThread("NTPositioningManager[PositioningThread]");
        positioningThread.start();
        this.positioningLooper = positioningThread.getLooper();
        this.positioningHandler = new Handler(this.positioningLooper);
        HandlerThread subTaskThread = new HandlerThread("NTPositioningManager[SubTaskThread]");
        subTaskThread.start();
        this.subTaskLooper = subTaskThread.getLooper();
        this.subTaskHandler = new Handler(this.subTaskLooper);
        this.locationBridge = new PositioningLogHolder(this.context, 8);
    }

    /**
     * The online loader's callback: once a download ends, the mesh-format state is checked again
     * on the positioning thread (the loader switches to online when the mesh table is stored).
     */
    public final void onMeshTableLoaded() {
        Handler handler = this.positioningHandler;
        if (handler != null) {
            handler.post(this::updateMFormatState);
        }
    }

    /**
     * A zero id marks an empty slot; isAllMeshCached skips such slots and the mesh requests
     * receive them as padding.
     */
    public static void clearArray(long[] meshIds) {
        for (int i = 0; i < meshIds.length; i++) {
            meshIds[i] = 0L;
        }
    }

    /**
     * Synchronized and idempotent: after one success, later calls return true without checking
     * their argument. The path must exist and be a directory before the engine is told to save
     * logs there, with the device name and type name.
     */
    public final synchronized boolean loadDataDirectory(String directory) {
        if (this.dataLoaded) {
            return true;
        }
        File file = new File(directory);
        if (!file.exists()) {
            return false;
        }
        if (!file.isDirectory()) {
            return false;
        }
        this.nvPositioning.setActiveLogSave(directory, Build.DEVICE, this.positioningType.typeName);
        this.dataLoaded = true;
        this.dataDirectory = directory;
        return true;
    }

    /**
     * Returns the native mesh-source handle of the loader chosen by mfLoaderMode: 1 uses the
     * online loader, anything else the offline one. That loader must exist.
     */
    public final long getCurrentMeshTableId() {
        return 1 == this.mfLoaderMode ? this.onlineLoader.meshSource.nativeInstance : this.offlineLoader.meshSource.nativeInstance;
    }

    /**
     * Maps the engine operation state to a mode: 1 gives 2, 2 gives 3, and anything else, or no
     * engine, gives 1. Mode 1 allows DR init, 2 allows updateMFormatState, and 3 allows loader
     * switching in updateMeshIds.
     */
    public final int getPositioningMode() {
        NTNvPositioning positioning = this.nvPositioning;
        int mode = 1;
        if (positioning != null) {
            int state = positioning.getOperationState();
            if (state == 1) {
                mode = 2;
            } else if (state == 2) {
                mode = 3;
            }
        }
        return mode;
    }

    /**
     * Initialises map matching on the active loader's mesh table and name. On failure INIT_MM goes
     * to the listeners once and errorReported stops further format checks.
     */
    public final void validateMFormat() {
        if (!this.nvPositioning.initPositioningMM2(getCurrentMeshTableId(), 1 == this.mfLoaderMode ? (String) this.onlineLoader.loaderName : (String) this.offlineLoader.loaderName)) {
            notifyErrorPosSystem(PositioningError.INIT_MM);
            this.errorReported = true;
        }
    }

    /**
     * Moves the ids of meshes missing from the online cache to the front of the array
     * and zeroes the rest; returns whether every mesh was cached.
     */
    public final boolean isAllMeshCached(long[] meshIds) {
        // Without an online loader every mesh counts as cached and the array is left as it is.
        if (this.onlineLoader == null) {
            return true;
        }
        int length = 0;
        boolean allCached = true;
        // Example: [5, 0, 7, 9] with only 7 missing becomes [7, 0, 0, 0] and returns false. The
        // write index never passes the read index, so compacting in place never overwrites an
        // entry not yet read.
        for (int i = 0; i < meshIds.length; i++) {
            long meshId = meshIds[i];
            if (0L != meshId) {
                if (!this.onlineLoader.meshSource.exists2(Long.toString(meshId))) {
                    meshIds[length] = meshIds[i];
                    length++;
                    allCached = false;
                }
            }
        }
        // Zeroes every slot after the missing ids, so callers can pass the array straight to
        // requestMeshes.
        for (; length < meshIds.length; length++) {
            meshIds[length] = 0L;
        }
        return allCached;
    }

    public final void onPositioningData(NTPositioningData data) {
        // With no listeners the whole fix is dropped: no mesh update, error report or log record.
        if (this.listeners.isEmpty()) {
            return;
        }
        data.restoreDisableMapMatchParam();
        PositionData positionData;
        // The map-match position is used at most once: it is read under the holder's lock, its
        // accuracy is truncated to int onto this fix, and it is then cleared.
        synchronized (this.mapMatchState) {
            positionData = this.mapMatchState.position;
        }
        if (positionData != null) {
            data.setDirectionAccuracy((int) positionData.getAccuracy());
        }
        synchronized (this.mapMatchState) {
            this.mapMatchState.position = null;
        }
        NTPositioningData previousData = this.lastPositioningData;
        // Altitude updates stop when the new fix takes its direction from GPS and either the
        // previous fix used magnetic heading or the vehicle is not stopped.
        if (((previousData != null && NTPositioningData.DIRECTION_MODE.MAGNETIC_HEADING == previousData.getDirectionMode()) || !data.getStopFlg()) && NTPositioningData.DIRECTION_MODE.GPS == data.getDirectionMode()) {
            stopAltitudeUpdates();
            this.altitudePending = false;
        }
        this.lastPositioningData = data;
        NTGeoLocation location = new NTGeoLocation(data.getLatitudePosition(), data.getLongitudePosition());
        // Runs the mesh loader choice and mesh requests for every delivered fix, before listeners
        // see it.
        updateMeshIds(location);
        // The change-road callback is one-shot: the first non-negative result is sent and the
        // callback dropped; negative values mean no result yet.
        if (this.changeRoadCallback != null) {
            int changeRoadResult = data.getChangeRoadResult();
            if (-1 < changeRoadResult) {
                this.changeRoadCallback.notifyChangeRoadTypeStatus(ChangeRoadResult.fromValue(changeRoadResult));
                this.changeRoadCallback = null;
            }
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PositioningUpdateListener) it.next()).onUpdateLocation(data);
        }
        OnlineMFLoader loader = this.onlineLoader;
        if (loader != null) {
            NTNvSQLite3MFormatCache cache = loader.meshSource;
            // A set error flag is reported with code 65535 and then reset, so it is reported once
            // per occurrence.
            if (cache != null && cache.hasError) {
                notifyErrorMFormatCache(65535);
                this.onlineLoader.meshSource.hasError = false;
            }
            NTNvSQLite3MFormatCache writableCache = this.onlineLoader.meshSource;
            boolean isWritable = writableCache != null && writableCache.isWritable();
            NTNvSQLite3MFormatCache errorCache = this.onlineLoader.meshSource;
            // The error code is read, then cleared in the cache, before it is compared below.
            int errorCode = errorCache != null ? errorCache.readErrorCode() : 0;
            this.onlineLoader.meshSource.clearError();
            // Example: the cache was writable and now is not, with code 3 and lastCacheState 0, so
            // 3 is sent and stored. On the next fix previousCacheState is false, so nothing
            // repeats until the cache becomes writable again.
            if (this.previousCacheState && !isWritable && errorCode != this.lastCacheState) {
                notifyErrorMFormatCache(errorCode);
                this.lastCacheState = errorCode;
            }
            this.previousCacheState = isWritable;
        }
        PositioningLogHolder bridge = this.locationBridge;
        SelroRixController dispatcher = (SelroRixController) bridge.instance;
        // Without a log controller on the bridge nothing is logged for this fix.
        if (dispatcher == null) {
            return;
        }
        NTPositioningManager owner = this;
        long logUpdateId = owner.updateId;
        NTPositioningData logData = data;
        MeshCacheState meshCacheState = null;
        int onRouteState = 2;
        // For a non-empty fix the mesh at the fix is checked in the active loader, giving ONLINE
        // or OFFLINE when cached and NONE when not. It stays null for an empty fix or a missing
        // loader.
        if (!logData.isEmpty()) {
            NTGeoLocation logLocation = new NTGeoLocation(logData.getLatitudePosition(), logData.getLongitudePosition());
            long[] meshIds = new long[1];
            clearArray(meshIds);
            NTNvPositioning positioning = owner.nvPositioning;
            long meshId;
            if (positioning != null && positioning.getMeshIds(new NTGeoLocation[]{logLocation}, meshIds, 1)) {
                meshId = meshIds[0];
            } else {
                meshId = 0L;
            }
            int loaderMode = owner.mfLoaderMode;
            if (loaderMode == 1) {
                OnlineMFLoader onlineMFLoader = owner.onlineLoader;
                if (onlineMFLoader != null) {
                    meshCacheState = onlineMFLoader.meshSource.exists2(String.valueOf(meshId)) ? MeshCacheState.ONLINE : MeshCacheState.NONE;
                }
            } else if (loaderMode == 2) {
                OfflineMFLoader offlineMFLoader = owner.offlineLoader;
                if (offlineMFLoader != null) {
                    meshCacheState = offlineMFLoader.meshSource.exists2(String.valueOf(meshId)) ? MeshCacheState.OFFLINE : MeshCacheState.NONE;
                }
            }
        }
        // A record is built only when the controller has a session or a file store ready to take
        // it.
        if (dispatcher.isSessionReady() || dispatcher.isFileStoreReady()) {
            NTSelroRixPositioningResult positioningResult = new NTSelroRixPositioningResult();
            positioningResult.setEnableMapMatch(logData.getMapMatchEnabled());
            positioningResult.setOnLinkState(logData.getOnLinkState().getValue());
            positioningResult.setLocation(new NTGeoLocation(logData.getLatitudePosition(), logData.getLongitudePosition()));
            positioningResult.setDirection(logData.getDirection());
            // The logged velocity is the engine value divided by 10, e.g. 123 is logged as 12.3.
            positioningResult.setVelocity(logData.getVelocity() / 10.0F);
            positioningResult.setStop(logData.getStopFlg());
            MFormatInfo mFormatInfo = logData.getMFVersion();
            if (mFormatInfo != null) {
                positioningResult.setMapVersion(mFormatInfo.version);
            }
            positioningResult.setCurrentMeshCache(meshCacheState);
            positioningResult.setMeshId(logData.getMatchingMesh());
            positioningResult.setLinkId(logData.getMatchingLink());
            positioningResult.setRoadType(logData.getRoadAttribute());
            positioningResult.setLinkAttribute(logData.getLinkType());
            positioningResult.setLinkAttribute2(logData.getLinkType2());
            positioningResult.setTollRoadType(logData.getLinkType());
            positioningResult.setChangeRoadResult(logData.getChangeRoadResult());
            positioningResult.setOnCradle(logData.getIsUseCradle());
            positioningResult.setErrorCode(logData.getErrorCode());
            positioningResult.setAccelerationFront(logData.getAccelerationFront());
            positioningResult.setAccelerationSideWays(logData.getAccelerationSideWays());
            NTMapMatchResult mapMatchResult = logData.getMapMatchResult();
            if (mapMatchResult != null) {
                positioningResult.setAltitude(mapMatchResult.getMatchingPoint().getRawAltitude());
            }
            NTRouteMatchResult routeMatchResult = logData.getRouteMatchResult();
            NTSelroRixRouteMatchResult positioningRouteMatchResult = new NTSelroRixRouteMatchResult();
            // With no route match only routeType is set; the other route fields keep their
            // defaults.
            if (routeMatchResult == null) {
                positioningRouteMatchResult.routeType = OnRouteState.NONE;
            } else {
                // maps the route match state ordinal to the value written to the log
                switch (routeMatchResult.getOnRouteState().ordinal()) {
                    // Worked map: ordinal 1 gives 0, 2 gives 1, 3 keeps the initial 2, 4 to 8 give
                    // 3 to 7, and any other ordinal, 0 included, gives 8.
                    case 1:
                        onRouteState = 0;
                        break;
                    case 2:
                        onRouteState = 1;
                        break;
                    case 3:
                        break;
                    case 4:
                        onRouteState = 3;
                        break;
                    case 5:
                        onRouteState = 4;
                        break;
                    case 6:
                        onRouteState = 5;
                        break;
                    case 7:
                        onRouteState = 6;
                        break;
                    case 8:
                        onRouteState = 7;
                        break;
                    default:
                        onRouteState = 8;
                        break;
                }
                positioningRouteMatchResult.onRouteState = onRouteState;
                positioningRouteMatchResult.subRouteIndex = routeMatchResult.getSubRouteIndex();
                positioningRouteMatchResult.linkArrayIndex = routeMatchResult.getLinkArrayIndex();
                positioningRouteMatchResult.shapePointIndex = routeMatchResult.getCoordBIndex();
                positioningRouteMatchResult.meshId = routeMatchResult.getMeshId();
                positioningRouteMatchResult.linkId = routeMatchResult.getLinkId();
                positioningRouteMatchResult.distanceToNextNode = routeMatchResult.getRemainDistance();
                positioningRouteMatchResult.distanceToNextShapePoint = routeMatchResult.getRemainDistanceToCoordB();
            }
            // One record per fix, tagged with the updateId read at the start of logging.
            SelroRixData[] selroRixData = {new PositioningResultLogData(logUpdateId, positioningResult, positioningRouteMatchResult, null)};
            dispatcher.enqueue(selroRixData);
        }
    }

    /**
     * Logs the code, then calls every listener in list order on the calling thread.
     */
    public final void notifyErrorMFormatCache(int errorCode) {
        NtLogger.debug(PACKAGE_NAME_POS_MGR, "notifyErrorMFormatCache(" + errorCode + ")");
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PositioningUpdateListener) it.next()).onErrorMFormatCache(errorCode);
        }
    }

    /**
     * Same pattern as notifyErrorMFormatCache, for engine errors.
     */
    public final void notifyErrorPosSystem(PositioningError error) {
        NtLogger.debug(PACKAGE_NAME_POS_MGR, "notifyErrorPosSystem(" + error + ")");
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PositioningUpdateListener) it.next()).onErrorPosSystem(error);
        }
    }

    /**
     * Builds the offline loader and makes it active by setting mfLoaderMode to 2. It uses the
     * config's file accessor when one is given and an empty native loader otherwise.
     */
    public final void initOfflineLoader(PositioningConfig config) {
        NTFileAccessor fileAccessor = config.fileAccessor;
        String version = null;
        if (fileAccessor != null) {
            OfflineMFLoader offlineMFLoader = new OfflineMFLoader("dummy");
            offlineMFLoader.meshSource = null;
            NTNvAmsExtLoader loader = new NTNvAmsExtLoader(fileAccessor, 1);
            offlineMFLoader.meshSource = loader;
            offlineMFLoader.formatInfo = new MFormatInfo();
            byte[] versionBytes = new byte[26];
            // The format version is read into a 26-byte buffer and parsed from its string form;
            // updateMeshIds compares it with the online version.
            loader.getVersion2(versionBytes);
            ((MFormatInfo) offlineMFLoader.formatInfo).parse(new String(versionBytes));
            this.offlineLoader = offlineMFLoader;
        } else {
            OfflineMFLoader offlineMFLoader = new OfflineMFLoader(null);
            offlineMFLoader.meshSource = null;
            offlineMFLoader.meshSource = new NTNvAmsExtLoader(0);
            offlineMFLoader.formatInfo = new MFormatInfo();
            if (!TextUtils.isEmpty(null)) {
                NTNvLoader loader = new NTNvAmsExtLoader(102400);
                byte[] versionBytes = new byte[26];
                loader.getVersion2(versionBytes);
                loader.close();
                version = new String(versionBytes);
            }
            if (version != null) {
                ((MFormatInfo) offlineMFLoader.formatInfo).parse(version);
            }
            this.offlineLoader = offlineMFLoader;
        }
        this.mfLoaderMode = 2;
    }

    public final void setBackgroundMode(boolean enabled) {
        // Does nothing when the mode is unchanged; sensors are touched only while positioning has
        // started, otherwise only the flag changes.
        if (this.backgroundMode == enabled) {
            return;
        }
        this.backgroundMode = enabled;
        if (this.started) {
            // Turning the mode on starts sampling, and altitude updates if they are pending.
            if (enabled) {
                startLocationSampling();
                if (this.altitudePending) {
                    startAltitudeUpdates();
                    return;
                }
                return;
            }
            // Turning it off unregisters from the sampling task with interval -1. Pending task
            // callbacks are removed once it has no listeners, the accelerometer is disabled and
            // altitude updates stop.
            SensorTask sensorTask = this.samplingTask;
            if (sensorTask != null && sensorTask.setListener(this, -1)) {
                synchronized (sensorTask) {
                    if (SharedSensorManager.getInstance(sensorTask.context).isRunning(SharedSensorManager.SENSOR_ACCELEROMETER) && sensorTask.listeners.size() == 0) {
                        sensorTask.handler.removeCallbacks(sensorTask);
                    }
                }
                SharedSensorManager.getInstance(sensorTask.context).disable(SharedSensorManager.SENSOR_ACCELEROMETER);
            }
            stopAltitudeUpdates();
        }
    }

    /**
     * Only in background mode. Builds the sampling task on first use and registers this manager at
     * interval 50; the task starts only when this is its single listener, so a second call does
     * not start it again.
     */
    public final void startLocationSampling() {
        if (!this.backgroundMode) {
            return;
        }
        if (this.samplingTask == null) {
            SensorTask sensorTask = new SensorTask(this.context, SensorTask.KIND_SAMPLING);
            sensorTask.listeners = new CopyOnWriteArrayList<>();
            this.samplingTask = sensorTask;
        }
        SensorTask samplingTask = this.samplingTask;
        if (samplingTask.setListener(this, 50)) {
            synchronized (samplingTask) {
                SharedSensorManager.getInstance(samplingTask.context).enable(SharedSensorManager.SENSOR_ACCELEROMETER);
            }
            synchronized (samplingTask) {
                if (SharedSensorManager.getInstance(samplingTask.context).isEnabled(SharedSensorManager.SENSOR_ACCELEROMETER) && samplingTask.listeners.size() == 1) {
                    samplingTask.start();
                }
            }
        }
    }

    /**
     * Same pattern as startLocationSampling for the position sensor, at interval 1000; the task's
     * last value starts at 0.
     */
    public final void startAltitudeUpdates() {
        if (!this.backgroundMode) {
            return;
        }
        if (this.altitudeTask == null) {
            AltitudeTask task = new AltitudeTask(this.context);
            task.listeners = null;
            task.config = null;
            task.listeners = new CopyOnWriteArrayList<>();
            this.altitudeTask = task;
            AltitudeConfig altitudeConfig = new AltitudeConfig();
            altitudeConfig.lastValue = 0.0F;
            task.config = altitudeConfig;
        }
        AltitudeTask altitudeTask = this.altitudeTask;
        if (altitudeTask.updateListener(this, 1000)) {
            SharedSensorManager.getInstance(altitudeTask.context).enable(SharedSensorManager.SENSOR_POSITION);
            if (SharedSensorManager.getInstance(altitudeTask.context).isEnabled(SharedSensorManager.SENSOR_POSITION) && altitudeTask.listeners.size() == 1) {
                altitudeTask.start();
            }
        }
    }

    public final void startPositioning() {
        // Without a LocationSource, which exists only for location mode 1, no sensors start and
        // started stays false.
        if (this.locationSource == null) {
            return;
        }
        NTSensorLocation location = null;
        // The GPS sensor task runs only in tokyoMode, registered at interval 1000.
        if (this.tokyoMode) {
            if (this.gpsSensorTask == null) {
                SensorTask sensorTask = new SensorTask(this.context, SensorTask.KIND_GPS);
                sensorTask.listeners = null;
                sensorTask.listeners = new CopyOnWriteArrayList<>();
                this.gpsSensorTask = sensorTask;
            }
            SensorTask gpsTask = this.gpsSensorTask;
            if (gpsTask.setListenerWithInterval(this, 1000)) {
                SharedSensorManager.getInstance(gpsTask.context).enable(SharedSensorManager.SENSOR_GPS);
                if (SharedSensorManager.getInstance(gpsTask.context).isEnabled(SharedSensorManager.SENSOR_GPS) && gpsTask.listeners.size() == 1) {
                    gpsTask.start();
                }
            }
        }
        // In background mode the accelerometer sampling and the gyroscope rate task (interval 50)
        // start, and altitude updates too if pending.
        if (this.backgroundMode) {
            startLocationSampling();
            if (this.backgroundMode) {
                if (this.rateTask == null) {
                    SensorTask sensorTask = new SensorTask(this.context, SensorTask.KIND_RATE);
                    sensorTask.listeners = new CopyOnWriteArrayList<>();
                    this.rateTask = sensorTask;
                }
                SensorTask rateTask = this.rateTask;
                if (rateTask.setListenerWithRate(this, 50)) {
                    synchronized (rateTask) {
                        SharedSensorManager.getInstance(rateTask.context).enable(SharedSensorManager.SENSOR_GYROSCOPE);
                    }
                    synchronized (rateTask) {
                        if (SharedSensorManager.getInstance(rateTask.context).isEnabled(SharedSensorManager.SENSOR_GYROSCOPE) && rateTask.listeners.size() == 1) {
                            rateTask.start();
                        }
                    }
                }
            }
            if (this.altitudePending) {
                startAltitudeUpdates();
            }
        }
        // Keeps the newest of three fixes: the GPS last-known fix, the network last-known fix and
        // the source's stored last fix. Example: GPS at time 100, network at 200 and stored at 150
        // give the network fix.
        LocationSource source = this.locationSource;
        boolean hasGpsProvider = source.locationManager.getAllProviders().contains("gps");
        LocationManager locationManager = source.locationManager;
        Location lastKnownLocation = hasGpsProvider ? locationManager.getLastKnownLocation("gps") : null;
        int providerMode = source.providerMode;
        // A network fix is read only when providerMode is 2 and a network provider exists.
        Location networkLocation = (providerMode == 1 || providerMode != 2 || !source.locationManager.getAllProviders().contains("network")) ? null : locationManager.getLastKnownLocation("network");
        if (lastKnownLocation == null || (networkLocation != null && networkLocation.getTime() > lastKnownLocation.getTime())) {
            lastKnownLocation = networkLocation;
        }
        Location previousLocation = source.lastLocation;
        if (lastKnownLocation == null || (previousLocation != null && previousLocation.getTime() > lastKnownLocation.getTime())) {
            lastKnownLocation = previousLocation;
        }
        // The chosen fix is stored back, so the next start compares against it.
        source.lastLocation = lastKnownLocation;
        if (lastKnownLocation != null) {
            location = new NTGPSData(lastKnownLocation);
        }
        // only a fix from the last hour is used as the starting position
        if (location != null && 3600000L >= System.currentTimeMillis() - location.time) {
            NTGeoLocation geoLocation = location.location;
            // Converted in place to the Tokyo datum before it is copied into currentLocation.
            if (this.datum == NTDatum.TOKYO) {
                NTLocationUtil.transLocationTokyo(geoLocation);
            }
            this.currentLocation.set(geoLocation);
        }
        // Dead reckoning is initialised only in engine mode 1 and only if no earlier init failed;
        // a failure reports INIT_DR once.
        if (!this.errorReported && 1 == getPositioningMode()) {
            if (!this.nvPositioning.initPositioningDR2(this.clientId, this.currentLocation)) {
                notifyErrorPosSystem(PositioningError.INIT_DR);
                this.errorReported = true;
            }
        }
        // The format check and mesh update run for the seed location. started is set and
        // lastSensorTime reset before the location source starts with this manager as its session.
        updateMFormatState();
        updateMeshIds(this.currentLocation);
        this.started = true;
        this.lastSensorTime = 0L;
        this.locationSource.start(this);
    }

    /**
     * Runs only in tokyoMode, engine mode 2 and with no earlier error.
     */
    public final void updateMFormatState() {
        if (this.errorReported || !this.tokyoMode || 2 != getPositioningMode()) {
            return;
        }
        // Without an online loader the offline format is validated directly.
        if (this.onlineLoader == null) {
            validateMFormat();
            return;
        }
        NTNvSQLite3MFormatCache nTNvSQLite3MFormatCache = this.onlineLoader.meshSource;
        // Once the online cache holds a mesh table, the online loader becomes active and is
        // validated.
        if (nTNvSQLite3MFormatCache != null && nTNvSQLite3MFormatCache.hasMeshTable()) {
            this.mfLoaderMode = 1;
            validateMFormat();
            return;
        }
        OnlineMFLoader loader = this.onlineLoader;
        // Under requestLock at most one mesh-table download runs. It starts only if the loader is
        // enabled and its server has a base URL. The loader's callback is onMeshTableLoaded, which
        // posts this method again.
        synchronized (loader.requestLock) {
            if (!loader.requesting && loader.enabled && loader.server.getBaseUrl() != null) {
                synchronized (loader.flagLock) {
                    loader.meshTableRequested = true;
                }
                loader.requesting = true;
                new Thread(loader).start();
                NtLogger.logVerbose(PACKAGE_NAME_POS_MGR, "requestMeshTable()");
            }
        }
        // Meanwhile the offline loader, when active, is validated so positioning can proceed.
        if (2 == this.mfLoaderMode) {
            validateMFormat();
        }
    }

    public final void stopAltitudeUpdates() {
        // Does nothing if altitude updates never started. Otherwise resets the last value,
        // unregisters with -1, removes pending callbacks once no listener is left and disables the
        // position sensor.
        AltitudeTask altitudeTask = this.altitudeTask;
        if (altitudeTask != null) {
            altitudeTask.config.lastValue = 0.0F;
            if (altitudeTask.updateListener(this, -1)) {
                if (SharedSensorManager.getInstance(altitudeTask.context).isRunning(SharedSensorManager.SENSOR_POSITION) && altitudeTask.listeners.size() == 0) {
                    altitudeTask.handler.removeCallbacks(altitudeTask);
                }
                SharedSensorManager.getInstance(altitudeTask.context).disable(SharedSensorManager.SENSOR_POSITION);
            }
        }
    }

    public final void stopPositioning() {
        // Undoes startPositioning: the location source stops, then each sensor task drops this
        // manager with -1 and has its sensor disabled, and started is cleared last.
        LocationSource locationSource = this.locationSource;
        if (locationSource != null) {
            locationSource.stop();
        }
        SensorTask gpsTask = this.gpsSensorTask;
        if (gpsTask != null && gpsTask.setListenerWithInterval(this, -1)) {
            if (SharedSensorManager.getInstance(gpsTask.context).isRunning(SharedSensorManager.SENSOR_GPS) && gpsTask.listeners.size() == 0) {
                gpsTask.handler.removeCallbacks(gpsTask);
            }
            SharedSensorManager.getInstance(gpsTask.context).disable(SharedSensorManager.SENSOR_GPS);
        }
        SensorTask sensorTask = this.samplingTask;
        if (sensorTask != null && sensorTask.setListener(this, -1)) {
            synchronized (sensorTask) {
                if (SharedSensorManager.getInstance(sensorTask.context).isRunning(SharedSensorManager.SENSOR_ACCELEROMETER) && sensorTask.listeners.size() == 0) {
                    sensorTask.handler.removeCallbacks(sensorTask);
                }
            }
            SharedSensorManager.getInstance(sensorTask.context).disable(SharedSensorManager.SENSOR_ACCELEROMETER);
        }
        SensorTask rateTask = this.rateTask;
        if (rateTask != null && rateTask.setListenerWithRate(this, -1)) {
            synchronized (rateTask) {
                if (SharedSensorManager.getInstance(rateTask.context).isRunning(SharedSensorManager.SENSOR_GYROSCOPE) && rateTask.listeners.size() == 0) {
                    rateTask.handler.removeCallbacks(rateTask);
                }
            }
            SharedSensorManager.getInstance(rateTask.context).disable(SharedSensorManager.SENSOR_GYROSCOPE);
        }
        stopAltitudeUpdates();
        this.started = false;
    }

    public final void switchMFLoader(int mode) {
        // Needs both loaders and a real change of mode. The new mode is set first because
        // getCurrentMeshTableId and the loader name read it.
        if (this.offlineLoader == null || this.onlineLoader == null || mode == this.mfLoaderMode) {
            return;
        }
        int previousMode = this.mfLoaderMode;
        this.mfLoaderMode = mode;
        NtLogger.logVerbose(PACKAGE_NAME_POS_MGR, "switchMFLoader(" + CompositionUtilsKt.loaderModeName(this.mfLoaderMode) + ")");
        boolean mFLoader = this.nvPositioning.setMFLoader(getCurrentMeshTableId(), 1 == this.mfLoaderMode ? (String) this.onlineLoader.loaderName : (String) this.offlineLoader.loaderName);
        // If the engine rejects the online loader, the offline one is tried.
        if (!mFLoader && 1 == this.mfLoaderMode) {
            this.mfLoaderMode = 2;
            mFLoader = this.nvPositioning.setMFLoader(getCurrentMeshTableId(), 1 == this.mfLoaderMode ? (String) this.onlineLoader.loaderName : (String) this.offlineLoader.loaderName);
        }
        // If the engine rejects every loader tried, the previous mode is restored. Example: from
        // 2, asking 1 fails, 2 is tried, and if that also fails the mode goes back to 2.
        if (!mFLoader) {
            this.mfLoaderMode = previousMode;
            NtLogger.logVerbose(PACKAGE_NAME_POS_MGR, "switchMFLoader(" + CompositionUtilsKt.loaderModeName(this.mfLoaderMode) + ")");
        }
    }

    public final void updateMeshIds(NTGeoLocation location) {
        // Mesh handling applies only when an online loader exists.
        if (this.onlineLoader == null) {
            return;
        }
        synchronized (this.offsetLock) {
            int count = this.skipCount;
            if (count > 0) {
                this.skipCount = count - 1;
                return;
            }
        }
        // The format state is refreshed first; loader choice and requests need engine mode 3.
        updateMFormatState();
        if (3 != getPositioningMode()) {
            return;
        }
        MFLoaderBase offline = this.offlineLoader;
        if (offline != null) {
            MFLoaderBase online = this.onlineLoader;
            if (online != null) {
                MFormatInfo onlineInfo = (MFormatInfo) online.formatInfo;
                MFormatInfo offlineInfo = (MFormatInfo) offline.formatInfo;
                // the offline data is used when both have the same format version
                if (onlineInfo.isValid() && offlineInfo.isValid() && (onlineInfo.major == offlineInfo.major && onlineInfo.minor == offlineInfo.minor && onlineInfo.revision == offlineInfo.revision)) {
                    switchMFLoader(2);
                    return;
                }
            }
        }
        // Up to 4 mesh ids around the location are found and passed to the cache as its around
        // meshes. If all are cached, online data is used. Otherwise isAllMeshCached leaves only
        // the missing ids at the front, and those are requested.
        boolean useOnline = false;
        if (this.onlineLoader != null) {
            long[] aroundMeshIds = new long[4];
            clearArray(aroundMeshIds);
            if (!this.nvPositioning.getMeshIds(new NTGeoLocation[]{location}, aroundMeshIds, 4)) {
                notifyErrorPosSystem(PositioningError.GET_MESHID);
            } else {
                NTNvSQLite3MFormatCache nTNvSQLite3MFormatCache = this.onlineLoader.meshSource;
                if (nTNvSQLite3MFormatCache != null) {
                    nTNvSQLite3MFormatCache.setAroundMeshes(aroundMeshIds);
                }
                if (isAllMeshCached(aroundMeshIds)) {
                    useOnline = true;
                } else if (this.onlineLoader.requestMeshes(aroundMeshIds)) {
                    NtLogger.logVerbose(PACKAGE_NAME_POS_MGR, "around requestMesh(" + aroundMeshIds[0] + ", " + aroundMeshIds[1] + ", " + aroundMeshIds[2] + ", " + aroundMeshIds[3] + ")");
                }
            }
            // When the around meshes are not all cached, the required meshes decide: the offline
            // loader is used unless all of them are cached, in which case the current mode stays.
            if (!useOnline) {
                long[] requiredMeshIds = new long[4];
                clearArray(requiredMeshIds);
                boolean requiredCached = false;
                if (!this.nvPositioning.getRequiredMeshIds(location, requiredMeshIds)) {
                    notifyErrorPosSystem(PositioningError.GET_MESHID);
                } else {
                    requiredCached = isAllMeshCached(requiredMeshIds);
                }
                if (!requiredCached) {
                    switchMFLoader(2);
                }
            }
        } else {
            useOnline = true;
        }
        // On every tenth pass with online data, a lookahead along the route is tried, as long as
        // the cache is writable.
        if (useOnline) {
            switchMFLoader(1);
            if (10 <= this.lookaheadCount) {
                boolean requested = false;
                OnlineMFLoader loader = this.onlineLoader;
                if (loader != null) {
                    NTNvSQLite3MFormatCache cache = loader.meshSource;
                    if (cache != null && cache.isWritable()) {
                        ArrayList list = new ArrayList<>(10);
                        NTGuidanceOnRouteMeshIDResult[] results = new NTGuidanceOnRouteMeshIDResult[10];
                        for (int i = 0; i < 10; i++) {
                            results[i] = new NTGuidanceOnRouteMeshIDResult();
                        }
                        // The facade fills up to 10 on-route points and returns their count, or a
                        // negative value on failure; only valid points are kept.
                        int onRouteMeshCount = NTNvRs6RouteMatchFacade.getOnRouteMeshId(results);
                        if (onRouteMeshCount >= 0) {
                            for (int i = 0; i < onRouteMeshCount; i++) {
                                if (results[i].isValid()) {
                                    list.add(new NTGeoLocation(results[i].getLatitude(), results[i].getLongitude()));
                                }
                            }
                            if (!list.isEmpty()) {
                                // The array holds at least 4 ids, one per point. Only the first
                                // two missing ids are requested. Example: points giving [a, b, c,
                                // 0] with b and c missing become [b, c, 0, 0], and b and c are
                                // requested.
                                long[] routeMeshIds = new long[Math.max(4, list.size())];
                                NTGeoLocation[] locations = (NTGeoLocation[]) list.toArray(new NTGeoLocation[list.size()]);
                                clearArray(routeMeshIds);
                                if (!this.nvPositioning.getMeshIds(locations, routeMeshIds, 1)) {
                                    notifyErrorPosSystem(PositioningError.GET_MESHID);
                                } else if (!isAllMeshCached(routeMeshIds)) {
                                    long[] lookaheadMeshIds = new long[2];
                                    for (int i = 0; i < 2; i++) {
                                        lookaheadMeshIds[i] = routeMeshIds[i];
                                    }
                                    if (this.onlineLoader.requestMeshes(lookaheadMeshIds)) {
                                        NtLogger.logVerbose(PACKAGE_NAME_POS_MGR, "lookahead requestMesh(" + lookaheadMeshIds[0] + ", " + lookaheadMeshIds[1] + ")");
                                    }
                                    // Marked even if requestMeshes returns false, so the counter
                                    // still restarts.
                                    requested = true;
                                }
                            }
                        }
                    }
                }
                if (requested) {
                    this.lookaheadCount = 0;
                }
            }
        }
        // The counter stops at 10, so after a pass with no request made the next pass tries the
        // lookahead again.
        int count = this.lookaheadCount;
        if (10 > count) {
            this.lookaheadCount = count + 1;
        }
    }
}
