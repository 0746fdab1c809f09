/*
 * Acts as a process-wide singleton front door to a LibraContext. Most public methods either wrap a
 * request in a command object and hand it to sendStateAction, or call straight into one of the
 * context's handlers (positioning, navigation, route search, GPS log, route simulation, weather
 * guidance or recommend-spot guidance). The static entry points create, validate and tear down the
 * one instance while holding a single monitor. Another group of methods saves, checks, loads and
 * deletes a navigation snapshot in the context's store directory. That snapshot is a saved search
 * result, a current route position and a route search identifier, and these methods all hold one
 * fair reentrant lock so they do not interleave across threads. The setting accessors send the
 * weather and recommend-spot setting types to their own handlers and pass every other type to the
 * superclass.
 */
package com.sysazo.libra.core;

import evmetro.EvmeTroOption;

import android.text.TextUtils;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteCompareEntry;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.libra.core.state.command.ChangeGuideLanguageCommand;
import com.sysazo.libra.core.state.command.ChangeMFormatCacheSizeCommand;
import com.sysazo.libra.core.state.command.ChangeSmartlineOperationModeCommand;
import com.sysazo.libra.core.state.command.DisableUseEvmeTroSpeedCommand;
import com.sysazo.libra.core.state.command.EnableUseEvmeTroSpeedCommand;
import com.sysazo.libra.core.state.command.PauseReceiveOBD2DataCommand;
import com.sysazo.libra.core.state.command.PauseTraceRouteCommand;
import com.sysazo.libra.core.state.command.ResetCheckPassViaSpotCommand;
import com.sysazo.libra.core.state.command.ResumeReceiveOBD2DataCommand;
import com.sysazo.libra.core.state.command.ResumeTraceRouteCommand;
import com.sysazo.libra.core.state.command.SendGpsLogCommand;
import com.sysazo.libra.core.state.command.SkipTraceRoutePositionCommand;
import com.sysazo.libra.core.state.command.StartGpsLogCommand;
import com.sysazo.libra.core.state.command.StartGuideRoadCommand;
import com.sysazo.libra.core.state.command.StartSelroRixCommand;
import com.sysazo.libra.core.state.command.StartSelroRixSimulationCommand;
import com.sysazo.libra.core.state.command.StartReceiveOBD2DataCommand;
import com.sysazo.libra.core.state.command.StartTraceRouteCommand;
import com.sysazo.libra.core.state.command.StopGpsLogCommand;
import com.sysazo.libra.core.state.command.StopSelroRixCommand;
import com.sysazo.libra.core.state.command.StopSelroRixSimulationCommand;
import com.sysazo.libra.core.state.command.StopReceiveOBD2DataCommand;
import com.sysazo.libra.core.state.command.StopTraceRouteCommand;
import com.sysazo.libra.search.LibraGuidanceRoute;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraRecommendSpotGuidanceDynamicSetting;
import com.sysazo.libra.setting.LibraRecommendSpotGuidanceStarterSetting;
import com.sysazo.libra.setting.LibraRouteSearchStarterSetting;
import com.sysazo.libra.setting.LibraWeatherGuidanceDynamicSetting;
import com.sysazo.libra.setting.LibraWeatherGuidanceStarterSetting;
import com.sysazo.libra.util.LibraLog;
import com.sysazo.libra.util.LibraUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

import positioning.DevicePosture;

/**
 * ナビ系ユーティリティを統括し、状態に応じたリクエストを処理する。
 */
public final class LibraService extends AbsLibraService {

    /**
     * Log tag passed to every LibraLog call in this class.
     */
    protected static final String Tag = "LibraService";

    /**
     * Created eagerly when the class loads and never reassigned here, so destroyService and a
     * later initializeService act on the same object; whether it is usable at a given moment
     * depends on the superclass's initialize, validate and destroy.
     */
    private static LibraService sInstance = new LibraService();
    /**
     * Monitor shared by destroyService, getInstance and initializeService, so initialize, validate
     * and destroy on the singleton cannot run at the same time on different threads.
     */
    private static final Object sLock = new Object();

    /**
     * スナップショット復帰に関連する処理の排他制御用。
     */
    private final ReentrantLock mSnapshotLock = new ReentrantLock(true);

    /**
     * コンストラクタ。外部から構築することは出来ない。
     */
    private LibraService() {
    }

    /**
     * サービスを終了する。
     */
    public static void destroyService() {
        synchronized (sLock) {
            // Runs under sLock, so teardown cannot overlap a getInstance validation or an
            // initializeService running on another thread.
            sInstance.destroy();
        }
    }

    /**
     * ライブラリの機能へアクセスするためのインスタンスを取得する。
     *
     * @return {@link LibraService}
     */
    public static LibraService getInstance() {
        synchronized (sLock) {
            // validate runs on every lookup, before the instance is handed out and while sLock is
            // still held.
            sInstance.validate();
            return sInstance;
        }
    }

    /**
     * サービスを初期化する。
     *
     * @param initializer 初期化パラメータ。非null。
     * @return 初期化に成功した場合、true。
     */
    public static boolean initializeService(final AbsLibraServiceInitializer initializer) {
        synchronized (sLock) {
            // Returns the superclass's initialize result unchanged; the caller reaches the
            // instance itself through getInstance.
            return sInstance.initialize(initializer);
        }
    }

    /**
     * 指定された結果が有効であるか？
     *
     * @param result 検査する {@link RouteResultStore}。nullを含む。
     * @return 結果が無効な場合、false。
     */
    private static boolean isValidSearchResult(final RouteResultStore result) {
        // A store counts as valid only when all three parts are there: the store itself, a route
        // result with a non-zero pointer and a guidance result with a non-zero pointer; any
        // missing part gives false.
        if (result == null) {
            return false;
        }
        final NTNvRouteResult routeResult = result.routeResult;
        // A zero route result pointer is rejected in the same way as a missing route result.
        if (routeResult == null || routeResult.getRouteResultPointer() == 0L) {
            return false;
        }
        final NTNvGuidanceResult guidanceResult = result.guidanceResult;
        if (guidanceResult == null || guidanceResult.nativePtr == 0L) {
            return false;
        }
        return true;
    }

    /**
     * スナップショットとしてストレージに保存されている現在のルート位置をロードする。<br>
     * ロードに失敗した場合、nullを返す。
     *
     * @param context 現在の {@link LibraContext}
     * @param directoryPath 検索結果を保存しているストレージのパス
     * @return ロード に成功したルート位置
     */
    private static NTRoutePosition restoreSnapshotRoutePosition(final LibraContext context, final String directoryPath) {
        try {
            // Both IOException and ClassNotFoundException are logged and turned into a null
            // return, so callers only need to check for null.
            return context.getNavigationHandler().restoreCurrentRoutePosition(directoryPath);
        } catch (final IOException e) {
            LibraLog.e(Tag, "restoreSnapshotRoutePosition(): IOException in restoreSearchResult.", e);
        } catch (final ClassNotFoundException e) {
            LibraLog.e(Tag, "restoreSnapshotRoutePosition(): ClassNotFoundException in restoreSearchResult.", e);
        }
        return null;
    }

    /**
     * スナップショットとしてストレージに保存されているルート検索識別子をロードする。<br>
     * ロード出来た場合、保存されている識別子は削除される。ロード出来なかった場合、nullを返す。
     *
     * @param directoryPath 検索結果を保存しているストレージのパス
     * @param transport ロードする結果の輸送方法
     * @return ロードに成功した {@link NTRouteSummary.RouteSearchIdentifier}。nullを含む。
     */
    private static NTRouteSummary.RouteSearchIdentifier restoreSnapshotRouteSearchIdentifier(final String directoryPath, final int transport) {
        // The stored identifier is deleted as soon as it has been read, so it serves at most one
        // restore; a second restore of the same snapshot finds none and falls back to the
        // identifier held in the search result.
        final NTRouteSummary.RouteSearchIdentifier identifier = LibraRouteSearchIdentifierDao.restore(directoryPath, transport);
        if (identifier != null) {
            LibraRouteSearchIdentifierDao.delete(directoryPath);
        }
        return identifier;
    }

    /**
     * スナップショットとしてストレージに保存されている検索結果をロードする。<br>
     * ロード出来なかった場合、nullを返す。
     *
     * @param directoryPath 検索結果を保存しているストレージのパス
     * @return ロード済みの {@link RouteResultStore}
     */
    private static RouteResultStore restoreSnapshotSearchResult(final String directoryPath) {
        final RouteResultStore result;
        try {
            // Each load failure (I/O, JSON parsing or class lookup) is logged and reported as null
            // instead of being thrown.
            result = RouteResultStore.load(directoryPath);
        } catch (final IOException e) {
            LibraLog.e(Tag, "restoreSnapshotSearchResult(): IOException or JSONException in restoreSearchResult.", e);
            return null;
        } catch (JSONException e) {
            LibraLog.e(Tag, "restoreSnapshotSearchResult(): IOException or JSONException in restoreSearchResult.", e);
            return null;
        } catch (ClassNotFoundException e) {
            LibraLog.e(Tag, "restoreSnapshotSearchResult(): ClassNotFoundException in restoreSearchResult.", e);
            return null;
        }
        // A store that loaded but fails isValidSearchResult is released here before null is
        // returned, because the caller gets null and so has no handle to release it.
        if (!isValidSearchResult(result)) {
            if (result != null) {
                result.release();
            }
            return null;
        }
        return result;
    }

    /**
     * ルート解析用測位ログを有効にする。
     *
     * @param directoryPath ログのパス。
     * @return 有効にした場合、true。
     */
    public boolean activateAnalysisSelroRix(final String directoryPath) {
        // The current context is passed to the positioning handler together with the path; the
        // handler's answer is returned as is.
        return getContext().getPositioningHandler().activateAnalysisSelroRix(getContext(), directoryPath);
    }

    /**
     * GPSログヘッダのアプリIDを変更する。
     *
     * @return 成功すれば、true
     */
    public boolean changeGpsLogHeaderAppliId() {
        // The GPS log handler can be null, and then this returns false without trying; every
        // method here that reads that handler directly makes the same null check.
        final LibraGpsLogHandler gpsLogHandler = getContext().getGpsLogHandler();
        return gpsLogHandler != null && gpsLogHandler.changeAppliId();
    }

    /**
     * ガイド音声の言語を切り替えるリクエストを投入する。<br>
     * 実際に反映されるタイミングはユーティリティ状態に依存する。
     *
     * @param language 新しく設定する言語
     */
    public void changeGuideLanguage(final LibraGuideLanguage language) {
        // Only wraps the language in a command for sendStateAction; nothing changes synchronously,
        // so getCurrentGuideLanguage may still report the old language right after this call.
        sendStateAction(new ChangeGuideLanguageCommand(language));
    }

    /**
     * MFormatのメモリキャッシュのサイズを変更する。
     *
     * @param sizeMb キャッシュサイズ
     */
    public void changeMFormatCacheSize(final int sizeMb) {
        // No range check is made here; the size goes into the command exactly as given.
        sendStateAction(new ChangeMFormatCacheSizeCommand(sizeMb));
    }

    /**
     * シームレスでの運用モードを変更する。
     *
     * @param mode  シームレスでの運用モード
     */
    public void changeSmartlineOperationMode(final LibraOperationMode mode) {
        sendStateAction(new ChangeSmartlineOperationModeCommand(mode));
    }

    /**
     * ルート解析用測位ログの作成を開始する。
     *
     * @return ログの作成を開始した場合、true。
     */
    public boolean createAnalysisSelroRix() {
        // Unlike activateAnalysisSelroRix and deleteAnalysisSelroRix, this takes no directory
        // path.
        return getContext().getPositioningHandler().createAnalysisSelroRixFile();
    }

    /**
     * 抜け道用の経路情報を作成する。
     *
     * @return 作成した経路情報。
     */
    public NTRouteSection createRouteSectionForByway() {
        return getContext().getNavigationHandler().createRouteSectionForByway();
    }

    /**
     * URLスキームの文字列から経路情報を作成する。
     *
     * @param urlString URLスキームの文字列
     * @return 経路情報
     */
    public NTRouteSection createRouteSectionFromUrl(final String urlString) {
        // The search transport type comes from the context's current transportation at call time
        // and is passed along with the URL string.
        return getContext().getRouteSearchHandler().createRouteSectionFromUrl(urlString, getContext().getTransportation().toSearchTransportType());
    }

    /**
     * 経路情報からURLスキームの文字列を作成する。
     *
     * @param routeSection 経路
     * @return URLスキームの文字列
     */
    public String createUrlStringFromRouteSection(final NTRouteSection routeSection) {
        return getContext().getRouteSearchHandler().createUrlStringFromRouteSection(routeSection);
    }

    /**
     * ルート解析用測位ログを削除する。
     *
     * @param directoryPath ログのパス。
     * @return 削除した場合、true。
     */
    public boolean deleteAnalysisSelroRix(final String directoryPath) {
        return getContext().getPositioningHandler().deleteAnalysisSelroRixFile(directoryPath);
    }

    /**
     * ナビゲーションのスナップショットを削除する。<br>
     * スナップショットが存在しなければ、何もしない。
     * @return true：スナップショット有、false:スナップショット無
     */
    public synchronized boolean deleteNavigationWithSnapshot() {
        // The snapshot lock is taken before the existence check, so no other snapshot method can
        // save or restore between that check and the deletion; the method is also synchronized on
        // the service.
        mSnapshotLock.lock();
        try {
            // hasNavigationSnapshot locks mSnapshotLock again, which is allowed because the lock
            // is reentrant for the thread that holds it.
            if (!hasNavigationSnapshot()) {
                return false;
            }

            final String directoryPath = getContext().getStoreDirectoryPath();

            if (!TextUtils.isEmpty(directoryPath)) {
                RouteResultStore.deleteRouteFiles(new File(directoryPath), true);
            }
            getContext().getNavigationHandler().deleteCurrentRoutePosition(directoryPath);

            // Reports only that a complete snapshot existed before deletion; the outcome of the
            // route file and route position deletions is not checked.
            return true;
        } finally {
            mSnapshotLock.unlock();
        }
    }

    /**
     * 送信が完了していないGPSログを削除する。
     *
     * @return 削除した場合 true。GPSログハンドラが無い場合 false。
     */
    public boolean deleteUnsentGpsLog() {
        final LibraGpsLogHandler gpsLogHandler = getContext().getGpsLogHandler();
        return gpsLogHandler != null && gpsLogHandler.deleteUnsentLog();
    }

    /**
     * 位置情報のオンライン通信を無効化する。
     */
    public void disablePositioningOnlineCommunication() {
        getContext().getPositioningHandler().disableOnlineCommunication();
    }

    /**
     * CarHardwareから取得する速度情報をロケーションに使用しないように設定
     */
    public void disableUseEvmeTroSpeed() {
        // Sent as a state command, like enableUseEvmeTroSpeed, instead of being applied directly
        // to the positioning handler.
        sendStateAction(new DisableUseEvmeTroSpeedCommand());
    }

    /**
    * 位置情報のオンライン通信を有効化する。
    */
    public void enablePositioningOnlineCommunication() {
        // Unlike the EvmeTro speed switches, the online communication switches call the
        // positioning handler directly, not through a command.
        getContext().getPositioningHandler().enableOnlineCommunication();
    }

    /**
     * CarHardwareから取得する速度情報をロケーションに使用するように設定
     *
     * @param option  CarHardwareから取得する情報の読み込みオプション設定
     */
    public void enableUseEvmeTroSpeed(final EvmeTroOption option) {
        sendStateAction(new EnableUseEvmeTroSpeedCommand(option));
    }

    /**
     * 経路上補正された位置座標群を取得する
     *
     * @param inputLocation 緯度経度情報からなる位置座標群
     * @param mode 地点の補正処理に関するモード
     * @return 経路上補正された位置座標群
     */
    public NTRouteSpotLocation getAdjustLocationOnRoad(final NTRouteSpotLocation inputLocation, final int mode) {
        return getContext().getRouteSearchHandler().getAdjustLocationOnRoad(inputLocation, mode);
    }

    /**
     * 現在動的設定値を取得する。
     *
     * @param clazz 取得したい設定クラス
     * @return クラスに対応する動的設定クラス。指定された型で取り出せなかった場合 nullを含む。
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends AbsLibraDynamicSetting> T getCurrentDynamicSetting(final Class<T> clazz) {
        // Classes are compared with equals, so only these two exact setting classes go to their
        // handlers; a subclass of either one falls through to the superclass lookup.
        if (clazz.equals(LibraWeatherGuidanceDynamicSetting.class)) {
            // safeCast gives null when the handler's setting is not of the requested type, which
            // is the null case the method contract allows.
            return LibraUtil.safeCast(clazz, getContext().getWeatherGuidanceHandler().getCurrentDynamicSetting());
        } else if (clazz.equals(LibraRecommendSpotGuidanceDynamicSetting.class)) {
            return LibraUtil.safeCast(clazz, getContext().getRecommendSpotGuidanceHandler().getCurrentDynamicSetting());
        } else {
            return super.getCurrentDynamicSetting(clazz);
        }
    }

    /**
     * 現在の音声ガイドの言語を取得する。
     *
     * @return 音声ガイドの言語。
     */
    public LibraGuideLanguage getCurrentGuideLanguage() {
        return getContext().getGuideLanguage();
    }

    /**
     * 現在のシームレスでの運用モードを取得する。
     *
     * @return シームレスでの運用モード
     * @exception UnsupportedOperationException 運用モードが{@link LibraOperationMode#HYBRID}以外の場合。
     */
    public LibraOperationMode getCurrentSmartlineOperationMode() {
        final LibraOperationMode operationMode = getContext().getOperationMode();
        // The smartline mode is only returned in HYBRID operation; any other operation mode throws
        // UnsupportedOperationException whose message names the current mode, so callers must
        // check the operation mode first or catch the exception.
        if (operationMode != LibraOperationMode.HYBRID) {
            throw new UnsupportedOperationException("Current operation mode is " + operationMode.name() + ", Not HYBRID.");
        }
        return getContext().getSmartLineOperationMode();
    }

    /**
     * GPSログアプリステートを取得する。
     *
     * @return アプリステート。GPSログハンドラが無い場合 null。
     */
    public LibraGpsLogAppState getGpsLogAppState() {
        final LibraGpsLogHandler gpsLogHandler = getContext().getGpsLogHandler();
        // Returns null, not a default state, when no GPS log handler exists; otherwise the
        // handler's raw state is converted with LibraGpsLogAppState.valueOf.
        return gpsLogHandler != null ? LibraGpsLogAppState.valueOf(gpsLogHandler.getAppState()) : null;
    }

    /**
     * 登録済みのスターター設定値を取得する。
     *
     * @param clazz 取得したい設定クラス
     * @return クラスに対応するスターター設定クラス。指定された型で取り出せなかった場合 nullを含む。
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends AbsLibraStarterSetting> T getRegisteredStarterSetting(final Class<T> clazz) {
        // Uses the same exact-class dispatch as getCurrentDynamicSetting, but reads the registered
        // starter setting from the matching handler instead of the current dynamic one.
        if (clazz.equals(LibraWeatherGuidanceStarterSetting.class)) {
            return LibraUtil.safeCast(clazz, getContext().getWeatherGuidanceHandler().getRegisterStarterSetting());
        } else if (clazz.equals(LibraRecommendSpotGuidanceStarterSetting.class)) {
            return LibraUtil.safeCast(clazz, getContext().getRecommendSpotGuidanceHandler().getRegisterStarterSetting());
        } else {
            return super.getRegisteredStarterSetting(clazz);
        }
    }

    /**
     * ナビゲーションのスナップショットが存在するか調べる。<br>
     *
     * @return スナップショットが完備されていれば、true。
     */
    public boolean hasNavigationSnapshot() {
        // The lock is held while all three checks run, so a concurrent save or delete cannot
        // change the files between them.
        mSnapshotLock.lock();
        try {
            final LibraContext context = getContext();
            final String directoryPath = context.getStoreDirectoryPath();
            // A snapshot counts as present only if the store path is non-empty, the directory
            // passes RouteResultStore.isCompleteDir and the navigation handler finds a saved route
            // position there; the saved route search identifier is not checked, because a restore
            // can fall back without it.
            if (TextUtils.isEmpty(directoryPath) || !RouteResultStore.isCompleteDir(new File(directoryPath))
                    || !context.getNavigationHandler().existsCurrentRoutePosition(directoryPath)) {
                return false;
            }
            return true;
        } finally {
            mSnapshotLock.unlock();
        }
    }

    /**
     * GPSログ取得中であるかを判定する。
     *
     * @return GPSログ取得中の場合 true。
     */
    public boolean isDuringGpsLogging() {
        final LibraGpsLogHandler gpsLogHandler = getContext().getGpsLogHandler();
        // False when there is no GPS log handler, so a missing handler reads the same as not
        // logging.
        return gpsLogHandler != null && gpsLogHandler.isDuringGpsLogging();
    }

    /**
     * 位置情報ログ取得中であるかを判定する。
     *
     * @return 位置情報ログ取得中の場合 true。
     */
    public boolean isDuringSelroRix() {
        return getContext().getPositioningHandler().isDuringSelroRix();
    }

    /**
     * 擬似測位の位置情報ログ取得中であるかを判定する。
     *
     * @return 擬似測位中の場合 true。
     */
    public boolean isDuringSelroRixSimulation() {
        return getContext().getPositioningHandler().isDuringLogSimulation();
    }

    /**
     * ルート付きシミュレーション中であるかを判定する。
     */
    public boolean isDuringTranceRoute() {
        // While the context is in synchronized navigation simulation this returns false whatever
        // the route simulation handler's state; otherwise the handler decides.
        if (getContext().isSyncNavigationSimulate()) {
            return false;
        } else {
            return getContext().getRouteSimulationHandler().isDuringRouteSimulation();
        }
    }

    /**
     * ルート付きシミュレーションが一時停止中であるか確認
     *
     * @return true:一時停止中, false:一時停止中ではない、または、ルート付きシミュレーション中ではない
     */
    public boolean isPauseTraceRoute() {
        // Same gate as isDuringTranceRoute: during synchronized navigation simulation the route
        // simulation always reads as not paused.
        if (getContext().isSyncNavigationSimulate()) {
            return false;
        } else {
            return getContext().getRouteSimulationHandler().isPauseRouteSimulation();
        }
    }

    /**
     * 位置情報のオンライン通信が有効かチェックする。
     *
     * @return true …有効化されています。
     */
    public boolean isPositioningOnlineCommunicationEnabled() {
        return getContext().getPositioningHandler().isOnlineCommunicationEnabled();
    }

    /**
     * OBD2データの取得を一時停止する。
     */
    public void pauseReceiveOBD2Data() {
        sendStateAction(new PauseReceiveOBD2DataCommand());
    }

    /**
     * ルート付きシミュレーションを一時停止する。
     */
    public void pauseTraceRoute() {
        sendStateAction(new PauseTraceRouteCommand());
    }

    /**
     * スターター設定値を登録する。
     *
     * @param setting 登録したい設定
     */
    @Override
    public void registerStarterSetting(final AbsLibraStarterSetting setting) {
        // Dispatch uses instanceof, unlike the getters' exact class match, so a subclass of either
        // guidance starter setting is committed to that guidance handler here.
        if (setting instanceof LibraWeatherGuidanceStarterSetting) {
            setting.commit(getContext().getWeatherGuidanceHandler());
        } else if (setting instanceof LibraRecommendSpotGuidanceStarterSetting) {
            setting.commit(getContext().getRecommendSpotGuidanceHandler());
        } else {
            super.registerStarterSetting(setting);
        }
    }

    /**
     *  経由地通過判定をリセットする
     */
    public void resetCheckPassViaSpot() {
        // Logged at debug level before the command is sent; no other request method in this class
        // logs on entry.
        LibraLog.d(Tag, "resetCheckPassViaSpot");
        sendStateAction(new ResetCheckPassViaSpotCommand());
    }

    /**
     * スナップショットとして記録された現在の状態にて案内を再開する。<br>
     *
     * @param simulation ナビゲーションをシミュレーションとして開始するか？
     * @return 案内を再開した場合、true。
     * @see #restoreNavigationSnapshot()
     */
    public boolean restartNavigationWithSnapshot(final boolean simulation) {
        // The snapshot lock is held across both the restore and the sending of the start command,
        // so a concurrent save or delete cannot run in between; restoreNavigationSnapshot takes
        // the same reentrant lock again.
        mSnapshotLock.lock();
        try {
            // スナップショットの復帰に失敗した場合、案内を再開しない。
            final LibraNavigationSnapshot snapshot = restoreNavigationSnapshot();
            // A null snapshot covers every restore failure: missing files, load errors, an invalid
            // result or a route position that could not be read.
            if (snapshot == null) {
                return false;
            }
            // スナップショットの復帰に成功した場合、スナップショットを案内開始の引数に適用する。
            final StartGuideRoadCommand command = new StartGuideRoadCommand(snapshot.getGuidanceRoute())
                    .setRoutePosition(snapshot.getRoutePosition()).setSimulation(simulation);
            // The restored guidance route and route position go into one StartGuideRoadCommand
            // together with the simulation flag; the true returned below means only that the
            // command reached sendStateAction, not that guidance has started.
            sendStateAction(command);
        } finally {
            mSnapshotLock.unlock();
        }
        return true;
    }

    /**
     * ストレージに保存された現在のナビゲーション状態を復元する。<br>
     * スナップショットをロードするだけのため、復元されたナビゲーション状態が現在の状態として扱われる訳ではない。<br>
     * 状態を保存・復元すること以外に、例えば、道路交通情報が更新されることは考慮していない。
     *
     * @return 復元された状態。<b>nullを含む</b>。
     * @see #restartNavigationWithSnapshot(boolean)
     */
    public LibraNavigationSnapshot restoreNavigationSnapshot() {
        mSnapshotLock.lock();
        try {
            // Checked first so that no load is attempted when any part of the snapshot is missing.
            if (!hasNavigationSnapshot()) {
                return null;
            }
            final LibraContext context = getContext();
            final String directoryPath = context.getStoreDirectoryPath();
            // The search result and the route position are loaded independently, and both must
            // succeed before a route is built.
            final RouteResultStore result = restoreSnapshotSearchResult(directoryPath);
            final NTRoutePosition routePosition = restoreSnapshotRoutePosition(context, directoryPath);
            // When only the search result loaded, it is released before null is returned because
            // no route is built from it; for example, a readable store with a position that fails
            // to load gives null and a released store.
            if (result == null || routePosition == null) {
                if (result != null) {
                    result.release();
                }
                return null;
            }
            // ガイダンス経路を構築する。
            final NTRouteSummary.RouteSearchIdentifier searchIdentifier;
            // The identifier saved by takeNavigationSnapshot is looked up for the stored result's
            // transport and wins if found; otherwise the result's own identifier is used, and
            // reading it deletes the saved copy.
            final NTRouteSummary.RouteSearchIdentifier identifier = restoreSnapshotRouteSearchIdentifier(directoryPath, result.getTransport());
            searchIdentifier = (identifier != null) ? identifier : result.getRouteSearchIdentifier();
            // The guidance route is rebuilt from the stored section, follow-road flag, summary and
            // the result itself, then the chosen identifier is selected on it.
            final LibraGuidanceRoute guidanceRoute = new LibraGuidanceRoute(result.getRouteSection(), result.isFollowRoad());
            guidanceRoute.addRouteSummary(result.getSummary());
            guidanceRoute.addSearchResult(result);
            guidanceRoute.select(searchIdentifier);
            // 自動破棄は現在のルート検索設定に従う。
            final LibraRouteSearchStarterSetting routeSearchStarterSetting = getRegisteredStarterSetting(LibraRouteSearchStarterSetting.class);
            guidanceRoute.setAutoDestroy(routeSearchStarterSetting.isCreatingAutoDestroyedRoute());
            // ナビゲーションスナップショットを構築する。
            return new LibraNavigationSnapshot(guidanceRoute, routePosition);
        } finally {
            mSnapshotLock.unlock();
        }
    }

    /**
     * OBD2データの取得を再開する。
     * ・startReceiveOBD2DataでOBD2機能ONにしている状態で{@link #pauseReceiveOBD2Data} を呼んだ場合、有効。
     */
    public void resumeReceiveOBD2Data() {
        sendStateAction(new ResumeReceiveOBD2DataCommand());
    }

    /**
     * ルート付きシミュレーションを再開する。
     */
    public void resumeTraceRoute() {
        sendStateAction(new ResumeTraceRouteCommand());
    }

    /**
     * GPSログを送信するリクエストを投入する。
     */
    public void sendGpsLog() {
        sendStateAction(new SendGpsLogCommand());
    }

    /**
     * 強制姿勢をセットする。
     *
     * @param devicePosture デバイス姿勢
     */
    public void setForcePosDevicePosture(final DevicePosture devicePosture) {
        // Applied to the positioning handler directly and at once, without a state command.
        getContext().getPositioningHandler().setForceDevicePosture(devicePosture);
    }

    /**
     * GPSログアプリステートを設定する。
     *
     * @param state アプリステート
     * @return 結果 true:成功
     */
    public boolean setGpsLogAppState(final LibraGpsLogAppState state) {
        final LibraGpsLogHandler gpsLogHandler = getContext().getGpsLogHandler();
        if (gpsLogHandler != null) {
            // state must be non-null because it is converted with toGpsLogAppState before the
            // handler sees it; true means only that a handler existed and was called.
            gpsLogHandler.setAppState(state.toGpsLogAppState());
            return true;
        }
        return false;
    }

    /**
     * ルート付きシミュレーションの位置をスキップする。
     * @param position シミュレーションの進行位置
     */
    public void skipTraceRoutePosition(final int position) {
        // No range check is made here; the position goes into the command as given.
        sendStateAction(new SkipTraceRoutePositionCommand(position));
    }

    /**
     * 再探索の契機となる情報を音声提供する
     *
     * @param info 情報
     * @param passId 案内を行う区間
     */
    public void speakReasonSuggestingReroute(final RouteCompareEntry info, final int passId) {
        // Goes straight to the navigation handler with the entry and pass id, not through a state
        // command.
        getContext().getNavigationHandler().speakReasonSuggestingReroute(info, passId);
    }

    /**
     * GPSログ取得を開始する。
     */
    public void startGpsLogging() {
        sendStateAction(new StartGpsLogCommand());
    }

    /**
     * 位置情報ログ取得を開始する。
     *
     * @param logOption 位置情報ログ取得オプション。非null。
     */
    public void startSelroRix(final LibraSelroRixOption logOption) {
        // The option is not checked for null here; it is passed into the command as given.
        sendStateAction(new StartSelroRixCommand(logOption));
    }

    /**
     * 擬似測位の位置情報ログ取得を開始する。
     *
     * @param logFile 位置情報ログ。非null。
     */
    public void startSelroRixSimulation(final File logFile) {
        sendStateAction(new StartSelroRixSimulationCommand(logFile));
    }

    /**
     * OBD2データの取得を開始する。
     *
     * @param option OBD2機能を利用するかのオプション
     */
    public void startReceiveOBD2Data(final LibraOBD2Option option) {
        sendStateAction(new StartReceiveOBD2DataCommand(option));
    }

    /**
     * ルート付きシミュレーションを開始する。
     *
     * @param guidanceRoute 検索された結果を表すオブジェクト。非null。
     */
    public void startTraceRoute(final LibraGuidanceRoute guidanceRoute) {
        // The route goes into the command as given; isDuringTranceRoute and isPauseTraceRoute read
        // the route simulation handler's state instead of tracking these commands here.
        sendStateAction(new StartTraceRouteCommand(guidanceRoute));
    }

    /**
     * GPSログ取得を停止する。
     */
    public void stopGpsLogging() {
        sendStateAction(new StopGpsLogCommand());
    }

    /**
     * 位置情報ログ取得を停止する。
     */
    public void stopSelroRix() {
        sendStateAction(new StopSelroRixCommand());
    }

    /**
     * 擬似測位の位置情報ログ取得を停止する。
     */
    public void stopSelroRixSimulation() {
        sendStateAction(new StopSelroRixSimulationCommand());
    }

    /**
     * OBD2データの取得を停止する。
     */
    public void stopReceiveOBD2Data() {
        sendStateAction(new StopReceiveOBD2DataCommand());
    }

    /**
     * ルート付きシミュレーションを停止する。
     */
    public void stopTraceRoute() {
        sendStateAction(new StopTraceRouteCommand());
    }

    /**
     * 現在の状態からナビゲーションのスナップショットを保存する。<br>
     * スナップショットはストレージに保存される。
     *
     * @return スナップショットの保存に成功した場合、true。
     * @see #restartNavigationWithSnapshot(boolean)
     * @see #restoreNavigationSnapshot()
     */
    public boolean takeNavigationSnapshot() {
        // Held for the whole save so that a restore or delete running on another thread cannot
        // read or remove files that are only half written.
        mSnapshotLock.lock();
        try {
            // Without a guidance route nothing is saved and false is returned.
            final LibraGuidanceRoute guidanceRoute = getGuidanceRoute();
            if (guidanceRoute == null) {
                return false;
            }

            final LibraContext context = getContext();
            final String directoryPath = context.getStoreDirectoryPath();

            final boolean savedSearchResult;
            final boolean savedRoutePosition;
            final boolean savedSearchIdentifier;

            // Only the search result of the route being navigated is saved, found by the
            // identifier that the context reports; when there is no such identifier nothing is
            // written and false is returned.
            final NTRouteSummary.RouteSearchIdentifier identifier = context.getNavigatingRouteSearchIdentifier();
            if (identifier != null) {
                // 探索結果を保存する。
                try {
                    final RouteResultStore result = guidanceRoute.getSearchResult(identifier);
                    // A missing result for that identifier does not stop the method:
                    // savedSearchResult becomes false, the position and identifier are still
                    // written, and the final return is false.
                    savedSearchResult = (result != null) ? result.save(directoryPath) : false;
                } catch (final IOException e) {
                    LibraLog.e(Tag, "takeNavigationSnapshot(): saveSearchResult error.", e);
                    return false;
                }
                // 現在の位置を保存する。
                try {
                    // An IOException here returns false at once and leaves any search result
                    // already written in the directory.
                    savedRoutePosition = context.getNavigationHandler().saveCurrentRoutePosition(directoryPath);
                } catch (final IOException e) {
                    LibraLog.e(Tag, "takeNavigationSnapshot(): saveCurrentRoutePosition error.", e);
                    return false;
                }
                // 選択ルートを保存する。
                savedSearchIdentifier = LibraRouteSearchIdentifierDao.save(identifier, directoryPath);
                // A failed identifier save is only logged; it still makes the method return false,
                // while the result and position files stay in place.
                if (!savedSearchIdentifier) {
                    LibraLog.e(Tag, "takeNavigationSnapshot(): saveSelectRouteSearchIdentifier error.");
                }
            } else {
                return false;
            }

            // True only when all three parts were saved; for example, a saved result and position
            // with a failed identifier save gives false, yet hasNavigationSnapshot can still
            // report a snapshot because it does not look at the identifier.
            return savedSearchResult && savedRoutePosition && savedSearchIdentifier;
        } finally {
            mSnapshotLock.unlock();
        }
    }

    /**
     * 動的設定値を更新する。
     *
     * @param setting 更新したい設定
     */
    @Override
    public void updateDynamicSetting(final AbsLibraDynamicSetting setting) {
        // Same instanceof dispatch as registerStarterSetting: the two guidance dynamic settings
        // commit to their handlers, and any other setting goes to the superclass.
        if (setting instanceof LibraWeatherGuidanceDynamicSetting) {
            setting.commit(getContext().getWeatherGuidanceHandler());
        } else if (setting instanceof LibraRecommendSpotGuidanceDynamicSetting) {
            setting.commit(getContext().getRecommendSpotGuidanceHandler());
        } else {
            super.updateDynamicSetting(setting);
        }
    }

}
