/*
 * Runs the positioning pipeline on a dedicated looper: integer message codes configure dead
 * reckoning, swap map data loaders, set or clear routes and drive debug event logging. Each raw
 * location from the provider goes through onLocationChanged, which feeds map-match feedback from
 * the previous result into dead reckoning, runs map matching, writes optional logs and posts a
 * NTPositioningResult to the work handler. Loader state (dataSource, mapMatcher, currentSource) is
 * rebuilt by releaseResources followed by changeDataSource, and the active flag picks which loader
 * types may be built. Errors and listener callbacks are posted to the work handler as tasks, not
 * delivered inline.
 */
package com.sysazo.components.positioning2.location;

import support.TimedData;
import column.PositioningLogHolder;
import delegate.PositioningDataSet;
import offline.OfflineMFormatLoader;
import util.Preconditions;
import request.PositioningLogStore;
import app.mformat.CompositeMFormatLoader;
import app.mformat.LoadCallback;
import app.mformat.LoadResult;
import app.mformat.MFormatSource;
import app.mformat.OnlineMFormatLoader;
import app.poslog2.PosLogStore;
import app.selrorix.SelroRixController;
import convert.EventFileManager;
import convert.AnalysisLogCallback;
import location.provider.SatelliteInfo;
import positioning.log.LocationProvider;
import positioning.log.OnRouteState;
import positioning.log.NTPositioningLocationLogData;
import positioning.log.SelroRixData;
import positioning.log.NTSelroRixSatelliteLog;
import positioning.log.PositioningSensorLogData;
import positioning.log.SensorData;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning2.log.NTNvRouteLogger;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves as the Handler that owns positioning state, the listener that receives provider events,
 * and the LoadCallback that the map data loaders report back to.
 */
public final class PositioningHandler extends Handler implements PositioningListener, LoadCallback {

    /**
     * Translates a loader's LoadResult into the CacheResult handed to a CacheSizeListener in
     * message 21.
     */
    public static final PositioningParamMap RESULT_CODE_MAP = new PositioningParamMap();

    static {
        // Three loader outcomes are mapped: SUCCESS and FILE_ERROR keep their meaning, and
        // OTHER_ERROR becomes the generic CacheResult.ERROR.
        RESULT_CODE_MAP.put(LoadResult.SUCCESS, CacheResult.SUCCESS);
        RESULT_CODE_MAP.put(LoadResult.FILE_ERROR, CacheResult.FILE_ERROR);
        RESULT_CODE_MAP.put(LoadResult.OTHER_ERROR, CacheResult.ERROR);
    }

    /**
     * Holds datum, map-match and logging switches that are read on every location update; it is
     * built with a reference back to this handler.
     */
    public final PositioningSettings settings;
    /**
     * Dead reckoning engine; it turns each raw fix, sensor sample and map-match feedback into the
     * result that map matching refines.
     */
    public final NTNvDeadReckoning deadReckoning;

    /**
     * Detail code that goes with pendingErrorType; it is copied into the next result and then
     * reset to 0.
     */
    public int pendingErrorDetailCode;
    /**
     * Error type to report with the next positioning result; onLocationChanged consumes it and
     * resets it to NONE.
     */
    public PositioningErrorType pendingErrorType = PositioningErrorType.NONE;

    /**
     * Storage mode for composite loaders; it is kept even when no composite loader exists, so the
     * next one built starts with it.
     */
    public ConnectionMode storageType = ConnectionMode.DEFAULT;

    /**
     * Map matcher bound to the current dataSource; it is null whenever the data source is missing
     * or not ready.
     */
    public NTNvMapMatch mapMatcher;
    /**
     * Excluded-road, car-only and priority-road conditions passed to the map matcher on each
     * update.
     */
    public final NTMapMatchCondition mapMatchCondition;

    /**
     * Loader for map data; which concrete loader it is depends on the resource type and the active
     * flag.
     */
    public MFormatSource dataSource;
    /**
     * Route set by message 41; it is retained while held and released when it is replaced or
     * deleted.
     */
    public NTPositioningRoute route;
    public NTNvRouteLogger routeLogger;

    /**
     * Resource that dataSource was built from; message 11 compares against it so that sending the
     * same resource again does not rebuild the loader.
     */
    public Destroyable currentSource;
    /**
     * When false, only file-based loaders are built; online resources are dropped.
     */
    public boolean active;

    /**
     * Handler from Preconditions.mainHandler(); results, errors and listener callbacks are posted
     * here rather than run on this looper.
     */
    public final Handler workHandler;
    /**
     * Receives availability changes and road-priority errors; it is read when a task runs, not
     * when the task is posted.
     */
    public PositioningResultListener resultListener = null;

    /**
     * Result from the previous update; its map-match result becomes the dead reckoning feedback on
     * the next fix.
     */
    public NTPositioningResult lastResult = null;
    /**
     * Fallback position for message 100 when no location is supplied; it is used only if its
     * coordinates are in range.
     */
    public NTGeoLocation lastKnownLocation = null;

    /**
     * Shared holder whose instance is the log store; its lock and closed flag coordinate shutdown
     * in message 1.
     */
    public final PositioningLogHolder dataHolder;

    /**
     * The looper decides which thread runs handleMessage; map data is not loaded here but only
     * when message 11 supplies a resource.
     */
    public PositioningHandler(final Context context, final Looper looper, final NTDatum datum) {
        super(looper);

        settings = new PositioningSettings(this, datum);
        deadReckoning = new NTNvDeadReckoning();
        mapMatcher = null;
        mapMatchCondition = new NTMapMatchCondition();
        dataSource = null;
        route = null;
        routeLogger = null;
        // The holder gets the context so it can create its log files.
        dataHolder = new PositioningLogHolder(context, 5);
        workHandler = Preconditions.mainHandler();
        currentSource = null;
        // Starts active so that online and composite resources are accepted until message 120
        // arrives.
        active = true;
    }

    /**
     * Tears down in dependency order: the matcher uses the loader's cache, so it is destroyed
     * before the loader is closed. The route is kept, so a route can outlive a resource change.
     */
    public final void releaseResources() {
        if (mapMatcher != null) {
            mapMatcher.destroy();
            mapMatcher = null;
        }
        if (dataSource != null) {
            dataSource.close();
            dataSource = null;
        }
        // Clearing currentSource makes the next message 11 rebuild even when it carries an equal
        // resource.
        currentSource = null;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // 測位停止(完全に破棄)
            case 1:
                // Native state goes first, then loaders, then the looper is told to quit; messages
                // still queued after quit are not handled.
                deadReckoning.destroy();
                releaseResources();
                getLooper().quit();
                // Marking the holder closed under its lock keeps other threads from starting new
                // writes while both writers are being shut down.
                synchronized (dataHolder.lock) {
                    dataHolder.closed = true;
                    final PositioningLogStore requestStore = (PositioningLogStore) dataHolder.instance;
                    if (requestStore != null) {
                        final SelroRixController logWriter = (SelroRixController) requestStore.serverLogger;
                        logWriter.stopSession();
                        logWriter.clearConfig();
                        final SelroRixController secondaryLogWriter = (SelroRixController) requestStore.fileLogger;
                        secondaryLogWriter.clearConfig();
                        ((EventFileManager) requestStore.eventFiles).store = null;
                        // Code 99 is sent to each writer's own handler so that its shutdown runs
                        // on that writer's thread after the configuration has been cleared.
                        Message.obtain(logWriter.handler, 99).sendToTarget();
                        Message.obtain(secondaryLogWriter.handler, 99).sendToTarget();
                    }
                }
                break;
            // 測位リソース設定
            case 11:
                // The resource is applied only when it differs from the current one; a
                // non-Destroyable payload is ignored.
                if (msg.obj instanceof Destroyable) {
                    final Destroyable resource = (Destroyable)msg.obj;
                    if (currentSource == null || (!currentSource.equals(resource))) {
                        releaseResources();
                        changeDataSource(resource);

                        // A loader that is not ready yet gets no matcher here; message 13 builds
                        // one once the loader reports through onLoaded.
                        if (dataSource != null && dataSource.isReady()) {
                            mapMatcher = new NTNvMapMatch(dataSource.getPath(), dataSource.getCache().nativeInstance);
                        }
                    }
                }
                break;
            // 測位リソース破棄
            case 12:
                // Drops the loader and matcher but keeps the route and the dead reckoning state.
                releaseResources();
                break;
            // オートノマスセンサを使っての測位設定変更
            case 110: {
                    // Only arg1 == 1 enables the autonomous sensor; any other value disables it.
                    final boolean useAutonomousSensor = msg.arg1 == 1;
                    deadReckoning.setUseAutonomousSensor(useAutonomousSensor);
                }
                break;
            // 立体マッチング有効
            case 51:
                // Codes 51/52 and 61/62 are on/off pairs that go straight to the dead reckoning
                // engine with no payload.
                deadReckoning.enable3DMatching();
                break;
            // 立体マッチング無効
            case 52:
                deadReckoning.disable3DMatching();
                break;
            // 初期方位考慮有効
            case 61:
                deadReckoning.enableInitialDirection();
                break;
            // 初期方位考慮無効
            case 62:
                deadReckoning.disableInitialDirection();
                break;
            // 移動体種別設定
            case 71: {
                    // The payload is cast without a type check, so any other object type throws
                    // ClassCastException on this thread.
                    final TransportMode type = (TransportMode) msg.obj;
                    deadReckoning.setTransportType(type);
                }
                break;
            // 学習ファイル保存先変更
            case 72:
                // A non-String payload, including null, leaves the learn directory unchanged.
                if (msg.obj instanceof String) {
                    final String corePath = (String)msg.obj;
                    deadReckoning.setLearnDirectoryPath(corePath);
                }
                break;
            // 車線数情報の利用設定
            case 22: {
                    // Only arg1 == 1 turns lane number info on; with no data source the setting is dropped here
                    // and applied from settings when a loader is next built.
                    final boolean useLaneNumInfo = msg.arg1 == 1;
                    if (dataSource != null) {
                        dataSource.setUseLaneNumInfo(useLaneNumInfo);
                    }
                }
                break;
            // 測位メインスレッド以外でのデータロード通知 データの更新が入ったリソースで強制的にアップデート
            case 13:
                // Sent by onLoaded once new data arrives; it does nothing while map matching is
                // disabled in settings, so the old matcher stays in place.
                if (dataSource != null && settings.mapMatchEnabled == true) {
                    if (mapMatcher != null) {
                        mapMatcher.destroy();
                        mapMatcher = null;
                    }
                    // If the loader is still not ready, the matcher stays null until the next load
                    // notice; an existing route is attached to the new matcher so route matching
                    // continues.
                    if (dataSource.isReady()) {
                        mapMatcher = new NTNvMapMatch(dataSource.getPath(), dataSource.getCache().nativeInstance);
                        if (route != null) {
                            mapMatcher.setRoute(route);
                        }
                    }
                }
                break;
            // 経路設定
            case 41: {
                    // A route arriving with no loader or matcher is ignored entirely, without
                    // being retained.
                    if (msg.obj instanceof NTPositioningRoute) {
                        final NTPositioningRoute newRoute = (NTPositioningRoute)msg.obj;
                        if (dataSource != null && mapMatcher != null) {
                            // The previous route is released before the new one is retained, so at
                            // most one route reference is held.
                            if (route != null) {
                                route.release();
                            }
                            route = newRoute;
                            route.retain();

                            // The data version is taken from the matcher first and from the loader
                            // second. If neither exists or it differs from the route's version,
                            // the loader is switched to the route's version.
                            final NTMFormatVersion routeVersion = new NTMFormatVersion(route.getRouteMFormatVersion());
                            NTMFormatVersion dataVersion = null;
                            if (mapMatcher != null) {
                                dataVersion = mapMatcher.getMFormatVersion();
                            }
                            if (dataVersion == null && dataSource != null) {
                                dataVersion = dataSource.getVersion();
                            }
                            if (dataVersion == null || !dataVersion.equals(routeVersion)) {
                                dataSource.setVersion(routeVersion);
                            }

                            mapMatcher.setRoute(route);
                            // A search result pointer of 0 means there is nothing for the route
                            // logger to write.
                            final long pointer = route.getSearchResultPointer();
                            if (routeLogger != null && pointer != 0) {
                                routeLogger.writeSearchResult(pointer);
                            }
                        }
                    }
                }
                break;
            // 経路削除
            case 42:
                // The matcher forgets the route before the held reference is released.
                if (mapMatcher != null) {
                    mapMatcher.deleteRoute();
                }
                if (route != null) {
                    route.release();
                    route = null;
                }
                break;
            // 同期経路設定
            case 43: {
                    if (msg.obj instanceof NTRouteMatchResult) {
                        final NTRouteMatchResult routeMatch = (NTRouteMatchResult) msg.obj;
                        // A match result is applied only when its id equals the current route's
                        // pointer, so results for a replaced route are dropped.
                        if (route != null && mapMatcher != null && route.getRoutePointer() == routeMatch.getRouteId()) {
                            mapMatcher.setRouteMatchResult(routeMatch);
                        }
                    }
                }
                break;
            // 経路優先度設定
            case 31: {
                    // Only one priority request at a time: error task 1 if one is pending, error
                    // task 2 if there is no matcher. An accepted priority is cleared at the end of
                    // the next onLocationChanged.
                    if (msg.obj instanceof NTPositioningRoadType) {
                        final NTPositioningRoadType type = (NTPositioningRoadType) msg.obj;
                        if (mapMatchCondition.getPriorityRoadType() != NTPositioningRoadType.NONE) {
                            // 既に実行中の場合は別のリクエストは受け付けない
                            workHandler.post(new PositioningErrorTask(this, 1));
                        } else {
                            if (mapMatcher == null) {
                                // マップマッチリソースが無い場合は受け付けない
                                workHandler.post(new PositioningErrorTask(this, 2));
                            } else {
                                // 条件設定
                                mapMatchCondition.setPriorityRoadType(type);
                            }
                        }
                    }
                }
                break;
            // キャッシュサイズ変更
            case 21:
                if (msg.obj instanceof CacheSizeListener) {
                    // arg1 carries the target size; the listener is called on this looper with the
                    // mapped CacheResult and is not called at all when there is no loader.
                    final int size = msg.arg1;
                    final CacheSizeListener listener = (CacheSizeListener) msg.obj;
                    if (dataSource != null && listener != null) {
                        final LoadResult result = dataSource.evictCache(size);
                        listener.onCacheSizeChanged((CacheResult) RESULT_CODE_MAP.get(result));
                    }
                }
                break;
            // ストレージタイプ変更
            case 23: {
                    // An unchanged mode does nothing; a changed mode is stored and also pushed
                    // into a composite loader if one is active.
                    final ConnectionMode type = (ConnectionMode) msg.obj;
                    if (storageType != type) {
                        storageType = type;
                        if (dataSource instanceof CompositeMFormatLoader) {
                            ((CompositeMFormatLoader) dataSource).mode = type;
                        }
                    }
                }
                break;
            // デバッグイベントログ出力開始
            case 80:
                // Attaching the store to the event file manager starts event output; message 81
                // detaches it again.
                if (msg.obj instanceof PosLogStore) {
                    final PosLogStore store = (PosLogStore)msg.obj;
                    final PositioningLogStore holder = (PositioningLogStore)dataHolder.instance;
                    if (holder != null) {
                        ((EventFileManager) holder.eventFiles).store = store;
                    }
                }
                break;
            // デバッグイベントログ出力終了
            case 81: {
                    final PositioningLogStore holder = (PositioningLogStore) dataHolder.instance;
                    if (holder != null) {
                        ((EventFileManager) holder.eventFiles).store = null;
                    }
                }
                break;
            // デバッグイベントログ削除
            case 82:
                // Deletes the zip under the given path, but only when the event file manager
                // reports at least one event file.
                if (msg.obj instanceof String) {
                    String basePath = (String)msg.obj;
                    final PositioningLogStore holder = (PositioningLogStore)dataHolder.instance;
                    if (holder != null && ((EventFileManager) holder.eventFiles).getFileNames().length != 0) {
                        File file = new File(basePath + "/EventFile.zip");
                        file.delete();
                    }
                }
                break;
            // デバッグイベントログ関連の要求
            case 90: {
                    // params.manager supplies the handler whose log holder is used, so the request
                    // can target another handler's logs.
                    if (msg.obj instanceof RequestParams) {
                        RequestParams params = (RequestParams) msg.obj;
                        switch (params.type) {
                            // イベントログをzipにまとめて出力
                            case 0: {
                                    // The zip is written into the given directory, and the event
                                    // files are read from that same directory.
                                    final String path = (String) params.arg1;
                                    final String zipPath = path + "/EventFile.zip";
                                    boolean requested = false;
                                    final PositioningLogStore holder = (PositioningLogStore) params.manager.dataHolder.instance;
                                    final AnalysisLogCallback callback = (AnalysisLogCallback) params.arg2;
                                    if (holder != null) {
                                        final EventFileManager eventFiles = (EventFileManager) holder.eventFiles;
                                        final Handler handler = Preconditions.mainHandler();
                                        final String[] fileNames = eventFiles.getFileNames();
                                        // With no event files nothing is written, and onFailed is
                                        // posted with the directory path.
                                        if (fileNames.length == 0) {
                                            handler.post(() -> callback.onFailed(path));
                                        } else {
                                            final File file = new File(zipPath);
                                            boolean succeeded = false;
                                            FileOutputStream fileStream = null;
                                            BufferedOutputStream bufferedOutput = null;
                                            ZipOutputStream zipStream = null;
                                            FileInputStream inputStream = null;
                                            BufferedInputStream bufferedInput = null;
                                            try {
                                                fileStream = new FileOutputStream(file);
                                                bufferedOutput = new BufferedOutputStream(fileStream);
                                                zipStream = new ZipOutputStream(bufferedOutput);
                                                // Each event file becomes one zip entry under its
                                                // own name, copied in 1024-byte chunks; an
                                                // IOException on any file skips the rest and reports
                                                // failure.
                                                for (final String name : fileNames) {
                                                    inputStream = new FileInputStream(new File(file.getParent(), name));
                                                    bufferedInput = new BufferedInputStream(inputStream);
                                                    zipStream.putNextEntry(new ZipEntry(name));
                                                    final byte[] buffer = new byte[1024];
                                                    int read;
                                                    while ((read = bufferedInput.read(buffer)) != -1) {
                                                        zipStream.write(buffer, 0, read);
                                                    }
                                                    bufferedInput.close();
                                                }
                                                zipStream.closeEntry();
                                                zipStream.flush();
                                                zipStream.close();
                                                // 全ファイルを書き込めた時点で成功として扱う
                                                succeeded = true;
                                            } catch (IOException e) {
                                                // 失敗は結果通知で伝える
                                            } finally {
                                                // Every stream is closed quietly in the finally
                                                // block whether or not the copy finished; closing
                                                // one that is already closed has no effect.
                                                Preconditions.closeQuietly(fileStream);
                                                Preconditions.closeQuietly(bufferedOutput);
                                                Preconditions.closeQuietly(zipStream);
                                                Preconditions.closeQuietly(inputStream);
                                                Preconditions.closeQuietly(bufferedInput);
                                                // Copying into a final local lets the posted lambda
                                                // read the outcome.
                                                final boolean exported = succeeded;
                                                handler.post(() -> {
                                                    if (exported) {
                                                        callback.onComplete(path);
                                                    } else {
                                                        callback.onFailed(path);
                                                    }
                                                });
                                            }
                                        }
                                        // Once a holder exists, success or failure is reported
                                        // on the main handler. Only a missing holder calls
                                        // onFailed directly on this thread, with zipPath.
                                        requested = true;
                                    }
                                    // requested stays false only when the holder is null; that
                                    // path calls onFailed directly with the zip path rather than
                                    // the directory.
                                    if (!requested) {
                                        callback.onFailed(zipPath);
                                    }
                                }
                                break;
                            // 測位結果をログに出力
                            default: {
                                    // Logs a positioning result in arg1 together with an optional
                                    // route match in arg2.
                                    final PositioningHandler manager = params.manager;
                                    final PositioningLogStore holder = (PositioningLogStore) manager.dataHolder.instance;
                                    if (holder != null) {
                                        final NTLocationData orgGpsData = ((NTPositioningResult) params.arg1).getOrgGpsData();
                                        // A result without original GPS data writes nothing.
                                        if (orgGpsData == null) {
                                            break;
                                        }
                                        // Route state comes from the manager's current route first
                                        // and then from the presence of a match result: route set
                                        // gives NORMAL, only a match gives FOLLOW_ROAD, neither
                                        // gives NONE.
                                        final OnRouteState onRouteState;
                                        if (manager.route != null) {
                                            onRouteState = OnRouteState.NORMAL;
                                        } else if ((NTRouteMatchResult) params.arg2 != null) {
                                            onRouteState = OnRouteState.FOLLOW_ROAD;
                                        } else {
                                            onRouteState = OnRouteState.NONE;
                                        }
                                        final long timeStamp = orgGpsData.getTimeStamp();
                                        final boolean logging = holder.isLogging();
                                        final NTPositioningResult positioningResult = (NTPositioningResult) params.arg1;
                                        final NTRouteMatchResult routeMatch = (NTRouteMatchResult) params.arg2;
                                        // The same result is converted twice with the last flag
                                        // false and then true: once for the logging store when it
                                        // is logging, and once for the file logger when its store
                                        // is ready.
                                        if (logging) {
                                            holder.write(new SelroRixData[]{PositioningDataConverter.toLocationLog(timeStamp, positioningResult, routeMatch, onRouteState, false)});
                                        }
                                        final SelroRixController controller = (SelroRixController) holder.fileLogger;
                                        if (controller.isFileStoreReady()) {
                                            controller.enqueue(new SelroRixData[]{PositioningDataConverter.toLocationLog(timeStamp, positioningResult, routeMatch, onRouteState, true)});
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
                break;
            // デフォルト位置を設定
            case 100:
                // Accepts a Location or null; any other payload type is ignored and no result is
                // posted.
                if (msg.obj == null || msg.obj instanceof Location) {
                    // Copying keeps the caller's Location unchanged while the datum conversion
                    // rewrites the coordinates.
                    final Location copyLocation = msg.obj == null ? null : new Location((Location)msg.obj);
                    if (copyLocation != null) {
                        // TOKYOならTOKYOに変換
                        if (settings.datum == NTDatum.TOKYO) {
                            // Coordinates are converted only when the datum is TOKYO; under WGS84
                            // they pass through as given.
                            NTGeoLocation changedTokyo = NTLocationUtil.changedLocationTokyo(new NTGeoLocation(copyLocation.getLatitude(), copyLocation.getLongitude()));
                            copyLocation.setLatitude(changedTokyo.getLatitude());
                            copyLocation.setLongitude(changedTokyo.getLongitude());
                        }
                    }
                    final Location location;
                    if (copyLocation != null) {
                        location = copyLocation;
                    } else {
                        // With no location supplied, lastKnownLocation is used if it has a value
                        // with |latitude| <= 90 and |longitude| <= 180. For example, latitude 95
                        // fails and the built-in point is used.
                        location = new Location("");
                        if (lastKnownLocation != null && lastKnownLocation.existValue() && Math.abs(lastKnownLocation.getLatitude()) <= 90f && Math.abs(lastKnownLocation.getLongitude()) <= 180f) {
                            location.setLatitude(lastKnownLocation.getLatitude());
                            location.setLongitude(lastKnownLocation.getLongitude());
                        } else {
                            // 既定の地点を設定
                            final NTGeoLocation defaultPoint = settings.datum == NTDatum.WGS84 ? NTLocationUtil.changedLocationWGS(new NTGeoLocation(35.67769778, 139.77048444)) : new NTGeoLocation(35.67769778, 139.77048444);
                            location.setLatitude(defaultPoint.getLatitude());
                            location.setLongitude(defaultPoint.getLongitude());
                        }
                    }
                    // The result carries only the time and position, with no sensor or dead
                    // reckoning data, and is posted with code 0 where onLocationChanged uses 1.
                    final LocationState state = new LocationState();
                    final long time = System.currentTimeMillis();
                    final LocationHistory history = new LocationHistory(time);
                    history.location = location;
                    history.samples = null;
                    state.locationData = new NTLocationData(history, null);
                    NTPositioningResult result = new NTPositioningResult(state, null);
                    workHandler.post(new LocationUpdateTask(this, result, 0));
                    if (settings.mapMatchEnabled) {
                        updateMeshIds(result.getLocation());
                    }
                    // Storing it as lastResult makes it the feedback source for the next fix; its
                    // map-match result is null, so that fix gets no road feedback.
                    lastResult = result;
                }
                break;
            // ライフサイクル変更
            case 120:
                // Codes 120 and 121 make the handler inactive and active; setActiveState rebuilds
                // the loader for the new mode.
                setActiveState(false);
                break;
            case 121:
                setActiveState(true);
                break;
            default:
                super.handleMessage(msg);
        }
    }

    // データアップデート時にメッシュの更新が必要な場合にそれを通知する
    public final void updateMeshIds(NTGeoLocation location) {
        if (dataSource == null) {
            return;
        }
        if (dataSource.isReady()) {
            // The mesh requests need the matcher; with a ready loader but no matcher, or a null
            // location, nothing is requested.
            if (mapMatcher != null && location != null) {
                final long[] audible = mapMatcher.getAroundMeshIds(location);
                final long[] required = mapMatcher.getRequiredMeshIds(location);
                final long[] onroute = mapMatcher.getOnRouteMeshIds();
                dataSource.requestData(audible, required, onroute);
            }
        } else {
            dataSource.requestUpdate();
        }
    }

    /**
     * A repeated state does nothing. A change rebuilds from the remembered resource, for example
     * an online key going inactive leaves dataSource null and returns before any matcher is built.
     */
    public final void setActiveState(boolean state) {
        if (active == state) {
            return;
        }
        active = state;
        // currentSource is saved first because releaseResources clears it.
        final Destroyable resource = currentSource;
        if (resource == null) {
            return;
        }
        releaseResources();
        changeDataSource(resource);

        if (dataSource == null) {
            return;
        }

        // As in message 11, a loader that is not ready waits for onLoaded to get a matcher.
        if (dataSource.isReady()) {
            mapMatcher = new NTNvMapMatch(dataSource.getPath(), dataSource.getCache().nativeInstance);
        }
    }

    /**
     * Builds dataSource from the resource type. Active mode: composite gives a composite loader, a
     * cache key gives an online loader, a file accessor gives an offline loader. Inactive mode
     * falls back to offline loaders and drops online keys. Unknown types return with dataSource
     * null and currentSource unchanged.
     */
    public final void changeDataSource(Destroyable resource) {
        if (active) {
            if (resource instanceof CompositeResource) {
                final CompositeResource composite = (CompositeResource) resource;
                final LocationCacheKey locate = composite.key;
                final FileAccessorResource file = composite.accessor;
                final CompositeMFormatLoader loader = new CompositeMFormatLoader(locate.label, locate.version, locate.settings, file.fileAccessor);
                // Registering this handler makes the loader report loads through onLoaded, which
                // leads to message 13.
                loader.callback = this;
                // The composite loader starts with the storage mode last set by message 23.
                loader.mode = storageType;
                dataSource = loader;
            } else if (resource instanceof LocationCacheKey) {
                final LocationCacheKey locate = (LocationCacheKey) resource;
                final OnlineMFormatLoader loader = new OnlineMFormatLoader(locate.label, locate.version, locate.settings);
                loader.listener = this;
                dataSource = loader;
            } else if (resource instanceof FileAccessorResource) {
                final FileAccessorResource file = (FileAccessorResource) resource;
                dataSource = new OfflineMFormatLoader(file.fileAccessor);
            } else {
                dataSource = null;
                return;
            }
        } else {
            if (resource instanceof CompositeResource) {
                final CompositeResource composite = (CompositeResource) resource;
                final FileAccessorResource file = composite.accessor;
                dataSource = new OfflineMFormatLoader(file.fileAccessor);
            } else if (resource instanceof LocationCacheKey) {
                // アクティブフラグが無効な場合、オンラインのリソースは保持しない
                dataSource = null;
            } else if (resource instanceof FileAccessorResource) {
                final FileAccessorResource file = (FileAccessorResource) resource;
                dataSource = new OfflineMFormatLoader(file.fileAccessor);
            } else {
                dataSource = null;
                return;
            }
        }
        currentSource = resource;
        if (dataSource != null) {
            // Every newly built loader starts with the lane number info flag from settings; message 22
            // changes it afterwards.
            dataSource.setUseLaneNumInfo(settings.useLaneNumInfo);
        }
    }

    /**
     * Each loader and provider callback becomes an error task on the work handler; the codes used
     * here are 0 (error), 3 (stopped) and 4 (retry scheduled).
     */
    @Override
    public final void onError() {
        workHandler.post(new PositioningErrorTask(this, 0));
    }

    @Override
    public final void onPositioningStopped() {
        workHandler.post(new PositioningErrorTask(this, 3));
    }

    @Override
    public final void onRetryScheduled() {
        workHandler.post(new PositioningErrorTask(this, 4));
    }

    @Override
    public final void onMagneticCategoriesChanged(NTMagneticCategory[] categories) {
        // Learned magnetic categories go straight to dead reckoning so that later results use
        // them.
        deadReckoning.setLearnedMagneticCategories(categories);
    }

    @Override
    public final void onChangedLocationAvailability(final location.provider.LocationProvider provider, final boolean isAvailable) {
        // The listener is read inside the task, so a listener set or cleared before the task runs
        // is the one that counts.
        final Runnable task = () -> {
            PositioningResultListener listener = resultListener;
            if (listener != null) {
                listener.onChangedLocationAvailability(provider, isAvailable);
            }
        };
        workHandler.post(task);
    }

    @Override
    public final void onLocationUpdate(PositioningErrorType errorType, int code) {
        // The error type and code ride on the next positioning result (see onLocationChanged).
        workHandler.post(() -> {
            // Both values are written on the work handler's thread; onLocationChanged reads and
            // resets them on its own call.
            pendingErrorType = errorType;
            pendingErrorDetailCode = code;
        });
    }

    @Override
    public final void onLoaded() {
        // Sending code 13 to this handler makes the matcher rebuild run on this looper and not on
        // the loader's thread.
        sendMessage(obtainMessage(13));
    }

    @Override
    public final void onLocationChanged(long elapsedMills, Location location, ArrayList satellites, NTSensorData sensorData) {
        // Copying keeps the provider's Location unchanged while its coordinates are converted.
        Location copyLocation = location == null ? null : new Location(location);

        if (copyLocation != null) {
            // TOKYOならTOKYOに変換
            if (settings.datum == NTDatum.TOKYO) {
                NTGeoLocation changedTokyo = NTLocationUtil.changedLocationTokyo(
                        new NTGeoLocation(copyLocation.getLatitude(), copyLocation.getLongitude()));
                copyLocation.setLatitude(changedTokyo.getLatitude());
                copyLocation.setLongitude(changedTokyo.getLongitude());
            }
        }

        // 現在地取得
        final LocationHistory history = new LocationHistory(elapsedMills);
        // With a null location the history holds only the elapsed time, and satellites are
        // ignored.
        if (copyLocation != null) {
            history.location = copyLocation;
            history.samples = satellites;
        }
        final NTLocationData data = new NTLocationData(history, null);

        // 地点信頼度
        final ArrayList<NTFeedbackData> feedbacks1 = new ArrayList<>();
        // Feedback comes from the previous result, so the first fix, or one after message 100, has
        // no road feedback.
        final NTPositioningResult result = lastResult;
        NTMapMatchResult mapMatchResult = null;
        if (result != null) {
            mapMatchResult = result.getMapMatchResult();
        }
        if (mapMatchResult != null) {
            final LinkAttribute feedbackType = mapMatchResult.getDRFeedbackType();
            final boolean isChangedRoad = ResultCode.SUCCESS == mapMatchResult.getChangeRoadResult();
            final int count = mapMatchResult.getRoadLinkPositionSetCount();
            // One feedback entry per road link across all position sets, skipping null sets and
            // links; two sets with 3 and 1 links give 4 entries.
            for (int i = 0; i < count; ++i) {
                final NTRoadLinkPositionResultSet set = mapMatchResult.getRoadLinkPositionResultSet(i);
                if (set != null) {
                    final int dataCount = set.getRoadLinkCount();
                    for (int j = 0; j < dataCount; ++j) {
                        final NTRoadLinkPositionData roadLink = set.getRoadLinkPositionData(j);
                        if (roadLink != null) {
                            final FeedbackBuilder builder = new FeedbackBuilder();
                            builder.altitude = roadLink.getAltitude();
                            builder.latitude = roadLink.getLatitudeMs();
                            builder.longitude = roadLink.getLongitudeMs();
                            builder.direction = roadLink.getDirection();
                            builder.distFromShapeStartNode = roadLink.getDistFromShapeStartNode();
                            builder.distToShapeEndNode = roadLink.getDistToShapeEndNode();
                            builder.distFromRoadLinkStartNode = roadLink.getDistFromRoadLinkStartNode();
                            builder.distToRoadLinkEndNode = roadLink.getDistToRoadLinkEndNode();
                            builder.situationType = feedbackType;
                            builder.isForceSelect = isChangedRoad;
                            // Confidence and forced selection are per result, so every entry from
                            // the same result shares them.
                            builder.isConfidence = mapMatchResult.getOnLinkState() == LinkState.ON_LINK;
                            final NTFeedbackData feedback = new NTFeedbackData(builder, null);
                            feedbacks1.add(feedback);
                        }
                    }
                }
            }
        }

        // Dead reckoning gets the raw fix, the feedback from the last result and the sensor
        // sample; its result can be null, which later code checks for.
        final NTDeadReckoningResult deResult = deadReckoning.createDeadReckoningResult(data, feedbacks1, sensorData);

        final PositioningDataSet dataSet = new PositioningDataSet(this, data, elapsedMills, sensorData, deResult);

        final PositioningLogHolder holder = dataHolder;

        // Nothing below is logged while the holder has no store.
        final PositioningLogStore requestStore = (PositioningLogStore)holder.instance;
        if (requestStore != null) {
            if (requestStore.isLogging()) {
                final ArrayList<NTSelroRixSatelliteLog> satelliteLogs = new ArrayList<>();
                final NTLocationData locationData = (NTLocationData) dataSet.locationData;
                // One satellite log entry per satellite in the fix, in the same order.
                for (final SatelliteInfo satellite : locationData.getSatellites()) {
                    final NTSelroRixSatelliteLog log = new NTSelroRixSatelliteLog(
                            satellite.satelliteId, satellite.used, satellite.azimuth, satellite.elevation, satellite.signalStrength, satellite.type);
                    satelliteLogs.add(log);
                }

                // The two NaN fields are filled with Float.NaN rather than values from the
                // location data.
                final NTPositioningLocationLogData log = new NTPositioningLocationLogData(
                        locationData.getTimeStamp(),
                        LocationProvider.fromProviderName(locationData.getProvider()),
                        locationData.getLocation(),
                        locationData.getDirection(),
                        locationData.getVelocity(),
                        locationData.getAltitude(),
                        Float.NaN,
                        locationData.getAccuracy(),
                        Float.NaN,
                        satelliteLogs
                );
                requestStore.write(new SelroRixData[]{log});
            }

            // When analyzed sensor output is enabled, the raw accelerometer and gyro samples are
            // left out of the log.
            boolean enabledAnalyzedSensorData = ((PositioningHandler)dataSet.handler).settings.analyzedSensorEnabled;
            if (requestStore.isLogging()) {
                final long timeStamp = dataSet.timeStamp;
                final NTSensorData sData = (NTSensorData) dataSet.sensorData;
                final ArrayList<SelroRixData> logs = new ArrayList<>();
                logs.add(new PositioningSensorLogData(timeStamp, SensorData.PRESSURE, new float[]{sData.getPressure()}));
                logs.add(new PositioningSensorLogData(timeStamp, SensorData.ORIENTATION, new float[]{sData.getAngle()}));
                final float[] magneticFields = sData.getMagneticField();
                if (magneticFields != null) {
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.MAGNETIC_FIELD, magneticFields));
                }
                final int obdSpeed = sData.getObd2Speed();
                if (obdSpeed >= 0) {
                    // A negative OBD speed is not logged; Integer.MAX_VALUE is logged as
                    // Float.MAX_VALUE and any other value as itself, so 60 becomes 60f.
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.OBD2, new float[]{obdSpeed == Integer.MAX_VALUE ? Float.MAX_VALUE : obdSpeed}));
                }
                final float carRawSpeed = sData.getEvmeTroRawSpeedMps();
                // NaN marks a missing vehicle speed, so that entry is skipped.
                if (!Float.isNaN(carRawSpeed)) {
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANDROID_AUTO_RAW_SPEED, new float[]{carRawSpeed}));
                }
                final float carDisplaySpeed = sData.getEvmeTroDisplaySpeedMps();
                if (!Float.isNaN(carDisplaySpeed)) {
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANDROID_AUTO_DISPLAY_SPEED, new float[]{carDisplaySpeed}));
                }
                if (!enabledAnalyzedSensorData) {
                    for (final NTSensorData.AxisDataSet accele : sData.getAcceles()) {
                        logs.add(new PositioningSensorLogData(timeStamp, SensorData.ACCELEROMETER, new float[]{accele.getX(), accele.getY(), accele.getZ()}));
                    }
                    for (final NTSensorData.AxisDataSet gyro : sData.getGyros()) {
                        logs.add(new PositioningSensorLogData(timeStamp, SensorData.GYROSCOPE, new float[]{gyro.getX(), gyro.getY(), gyro.getZ()}));
                    }
                }
                // Each magnetic category i gives two rows whose first value is i.
                final NTMagneticCategory[] categories = ((NTDeadReckoningResult) dataSet.deadReckoningResult).getMagneticCategories();

                for (int i = 0; i < categories.length; ++i) {
                    // The last update time is split into its quotient and remainder by 10000;
                    // 1234567 is logged as 123 and 4567.
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.MAGNETIC_CATEGORY1, new float[]{i, (float) categories[i].getCenter().x, (float) categories[i].getCenter().y, (float) categories[i].getCenter().z, (float) categories[i].getRadiusMedian(), (float) Math.floor(categories[i].getLastUpdateTime() / 10000d), categories[i].getLastUpdateTime() % 10000L}));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.MAGNETIC_CATEGORY2, new float[]{i, (float) categories[i].getBasisE0().x, (float) categories[i].getBasisE0().y, (float) categories[i].getBasisE0().z, (float) categories[i].getBasisE1().x, (float) categories[i].getBasisE1().y, (float) categories[i].getBasisE1().z}));
                }
                requestStore.write(logs.toArray(new PositioningSensorLogData[0]));
            }
        }

        // Analyzed sensor rows are logged only when dead reckoning produced them, the setting is
        // on, and the store is logging.
        if (deResult != null && deResult.getAnalyzedSensorData() != null) {
            NTAnalyzedSensorData aData = deResult.getAnalyzedSensorData();
            if (settings.analyzedSensorEnabled) {
                TimedData buffer = new TimedData(elapsedMills, aData);
                final PositioningLogStore requestStore2 = (PositioningLogStore) holder.instance;
                if (requestStore2 != null && requestStore2.isLogging()) {
                    final long timeStamp = buffer.timeStamp;
                    final NTAnalyzedSensorData aData2 = (NTAnalyzedSensorData) buffer.data;
                    final ArrayList<SelroRixData> logs = new ArrayList<>();
                    // Each row begins with an index from 0 to 12 that tells which statistic or
                    // flag set follows.
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(0, aData2.getAnalyzeAccelX())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(1, aData2.getAnalyzeAccelY())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(2, aData2.getAnalyzeAccelXY())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(3, aData2.getAnalyzeAccelZ())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(4, aData2.getAnalyzeAccelOrgX())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(5, aData2.getAnalyzeAccelOrgY())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(6, aData2.getAnalyzeAccelOrgXY())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, PositioningDataConverter.toStatisticsArray(7, aData2.getAnalyzeAccelOrgZ())));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, new float[]{8f, aData2.isStopFromGyro() ? 1f : 0f, aData2.isShakeGyro() ? 1f : 0f}));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, new float[]{9f, aData2.canEstimableVelocityFromAccel() ? 1f : 0f}));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, new float[]{10f, aData2.getAccelSensorCount()}));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, new float[]{11f, aData2.getGyroAngleVelocity()}));
                    logs.add(new PositioningSensorLogData(timeStamp, SensorData.ANALYZED_SENSOR, new float[]{12f, aData2.getGyroSensorCount()}));
                    requestStore2.write(logs.toArray(new PositioningSensorLogData[0]));
                }
            }
        }

        // Excluding express roads takes precedence; general roads are excluded only when express
        // exclusion is off.
        if (settings.excludeExpressRoad) {
            mapMatchCondition.setExcludedRoadType(NTPositioningRoadType.EXPRESS);
        } else if (settings.excludeGeneralRoad) {
            mapMatchCondition.setExcludedRoadType(NTPositioningRoadType.GENERAL);
        } else {
            mapMatchCondition.setExcludedRoadType(NTPositioningRoadType.NONE);
        }
        mapMatchCondition.setCarOnlyLinkExcluded(settings.carOnlyLinkExcluded);

        // 地点が決定された時のデータのマージ
        final NTMapMatchResult result2;
        // Map matching runs only when enabled and a matcher exists; otherwise the result carries
        // no map-match result.
        if (settings.mapMatchEnabled && mapMatcher != null) {
            result2 = mapMatcher.createMapMatchResult(deResult, mapMatchCondition);
        } else {
            result2 = null;
        }

        final LocationState state = new LocationState();
        state.locationData = data;
        state.sensorData = sensorData;
        state.deadReckoningResult = deResult;
        state.mapMatchResult = result2;
        ConnectivityMode mode = ConnectivityMode.NONE;
        // 検索地点に対する要求、または経路としてのモード
        NTMFormatVersion version = null;
        // The connectivity mode comes from the first required mesh around the matched location, or
        // around the dead reckoning location if there is no match. It stays NONE without a loader,
        // a matcher or any required mesh.
        if (dataSource != null && mapMatcher != null) {
            NTGeoLocation location2 = null;
            if (result2 != null && result2.getLocation() != null) {
                location2 = result2.getLocation();
            } else {
                if (deResult != null && deResult.getLocation() != null) {
                    location2 = deResult.getLocation();
                }
            }
            if (location2 != null) {
                final long[] required = mapMatcher.getRequiredMeshIds(location2);
                if (required != null && required.length != 0) {
                    mode = dataSource.getDataSource(String.valueOf(required[0]));
                }
            }
        }
        state.mode = mode;
        // The version is taken from the matcher first and from the loader second, the same order
        // as in message 41.
        if (mapMatcher != null) {
            version = mapMatcher.getMFormatVersion();
        }

        if (version == null) {
            if (dataSource != null) {
                version = dataSource.getVersion();
            }
        }
        state.mformatVersion = version;
        // A location counts as stable only when dead reckoning produced a result that is not
        // force-fixing.
        state.stableLocation = (deResult != null && !deResult.isForceFixing());

        // The pending error type and detail code are reported once and then reset. The next result shows
        // NONE unless a failure sets them again below.
        state.errorType = pendingErrorType;
        state.errorDetailCode = pendingErrorDetailCode;
        final NTPositioningResult result3 = new NTPositioningResult(state, null);

        pendingErrorType = PositioningErrorType.NONE;
        pendingErrorDetailCode = 0;

        // The online cache's error code is cleared once per location update, whichever loader
        // wraps it.
        if (dataSource instanceof OnlineMFormatLoader) {
            ((OnlineMFormatLoader)dataSource).cache.clearError();
        } else if (dataSource instanceof CompositeMFormatLoader) {
            ((CompositeMFormatLoader)dataSource).online.cache.clearError();
        }

        // Code 1 marks this as a result from the live pipeline, while message 100 posts with code
        // 0.
        workHandler.post(new LocationUpdateTask(this, result3, 1));

        // Mesh requests use the position of the result just built, so the data loaded follows the
        // vehicle.
        if (settings.mapMatchEnabled) {
            updateMeshIds(result3.getLocation());
        }

        // Saved so that the next fix can build its feedback from this result.
        lastResult = result3;

        // 経路優先度を誤った情報にするわけにはいかない
        if (resultListener != null && mapMatchCondition.getPriorityRoadType() != NTPositioningRoadType.NONE) {
            final String message;
            final PositioningErrorType status;
            final NTMapMatchResult state2 = result3.hasMapMatchResult() ? result3.getMapMatchResult() : null;
            if (state2 == null) {
                // マッチャーが無いので誤解答
                // 経路優先度を変更しようとしているのにマッチャーが無いのは妙
                message = "The request was failed because MapMatch is not working.";
                status = PositioningErrorType.CHANGE_ROAD_DISABLE;
            } else if (state2.getChangeRoadResult() == ResultCode.FAILURE) {
                // 変更に失敗
                message = "The request was failed because MapMatch can not change.";
                status = PositioningErrorType.CHANGE_ROAD_NOT_FOUND;
            } else {
                // 変更中
                message = null;
                status = PositioningErrorType.NONE;
            }
            if (message != null) {
                // The error type is also left pending, so it appears on the next positioning
                // result as well as through the listener.
                pendingErrorType = status;
                final PositioningResultListener errorListener = resultListener;
                // The listener is captured before posting, so clearing resultListener afterwards
                // does not stop this error from being delivered.
                final Runnable runnable = () -> errorListener.onPositioningError(status, message);
                workHandler.post(runnable);
                // 変更しようとした結果、失敗だったのでそのときの優先度には戻す 測位は止めない
            }
            mapMatchCondition.setPriorityRoadType(NTPositioningRoadType.NONE);
        }

        // 経路優先度を誤った情報にするわけにはいかない
        mapMatchCondition.setPriorityRoadType(NTPositioningRoadType.NONE);
    }
}
