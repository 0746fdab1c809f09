/*
 * Builds, configures and holds the handler for each component from one LibraServiceInitializer.
 * The constructor first derives three shared resources: a web request config for online
 * initializers, a local map data accessor for offline initializers, and a debug logger. Each
 * create method reads settings from the initializer, wires these resources into component objects,
 * wraps them in a handler, and commits the starter setting before the dynamic setting. The weather
 * and recommend-spot handlers are created once, cached under their own locks, and reused by
 * createNavigationHandler; destroy closes the map accessor and finalize calls destroy.
 */
package com.sysazo.libra.core;

import app.util.NtLogger;

import obd2.Obd2Manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.debug.DebugLogSwitch;
import app.guide.GuidanceController;
import messaging.InitParams;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.positioning.location.NTNvPositioning;
import com.sysazo.components.positioning.location.NTPositioningManager;
import com.sysazo.components.positioning2.location.CompositeResource;
import com.sysazo.components.positioning2.location.Destroyable;
import com.sysazo.components.positioning2.location.FileAccessorResource;
import com.sysazo.components.positioning2.location.LocationCacheKey;
import com.sysazo.components.positioning2.location.LocationSensorManager;
import com.sysazo.components.positioning2.location.PositioningController;
import com.sysazo.components.positioning2.location.PositioningSettings;
import com.sysazo.components.positioning2.location.TransportMode;
import com.sysazo.components.positioning2.log.NTNvRouteLogger;
import com.sysazo.components.routesearch.guidance.ImageOptions;
import com.sysazo.components.routesearch.guidance.MediaPreloader;
import com.sysazo.components.routesearch.guidance.NTMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceIllustLoader;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceMediaLoader;
import com.sysazo.components.routesearch.guidance.NTNvNameVoiceLoader;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.guidance.recommend.NTOnlineRecommendSpotGuidanceLoader;
import com.sysazo.components.routesearch.search.AbstractRouteSearch;
import com.sysazo.components.routesearch.search.CarRouteSearch;
import com.sysazo.components.routesearch.search.HybridCarRouteSearch;
import com.sysazo.components.routesearch.search.OnlineRouteSearcher;
import com.sysazo.components.texttospeech.Language;
import com.sysazo.components.texttospeech.TtsController;
import com.sysazo.libra.exception.LibraServiceInitializeException;
import com.sysazo.libra.properties.LibraGpsLogProperties;
import com.sysazo.libra.properties.LibraNavigationProperties;
import com.sysazo.libra.properties.LibraOfflineVoicePlaybackProperties;
import com.sysazo.libra.properties.LibraOnlineRouteSearchProperties;
import com.sysazo.libra.properties.LibraPositioningProperties;
import com.sysazo.libra.properties.LibraRouteSearchProperties;
import com.sysazo.libra.properties.LibraRouteSimulationProperties;
import com.sysazo.libra.properties.LibraVoicePlaybackProperties;
import com.sysazo.libra.util.LibraLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import positioning.PositioningConfig;
import mfloader.MFormatInfo;
import positioning.PositioningMode;
import positioning.PositioningType;

/**
 * ライブラの各コンポーネントのハンドラを生成、設定、保持するクラス.<br>
 * サービスの構成が 各コンポーネントのハンドラの生成、設定以外で変化する事は無いものとする.
 */
abstract class AbsLibraComponentHandlerCreator {

    private static final String TAG = LibraLog.GetLogTag(AbsLibraComponentHandlerCreator.class);

    /**
     * Both names are appended as child folders: the cache folder goes under the initializer's root
     * directory, and the learning folder goes under the app's external or internal files
     * directory.
     */
    private static final String POSITIONING_CACHE_DIR = "cache";
    private static final String POSITIONING_LEARN_DIR = "pos_learn";

    /**
     * The order matters: the two creators that can throw LibraServiceInitializeException run
     * before createBasicFiler, so a bad URL or map path fails construction before any log folders
     * or NtLogger static fields are set up.
     */
    public AbsLibraComponentHandlerCreator(LibraServiceInitializer initializer) {
        mInitializer = initializer;
        mRequestConfig = createWebRequestConfig(initializer);
        mLocalMapDataAccessor = createLocalMapDataAccessor(initializer);
        mBasicFiler = createBasicFiler(initializer);
    }

    /**
     * 基本的なロガーを生成する.<br>
     * デバッグログを有効にする.
     * @param initializer サービス初期化用クラス
     * @return 生成したロガー
     */
    private DebugLogSwitch createBasicFiler(final LibraServiceInitializer initializer) {
        // A null or empty path returns null, which makes hasFileOutput false in both positioning
        // creators so they fall back to the internal files directory.
        final String debugLogDirPath = initializer.getDebugLogDirectoryPath();
        if (TextUtils.isEmpty(debugLogDirPath)) {
            // デバッグログは出力しない.
            return null;
        }

        // 仕様ロガーの生成.
        final DebugLogSwitch specificationLoggers = new DebugLogSwitch();
        // ログの出力先の設定.
        specificationLoggers.baseDir = debugLogDirPath;
        // ログの書き込みを始めるかチェック.
        if (!specificationLoggers.isEnabled()) {
            // ログは出力しない.
            return null;
        }

        // ログ出力先.
        final File sessionDir = new File(DebugLogSwitch.joinPath(debugLogDirPath, "log"));
        // mkdirs returns false when the folder already exists, so isDirectory is also checked; if
        // neither holds, the session path falls back to the empty string.
        final boolean result = sessionDir.mkdirs();
        String sessionDirPath;
        if (result || sessionDir.isDirectory()) {
            sessionDirPath = sessionDir.getAbsolutePath();
        } else {
            sessionDirPath = "";
        }
        if (sessionDirPath == null) {
            NtLogger.sessionTag = null;
        } else {
            // NtLogger.sessionTag becomes a per-day folder under the session dir, e.g.
            // <session>/yyyyMMdd. Both positioning handlers later write their logs there.
            DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // The per-day folder is made with mkdir, which creates only the last level; this works
            // because the session folder was made just above.
            NtLogger.sessionTag = new StringBuilder(sessionDirPath).append(File.separator).append(sdf.format(new Date())).toString();
            File file = new File(NtLogger.sessionTag);
            if(!file.exists()){
                file.mkdir();
            }
        }

        // NtLogger keeps its settings in static fields shared by every creator, so they are
        // written under the class lock.
        synchronized (NtLogger.class) {
            String rootPath = sessionDirPath;
            // The config file is looked up directly under the debug log directory, not its log
            // subfolder, and the result alone decides debugEnabled.
            NtLogger.debugEnabled = NtLogger.loadConfig(new File(debugLogDirPath.concat("/_debug_log_out")), new File((rootPath)));
            if (NtLogger.debugEnabled) {
                // Only when bit value 2 is set in logTarget does the code assign a log file of the
                // form NTLog_yyyyMMdd_HHmm.log in the session folder, together with its time
                // format.
                if (2 == (NtLogger.logTarget & 2)) {
                    NtLogger.logFilePath = rootPath + "/NTLog_"
                            + new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date(System.currentTimeMillis())) + ".log";
                    NtLogger.timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
                }
            }
        }

        // A non-null return is what the positioning creators treat as file output being on,
        // together with isEnabled.
        return specificationLoggers;
    }

    /**
     * Returns null for initializers that are not offline, so online-only services never touch
     * local data. An offline path must be non-empty and must exist: a directory is read as
     * unpacked files, a regular file as a zip, both under the "navigation" name.
     */
    private static NTFileAccessor createLocalMapDataAccessor(LibraServiceInitializer initializer) {
        if (!(initializer instanceof LibraOfflineServiceInitializer)) {
            return null;
        }

        final String localMapDataPath = ((LibraOfflineServiceInitializer) initializer).getLocalMapDataPath();
        if (TextUtils.isEmpty(localMapDataPath)) {
            throw new LibraServiceInitializeException(new IllegalArgumentException("The local map data path for this initializer is empty."));
        } else {
            final File file = new File(localMapDataPath);
            if (!file.exists()) {
                throw new LibraServiceInitializeException(new IllegalArgumentException("local map data does not exist."));
            }
            // 地図データのアクセッサの生成.
            try {
                if (file.isDirectory()) {
                    // 展開されたプレーンなディレクトリが指定されている.
                    return new NTStdioAccessor(localMapDataPath, "navigation");
                } else if (file.isFile()) {
                    // 圧縮されたZipファイルが指定されている.
                    return new NTPlainZipAccessor(localMapDataPath, "navigation");
                } else {
                    // A path that exists but is neither a directory nor a regular file ends here;
                    // the catch below wraps this and any IOException, so every failure reaches the
                    // caller as LibraServiceInitializeException.
                    throw new IllegalArgumentException("The local map data path for this initializer is invalid.");
                }
            } catch (IOException | IllegalArgumentException e) {
                throw new LibraServiceInitializeException(e);
            }
        }
    }

    /**
     * The map accessor is the only resource closed here; handlers returned by the create methods
     * are not tracked. The null check covers initializers that are not offline.
     */
    public final void destroy() {
        if (mLocalMapDataAccessor != null) {
            mLocalMapDataAccessor.close();
        }
    }

    /**
     * super.finalize sits in finally so it runs even if close throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    private final LibraServiceInitializer mInitializer;

    /**
     * Null unless the initializer is an online one; handlers that receive it get null in offline
     * mode.
     */
    private final LibraWebRequestConfig mRequestConfig;

    /**
     * Null unless the initializer is an offline one. destroy closes this instance, while
     * positioning 2 receives a clone of it.
     */
    private final NTFileAccessor mLocalMapDataAccessor;

    /**
     * Null when debug logging is off or not enabled.
     */
    private final DebugLogSwitch mBasicFiler;

    /**
     * Builds positioning 1 from a PositioningConfig. Because HYBRID is neither OFFLINE nor ONLINE,
     * a hybrid service passes both checks below and gets both the online cache and the local map
     * accessor.
     */
    private LibraPositioningHandler createPositioning1Handler() {
        final Context context = mInitializer.getContext();
        final LibraOperationMode OptionalActionMode = mInitializer.getOperationMode();
        final LibraTransportation transporationType = mInitializer.getTransportation();
        final NTDatum nepaCode = mInitializer.getDatum();

        // getExternalFilesDir can return null when shared storage is unavailable, which is why the
        // result is null-checked below.
        final boolean hasFileOutput = (mBasicFiler != null && mBasicFiler.isEnabled());
        File POS4_CACHE_DIR = null;
        if (hasFileOutput) {
            POS4_CACHE_DIR = context.getExternalFilesDir(null);
        } else {
            POS4_CACHE_DIR = context.getFilesDir();
        }
        final LibraPositioningProperties positioningProperties = mInitializer.getPositioningProperties();

        // Every field is first reset to a default, then context, transport type, loader mode and
        // datum are overwritten from the initializer; the learning path, online cache, source,
        // size and file accessor keep their defaults unless the blocks below set them.
        final PositioningConfig config = new PositioningConfig();
        config.context = null;
        config.loaderType = PositioningMode.ONLINE;
        config.fileAccessor = null;
        config.onlineCache = null;
        config.onlineOptions = 0;
        config.onlineSource = null;
        config.positioningType = PositioningType.CAR;
        config.datum = NTDatum.TOKYO;
        config.locationMode = 1;
        config.learnDirPath = null;
        config.context = context;
        config.positioningType = transporationType.toPositioning1Transportation();
        config.loaderType = OptionalActionMode.toMFLoaderActionMode();
        config.datum = nepaCode;

        if (POS4_CACHE_DIR != null) {
            // ログ保存先の設定
            String learnPath = createPositioningDirPath(POS4_CACHE_DIR.getPath(), POSITIONING_LEARN_DIR);
            config.learnDirPath = learnPath;
        }
        if (OptionalActionMode != LibraOperationMode.OFFLINE) {
            // オンラインモードの場合の設定.
            config.onlineCache = createPositioningDirPath(mInitializer.getRootDirectoryPath(), POSITIONING_CACHE_DIR);
            config.onlineSource = mRequestConfig;
            // The size is taken as megabytes and turned into bytes, for example 50 gives 50 * 1024
            // * 1024 = 52,428,800; the product is an int, so 2048 or more exceeds int range.
            config.onlineOptions = positioningProperties.getCacheSize() * 1024 * 1024;
        }
        if (OptionalActionMode != LibraOperationMode.ONLINE) {
            // オフラインモードの場合の設定.
            config.fileAccessor = mLocalMapDataAccessor;
        }

        // 測位処理を実行するハンドラーを生成.
        final NTPositioningManager mp = new NTPositioningManager(config);

        // filePath is NtLogger.sessionTag, the per-day folder set up in createBasicFiler.
        if (hasFileOutput) {
            // The positioning log goes into the per-day folder; when nvPositioning is null, no log
            // path is set at all.
            final String filePath = NtLogger.sessionTag;
            final NTNvPositioning positioning = mp.nvPositioning;
            if (positioning != null) {
                // A null session tag clears the log path instead of building a file.
                if (filePath == null) {
                    positioning.setLogPath(null);
                } else {
                    // 測位ログの出力先を作成.
                    final File logDir = new File(filePath);
                    // mkdir is repeated here so the per-day folder exists even if it was removed
                    // after createBasicFiler ran.
                    logDir.mkdir();
                    // One timestamp names both files, <timestamp>.txt for the positioning log and
                    // <timestamp>route.dat for the route log, so the two can be matched.
                    final String timestamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                    final File logFile = new File(logDir, timestamp + ".txt");
                    try {
                        // A failed create is only logged; the log path is still set on the next
                        // line.
                        logFile.createNewFile();
                    } catch (IOException e) {
                        NtLogger.logErrorException(NTPositioningManager.class.getSimpleName(), e);
                    }
                    mp.nvPositioning.setLogPath(logFile.getAbsolutePath());
                    boolean writable = true;
                    try {
                        // When the file is not writable, the header and the route log path are
                        // skipped, but the positioning log path set above stays in place.
                        if (!logFile.canWrite()) {
                            System.out.println("\u30d5\u30a1\u30a4\u30eb\u304c\u8aad\u307f\u8fbc\u307f\u4e0d\u53ef");
                            writable = false;
                        } else {
                            // ヘッダ行の書き込み.
                            Writer writer = new FileWriter(logFile);
                            // FileWriter truncates the file. The first line is
                            // "Header,2.0,<device>,<version>".
                            // The version is the mesh-format version of the loader in use (mode 1
                            // online, else offline).
                            final Object formatInfo = mp.mfLoaderMode == 1 ? mp.onlineLoader.formatInfo : mp.offlineLoader.formatInfo;
                            // The writer is closed in finally so the file handle is released even
                            // if the write throws.
                            try {
                                writer.write("Header,2.0," + Build.DEVICE + "," + ((MFormatInfo) formatInfo).version + "\n");
                            } finally {
                                writer.close();
                            }
                        }
                    } catch (IOException e) {
                        NtLogger.logErrorException(NTPositioningManager.class.getSimpleName(), e);
                    }
                    // The route log goes to the same per-day folder, not to the txt file's path.
                    if (writable) {
                        mp.nvPositioning.setRouteLogPath(filePath, timestamp + "route.dat");
                    }
                }
            }
        }

        // 設定を反映してインスタンスを生成.
        final LibraSelroRix log = new LibraSelroRix(new LibraPositioning1LogExecutor(nepaCode, mp));
        final LibraPositioning1Handler handler = new LibraPositioning1Handler(context, transporationType, log, nepaCode, mp);
        // Starter setting before dynamic setting; every create method in this class commits in
        // this order.
        positioningProperties.getInitializeStarterSetting().commit(handler);
        positioningProperties.getInitializeDynamicSetting().commit(handler);
        return handler;
    }

    /**
     * Builds positioning 2 around a PositioningController. Unlike positioning 1, the transport
     * mode and learning folder reach the engine as Handler messages, and cache and map access are
     * bundled into one Destroyable passed to the handler.
     */
    private LibraPositioningHandler createPositioning2Handler() {
        final Context context = mInitializer.getContext();
        final LibraOperationMode operationMode = mInitializer.getOperationMode();
        final LibraTransportation transporationType = mInitializer.getTransportation();
        final LibraPositioningProperties positioningProperties = mInitializer.getPositioningProperties();
        final NTDatum datum = mInitializer.getDatum();

        final PositioningController ninjaMap2Controller = new PositioningController(context, new LocationSensorManager(context), datum);
        // 移動手段の設定.
        final PositioningSettings settings = ninjaMap2Controller.positioningEngine.settings;
        final TransportMode transportationMode = transporationType.toPositioning2Transportation();
        final Handler settingsHandler = settings.handler;
        // sendMessage queues the mode for the settings handler's thread, so the field is also
        // written directly and holds the new mode before the message is handled.
        settingsHandler.sendMessage(settingsHandler.obtainMessage(71, transportationMode));
        settings.transportMode = transportationMode;

        // The route logger writes into NtLogger.sessionTag, the per-day folder made in
        // createBasicFiler; no folder is created here.
        final boolean hasFileOutput = (mBasicFiler != null && mBasicFiler.isEnabled());
        if (hasFileOutput) {
            String filePath = NtLogger.sessionTag;
            if (ninjaMap2Controller.positioningEngine != null) {
                NTNvRouteLogger routeLogger = new NTNvRouteLogger();
                routeLogger.setOutputPath(filePath);
                ninjaMap2Controller.positioningEngine.routeLogger = routeLogger;
            }
        }

        File cacheDir = null;
        if (hasFileOutput) {
            cacheDir = context.getExternalFilesDir(null);
        } else {
            cacheDir = context.getFilesDir();
        }
        if (cacheDir != null) {
            // ログ保存先の設定
            String rootPath = cacheDir.getPath();
            if (ninjaMap2Controller.positioningEngine != null) {
                File file = new File(rootPath, POSITIONING_LEARN_DIR);
                // The learning folder is made with mkdir (one level) and its path is posted as
                // message 72 only if it exists or was created; otherwise the engine is never told
                // a path.
                if (file.exists() || file.mkdir()) {
                    final Handler positioningHandler = ninjaMap2Controller.positioningEngine;
                    positioningHandler.sendMessage(positioningHandler.obtainMessage(72, file.getPath()));
                }
            }
        }

        LocationCacheKey locationCache = null;
        if (operationMode != LibraOperationMode.OFFLINE) {
            // Same cache location as positioning 1, under the initializer's root directory.
            final String cachePath = createPositioningDirPath(mInitializer.getRootDirectoryPath(), POSITIONING_CACHE_DIR);
            // The cache size is passed to LocationCacheKey without the MB-to-bytes scaling used for
            // positioning 1.
            final int heapSize = positioningProperties.getCacheSize();
            locationCache = new LocationCacheKey(cachePath, heapSize, mRequestConfig);
        }

        // The file resource gets mLocalMapDataAccessor.clone() rather than the field itself, which
        // destroy closes separately.
        FileAccessorResource fileResource = null;
        if (operationMode != LibraOperationMode.ONLINE) {
            fileResource = new FileAccessorResource(mLocalMapDataAccessor.clone());
        }

        // Hybrid gives a CompositeResource of both, offline gives only the file resource, online
        // gives only the cache; when neither exists, null is passed to the handler.
        Destroyable resource = null;
        if (locationCache != null && fileResource != null) {
            resource = new CompositeResource(locationCache, fileResource);
        } else if (fileResource != null) {
            resource = fileResource;
        } else if (locationCache != null) {
            resource = locationCache;
        }


        // 生成したインスタンスの設定反映.
        final LibraSelroRix log = new LibraSelroRix(new LibraPositioning2LogExecutor(datum, ninjaMap2Controller));
        final LibraPositioning2Handler handler = new LibraPositioning2Handler(context, transporationType, log, datum, ninjaMap2Controller, resource);
        positioningProperties.getInitializeStarterSetting().commit(handler);
        positioningProperties.getInitializeDynamicSetting().commit(handler);
        return handler;
    }

    /**
     * Joins the parts without doubling the separator: "/files/" with "cache" and "/files" with
     * "cache" both become "/files/cache". mkdirs returns false for an existing folder, hence the
     * isDirectory check; on failure the result is the empty string.
     */
    private static String createPositioningDirPath(final String rootPath, final String childPath) {
        final File file;
        if (rootPath.endsWith(File.separator)) {
            file = new File(rootPath + childPath);
        } else {
            file = new File(rootPath + File.separator + childPath);
        }
        final boolean result = file.mkdirs();
        if (result || file.isDirectory()) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Returns null for initializers that are not online. The base URL comes from the subclass
     * through getBaseUrl, and an empty one aborts service initialization.
     */
    private LibraWebRequestConfig createWebRequestConfig(final LibraServiceInitializer initializer) {
        if (!(initializer instanceof LibraOnlineServiceInitializer)) {
            return null;
        }

        final LibraOnlineServiceInitializer onlineServiceInitializer = (LibraOnlineServiceInitializer) initializer;
        final String baseUrl = getBaseUrl(onlineServiceInitializer);
        if (TextUtils.isEmpty(baseUrl)) {
            throw new LibraServiceInitializeException(new IllegalArgumentException("This initializer has not base url setting."));
        } else {
            return new LibraWebRequestConfig(initializer.getContext(), baseUrl, onlineServiceInitializer.getRequestHeaderListener());
        }
    }

    /**
     * ベースとなるURLを取得する.
     * @param initializer サービス初期化用クラス
     * @return ベースとなるURL
     */
    public abstract String getBaseUrl(LibraOnlineServiceInitializer initializer);

    /**
     * Returns null for initializers that are not online or have no GPS log properties. The request
     * config is set after both commits.
     */
    public LibraGpsLogHandler createGpsLogHandler() {
        if (!(mInitializer instanceof LibraOnlineServiceInitializer)) {
            // オンライン処理ではないのでNULL.
            return null;
        }

        final LibraGpsLogProperties properties = ((LibraOnlineServiceInitializer) mInitializer).getGpsLogProperties();
        if (properties == null) {
            // 設定がないのでNULL.
            return null;
        }

        final LibraGpsLogHandler handler = new LibraGpsLogHandler(
                properties.getPostUrl(), mInitializer.getTransportation().toGpsLogTransportation());
        properties.getInitializeStarterSetting().commit(handler);
        properties.getInitializeDynamicSetting().commit(handler);
        handler.setWebRequestConfig(mRequestConfig);
        return handler;
    }

    /**
     * Offline mode reads guide illustrations and name voices from the local map accessor; online
     * and hybrid modes fetch media through the request config in the configured image format.
     */
    public LibraNavigationHandler createNavigationHandler() {
        final Context context = mInitializer.getContext();
        final LibraNavigationProperties properties = mInitializer.getNavigationProperties();

        final NTMediaLoader mediaPreloader;
        if (mInitializer.getOperationMode() == LibraOperationMode.OFFLINE) {
            // オフラインの場合はローカルファイルから読み込む.
            final NTNvGuidanceMediaLoader localLoader = new NTNvGuidanceMediaLoader(context);
            mediaPreloader = localLoader;
            localLoader.illustLoader = null;
            localLoader.voiceLoader = null;
            localLoader.illustLoader = new NTNvGuidanceIllustLoader(mLocalMapDataAccessor);
            localLoader.voiceLoader = new NTNvNameVoiceLoader(mLocalMapDataAccessor);
        } else {
            // オンラインの場合はネットワークから取得する.
            final ImageOptions config = new ImageOptions();
            config.format = properties.getGuideImageFormat().getComponentImageFormat();
            mediaPreloader = new MediaPreloader(context, mRequestConfig, config);
        }

        // These calls return the cached instances, so a later createWeatherGuidanceHandler or
        // createRecommendSpotGuidanceHandler gets the same object linked below. For initializers
        // that are not online, both are null and the controller gets null preloaders.
        final LibraWeatherGuidanceHandler weatherGuidanceHandler = createWeatherGuidanceHandler();
        final NTOnlineWeatherLoader weatherPreloader = (weatherGuidanceHandler != null) ? weatherGuidanceHandler.getWeatherLoader() : null;
        final LibraRecommendSpotGuidanceHandler recommendSpotHandler = createRecommendSpotGuidanceHandler();
        final NTOnlineRecommendSpotGuidanceLoader recommendSpotPreloader = (recommendSpotHandler != null) ? recommendSpotHandler.getRecommendSpotGuideLoader() : null;

        final GuidanceController controller = new GuidanceController(context, mediaPreloader, weatherPreloader, recommendSpotPreloader);
        controller.guidanceManager.setEnableTTS(true);

        // The positioning 2 flag is passed on so navigation matches the engine chosen in
        // createPositioningHandler.
        final LibraNavigationHandler navigationHandler = new LibraNavigationHandler(controller, context, mInitializer.getPositioningProperties().isUsingPositioning2());
        properties.getInitializeStarterSetting().commit(navigationHandler);
        properties.getInitializeDynamicSetting().commit(navigationHandler);


        // The navigation handler is attached only after its own settings are committed, since it
        // must exist before the guide handlers can point to it.
        if (weatherGuidanceHandler != null) {
            weatherGuidanceHandler.setNavigationOptionGuideConfigurator(navigationHandler);
        }
        if (recommendSpotHandler != null) {
            recommendSpotHandler.setNavigationOptionGuideConfigurator(navigationHandler);
        }

        return navigationHandler;
    }

    /**
     * Obd2Manager.instance is created on first use and then shared by every call and every
     * creator.
     */
    public LibraOBD2Handler createOBD2Handler() {
        if (Obd2Manager.instance == null) {
            Obd2Manager.instance = new Obd2Manager();
        }
        return new LibraOBD2Handler(Obd2Manager.instance);
    }

    /**
     * The same isUsingPositioning2 flag also picks the route simulation variant, so both stay on
     * the same engine.
     */
    public LibraPositioningHandler createPositioningHandler() {
        final LibraPositioningProperties properties = mInitializer.getPositioningProperties();
        if (properties.isUsingPositioning2()) {
            return createPositioning2Handler();
        } else {
            return createPositioning1Handler();
        }
    }

    /**
     * Lazily creates one handler per creator under its own lock and returns it on later calls; for
     * initializers that are not online it returns null on every call and caches nothing.
     */
    public LibraRecommendSpotGuidanceHandler createRecommendSpotGuidanceHandler() {
        synchronized (mRecommendSpotGuidanceHandlerLock) {
            if (!(mInitializer instanceof LibraOnlineServiceInitializer)) {
                // このサービスからは生成できない.
                return null;
            } else if (mRecommendSpotGuidanceHandler == null) {
                // ハンドラ生成.
                mRecommendSpotGuidanceHandler = new LibraRecommendSpotGuidanceHandler(
                        (LibraOnlineServiceInitializer) mInitializer, mRequestConfig);
            }
            return mRecommendSpotGuidanceHandler;
        }
    }

    /**
     * 音声読み上げ用DBの種別を取得する.
     * @param transportation 移動手段
     * @return 音声読み上げ用DBの種別
     */
    public abstract com.sysazo.components.texttospeech.TransportMode getTtsDbType(LibraTransportation transportation);

    /**
     * 音声読み上げ用DBの言語を取得する.
     * @param language 案内言語
     * @return 音声読み上げ用DBの言語
     */
    public abstract Language getTtsDbLanguage(LibraGuideLanguage language);

    /**
     * HYBRID builds a search that gets both the local accessor and the request config, OFFLINE
     * searches only local data, and any other mode searches online. The hybrid and online branches
     * cast the properties to LibraOnlineRouteSearchProperties, so other property types throw
     * ClassCastException.
     */
    public LibraRouteSearchHandler createRouteSearchHandler() {
        AbstractRouteSearch routeSearcher;
        final LibraOperationMode operationMode = mInitializer.getOperationMode();
        final LibraRouteSearchProperties routeSearchProperties = mInitializer.getRouteSearchProperties();

        if (operationMode == LibraOperationMode.HYBRID) {
            // ハイブリッド探索.
            final HybridCarRouteSearch hybridCarRouteSearch = new HybridCarRouteSearch(
                    mInitializer.getContext(), mLocalMapDataAccessor, mRequestConfig);
            final LibraOnlineRouteSearchProperties onlineRouteSearchProperties = (LibraOnlineRouteSearchProperties) routeSearchProperties;
            hybridCarRouteSearch.offlineSearcher.avoidHighway = onlineRouteSearchProperties.isRouteCacheEnabled();
            routeSearcher = hybridCarRouteSearch;
        } else if (operationMode == LibraOperationMode.OFFLINE) {
            // ローカル探索.
            routeSearcher = new CarRouteSearch(mLocalMapDataAccessor, null);
        } else {
            // 完全オンライン探索.
            final LibraOnlineRouteSearchProperties onlineProperties = (LibraOnlineRouteSearchProperties) routeSearchProperties;
            final String shapeUrl = onlineProperties.getShapeUrl();
            final String postRequestUrl = onlineProperties.getPostRequestUrl();
            // The online searcher gets TransportMode.ALL and the shape and post URLs from the
            // properties, plus the initializer's datum.
            final OnlineRouteSearcher onlineRouteSearch = new OnlineRouteSearcher(mInitializer.getContext(), mRequestConfig, null,
                    com.sysazo.components.routesearch.search.TransportMode.ALL, shapeUrl, postRequestUrl, mInitializer.getDatum());
            onlineRouteSearch.avoidHighway = onlineProperties.isRouteCacheEnabled();
            routeSearcher = onlineRouteSearch;
        }

        final LibraRouteSearchHandler handler = new LibraRouteSearchHandler(routeSearcher);
        routeSearchProperties.getInitializeStarterSetting().commit(handler);
        routeSearchProperties.getInitializeDynamicSetting().commit(handler);
        return handler;
    }

    /**
     * The variant follows isUsingPositioning2, the same flag createPositioningHandler checks.
     */
    public LibraRouteSimulationHandler createRouteSimulationHandler() {
        final LibraRouteSimulationProperties properties = mInitializer.getRouteSimulationProperties();
        final LibraRouteSimulationHandler handler;

        final LibraPositioningProperties positioningProperties = mInitializer.getPositioningProperties();
        if (positioningProperties.isUsingPositioning2()) {
            handler = new LibraRouteSimulation2Handler();
        } else {
            handler = new LibraRouteSimulation1Handler();
        }
        properties.getInitializeStarterSetting().commit(handler);
        properties.getInitializeDynamicSetting().commit(handler);
        return handler;
    }

    /**
     * The local voice database path is set only for offline voice properties, given as a full path
     * with the file name, otherwise it stays null. TtsController.init must succeed before a
     * handler is built; a false result aborts initialization.
     */
    public LibraVoicePlaybackHandler createVoicePlaybackHandler() {
        final Context context = mInitializer.getContext();

        final LibraVoicePlaybackProperties properties = mInitializer.getVoicePlaybackProperties();

        // ローカルデータ完全パス.
        String localVoiceDBFilePath = null;
        if (properties instanceof LibraOfflineVoicePlaybackProperties) {
            final LibraOfflineVoicePlaybackProperties offlineProperties = (LibraOfflineVoicePlaybackProperties) properties;
            // ファイル名を含めたパスで指定する.
            localVoiceDBFilePath = offlineProperties.getLocalVoiceDBPath();
        }

        // 初期化パラメータ指定.
        final InitParams param = new InitParams(
                mInitializer.getRootDirectoryPath(), getTtsDbType(mInitializer.getTransportation()));
        // The URL comes from the subclass, and the request config is null when the initializer is
        // not online.
        param.baseUrl = getTtsRequestUrl(mInitializer, properties);
        param.webRequestConfig = mRequestConfig;
        param.language = getTtsDbLanguage(mInitializer.getGuideLanguage());
        param.assetWorkDirectory = localVoiceDBFilePath;

        // 音声読み上げ系の初期化チェック.
        if (!TtsController.init(context, param)) {
            // 音声読み上げの初期化に失敗.
            throw new LibraServiceInitializeException(new IllegalStateException("Text to speech initialize failed!!"));
        }

        // ハンドラ生成.
        final LibraVoicePlaybackHandler handler = new LibraVoicePlaybackHandler(context);
        properties.getInitializeStarterSetting().commit(handler);
        properties.getInitializeDynamicSetting().commit(handler);
        return handler;
    }

    /**
     * 音声読み上げのWebリクエストのURLを取得.
     * @param initializer サービス初期化用クラス
     * @param properties 音声読み上げの設定
     * @return Webリクエストのベースとなるもの
     */
    public abstract String getTtsRequestUrl(LibraServiceInitializer initializer, LibraVoicePlaybackProperties properties);

    /**
     * Same lazy, per-creator caching as createRecommendSpotGuidanceHandler, with its own lock.
     */
    public LibraWeatherGuidanceHandler createWeatherGuidanceHandler() {
        synchronized (mWeatherGuidanceHandlerLock) {
            if (!(mInitializer instanceof LibraOnlineServiceInitializer)) {
                // このサービスからは生成できない.
                return null;
            } else if (mWeatherGuidanceHandler == null) {
                // ハンドラ生成.
                mWeatherGuidanceHandler = new LibraWeatherGuidanceHandler(
                        (LibraOnlineServiceInitializer) mInitializer, mRequestConfig);
            }
            return mWeatherGuidanceHandler;
        }
    }

    /**
     * Null until first requested; read and written only while holding the lock below.
     */
    private LibraWeatherGuidanceHandler mWeatherGuidanceHandler;
    private final Object mWeatherGuidanceHandlerLock = new Object();

    private LibraRecommendSpotGuidanceHandler mRecommendSpotGuidanceHandler;
    private final Object mRecommendSpotGuidanceHandlerLock = new Object();
}
