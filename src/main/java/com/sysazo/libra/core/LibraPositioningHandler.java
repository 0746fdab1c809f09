/*
 * Base class for positioning handlers: it keeps the started state and the starter and dynamic
 * settings, and leaves the real start, stop and feature work to subclasses through abstract
 * methods. Starter settings given through onUpdateStarterSetting are held as reserved and only
 * become current on the next startPositioning, while dynamic settings are passed to
 * updateDynamicSetting at once. Log output calls are forwarded to a LibraSelroRix, which shares
 * the listener set here. getLastLocation reads the GPS provider's last fix, converts it to the
 * configured datum and stores it, falling back to the stored value when no fix is available.
 */
package com.sysazo.libra.core;

import evmetro.EvmeTroOption;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultStore;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraPositioningDynamicSetting;
import com.sysazo.libra.setting.LibraPositioningStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.util.LibraLog;

import java.io.File;

import positioning.DevicePosture;

/**
 * ライブラ測位ハンドラー
 */
public abstract class LibraPositioningHandler implements LibraSettingListener {

    private static final String Tag = LibraLog.GetLogTag(LibraPositioningHandler.class);

    /**
     * Extending OnSelroRixListener lets one object receive both positioning events and analysis
     * log file results; setListener hands it to both.
     */
    public interface OnPositioningHandlerEventListener extends LibraSelroRix.OnSelroRixListener {
        void onUpdateLocation(NTPositioningData positioningData);

        void onUpdateLocation(NTPositioningResult positioningResult);

        void onCompleteRouteMatch(NTPositioningResult positioningResult, NTRouteMatchResult routeMatchResult);

        void onChangedLocationAvailability(LibraLocationType locationType, boolean enabled);

        void onErrorGpsUpdateStarted();

        void onFailedCacheMFormat(int errorCode, String errorMessage);

        void onCompletedChangeRoadType(LibraRoadType roadType);

        void onFailedChangeRoadType(LibraRoadType roadType, int errorCode);

        void onCompletedChangeMFormatCacheSize(int sizeMb);

        void onFailedChangeMFormatCacheSize(int sizeMb, int errorCode);

        void onLocationTimeout(boolean isTimeout);
    }

    private final LocationManager mLocationManager;
    /**
     * Package-visible; besides getLastLocation, any subclass in the package can use it.
     */
    final LibraLatestLocationDao mLatestLocationDao;
    private final LibraSelroRix mSelroRix;
    final LibraTransportation mTransportation;
    protected final NTDatum mDatum;
    /**
     * Null until setListener is called.
     */
    OnPositioningHandlerEventListener mListener;

    boolean mIsReceivedFirstUpdatePosition;
    /**
     * Starts as a default setting, so startPositioning has something to pass even if no starter
     * setting was ever given.
     */
    private LibraPositioningStarterSetting mCurrentStarterSetting = new LibraPositioningStarterSetting();
    /**
     * Null when no update is pending; startPositioning moves it into mCurrentStarterSetting.
     */
    private LibraPositioningStarterSetting mReservedStarterSetting;
    /**
     * Null until onUpdateDynamicSetting runs.
     */
    private LibraPositioningDynamicSetting mDynamicSetting;
    private boolean mIsStartedPositioning;

    public LibraPositioningHandler(Context context,
                                   LibraTransportation transportation,
                                   LibraSelroRix selroRix,
                                   NTDatum datum) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mLatestLocationDao = new LibraLatestLocationDao(context);
        mTransportation = transportation;
        mSelroRix = selroRix;
        mDatum = datum;
    }

    /**
     * 測位開始処理を行う。
     *
     * @param starterSetting スターター設定値
     */
    public abstract void executeStartPositioning(LibraPositioningStarterSetting starterSetting);

    /**
     * 測位停止処理を行う。
     */
    public abstract void executeStopPositioning();

    /**
     * 破棄処理を行う。
     */
    public abstract void destroy();

    @Override
    public final void onUpdateStarterSetting(AbsLibraStarterSetting starterSetting) {
        // Only stored as reserved, so positioning that is already running keeps its current
        // setting until the next startPositioning.
        mReservedStarterSetting = new LibraPositioningStarterSetting((LibraPositioningStarterSetting) starterSetting);
    }

    public abstract void updateDynamicSetting(LibraPositioningDynamicSetting dynamicSetting);

    @Override
    public final AbsLibraStarterSetting getRegisterStarterSetting() {
        // Returns the reserved setting when one is pending, so the caller sees what the next start
        // will use.
        return new LibraPositioningStarterSetting(
                mReservedStarterSetting != null ? mReservedStarterSetting : mCurrentStarterSetting);
    }

    @Override
    public final void onUpdateDynamicSetting(AbsLibraDynamicSetting dynamicSetting) {
        mDynamicSetting = new LibraPositioningDynamicSetting((LibraPositioningDynamicSetting) dynamicSetting);
        // Unlike starter settings, dynamic settings reach the subclass immediately.
        updateDynamicSetting(mDynamicSetting);
    }

    @Override
    public final AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraPositioningDynamicSetting(mDynamicSetting);
    }

    /**
     * リスナーを設定する。
     *
     * @param listener イベントリスナー
     */
    public final void setListener(OnPositioningHandlerEventListener listener) {
        mListener = listener;
        // The SelroRix executor receives the same listener, so analysis log results arrive here
        // too.
        mSelroRix.setListener(listener);
    }

    /**
     * GPSが有効かを取得する。
     *
     * @return {@code true}：有効 / {@code false}：無効
     */
    public abstract boolean isGpsLocationServiceEnabled();

    /**
     * Networkが有効かを取得する。
     *
     * @return {@code true}：有効 / {@code false}：無効
     */
    public abstract boolean isNetworkLocationServiceEnabled();

    /**
     * ルートマッチに用いる探索結果を設定する。
     *
     * @param routeResultStore 経路情報
     * @param currentPoint     現在地
     */
    public abstract void setRouteMatchSearchResult(RouteResultStore routeResultStore, NTRoutePosition currentPoint);

    /**
     * 取得済みの経路情報を削除する。
     */
    public abstract void deleteRouteMatchSearchResult();

    /**
     * オンライン機能を利用可能にする。
     */
    public abstract void enableOnlineCommunication();

    public abstract boolean isOnlineCommunicationEnabled();

    /**
     * オンライン機能を利用不可能にする。
     */
    public abstract void disableOnlineCommunication();

    /**
     * 車両速度を利用する。
     * @param option 情報提供機器オプション
     * @return 結果コード
     */
    public abstract int enableUseEvmeTroSpeed(EvmeTroOption option);

    /**
     * 車両速度を無効にする。
     */
    public abstract void disableUseEvmeTroSpeed();

    /**
     * デバイスの姿勢を強制的に設定する。
     *
     * @param forceDevicePosture 強制指定するデバイスの姿勢
     */
    public abstract void setForceDevicePosture(DevicePosture forceDevicePosture);

    /**
     * 道路種別の変更を要求する。
     *
     * @param type 道路種別
     */
    public abstract boolean requestChangeRoadType(LibraRoadType type);

    /**
     * 初回の位置更新を受信済みかを取得する。
     *
     * @return {@code true}：受信済み / {@code false}：未受信
     */
    public final boolean canRequestChangeRoadType() {
        return mIsReceivedFirstUpdatePosition;
    }

    /**
     * M.formatのキャッシュサイズを変更する。
     *
     * @param sizeMb キャッシュサイズ
     */
    public abstract boolean changeMFormatCacheSize(int sizeMb);

    /**
     * 使用する疑似シミュレーション用ログファイルを設定する。
     *
     * @param file ログファイル
     * @return {@code true}：設定に成功 / {@code false}：設定に失敗
     */
    public abstract boolean startLogSimulation(File file);

    /**
     * 疑似シミュレーション実施中かを取得する。
     *
     * @return {@code true}：実施中 / {@code false}：非実施中
     */
    public abstract boolean isDuringLogSimulation();

    /**
     * 疑似シミュレーションを停止する。
     *
     * @return {@code true}：停止に成功 / {@code false}：停止に失敗
     */
    public abstract boolean stopLogSimulation();

    /**
     * 道なりモード時の動作を設定する。
     *
     * @param mode 動作
     */
    public abstract void setSmartlineOperationMode(LibraOperationMode mode);

    /**
     * 全てのチェック対象通過地点が通過済みかを取得する。
     *
     * @return {@code true}：全て通過済み / {@code false}：非通過済み
     */
    public abstract boolean isCheckPassViaSpotExisted();

    /**
     * 全てのチェック対象通過地点の通過済み状態をリセットする。
     *
     * @return {@code true}：リセットに成功 / {@code false}：リセットに失敗
     */
    public abstract boolean resetCheckPassViaSpot();

    /**
     * 全てのログシミュレーションを実行済みかを取得する
     *
     * @return {@code true}:全て実行済み{@code false}:まだ実行していないシミュレーション有り
     */
    public abstract boolean isCheckLogSimulationExisted();

    /**
     * 測位を開始する。
     *
     * @return 測位開始に成功したかを返す。
     */
    public final boolean startPositioning() {
        // A second start while running returns false and leaves the settings untouched.
        if (mIsStartedPositioning) {
            return false;
        }
        // The subclass is stopped first, so each start begins from a stopped state.
        executeStopPositioning();
        // A pending starter setting replaces the current one only here, at the moment positioning
        // starts.
        if (mReservedStarterSetting != null) {
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }
        // The flag is set before the subclass start runs, so isStartedPositioning is already true
        // during executeStartPositioning.
        mIsStartedPositioning = true;
        executeStartPositioning(mCurrentStarterSetting);

        return true;
    }

    /**
     * 測位を停止する。
     *
     * @return 測位停止に成功したかを返す。
     */
    public final boolean stopPositioning() {
        if (!mIsStartedPositioning) {
            return false;
        }
        // Stopping when not started returns false above; here the flag is cleared before the
        // subclass stop runs.
        mIsStartedPositioning = false;
        executeStopPositioning();
        return true;
    }

    /**
     * 測位中かを取得する。
     *
     * @return 測位中の場合:{@code true} 測位停止中の場合:{@code false}
     */
    public final boolean isStartedPositioning() {
        return mIsStartedPositioning;
    }

    public final boolean startSelroRix(LibraSelroRixOption option) {
        // Short-circuits: if logging is already active this returns true without starting again;
        // otherwise it returns LibraSelroRix's start result.
        return mSelroRix.isLoggingToServer() || mSelroRix.startLoggingToServer(option);
    }

    public final void stopSelroRix() {
        // The stop result is ignored; if the executor fails, isDuringSelroRix keeps returning
        // true.
        mSelroRix.stopLoggingToServer();
    }

    public final boolean isDuringSelroRix() {
        return mSelroRix.isLoggingToServer();
    }

    public final boolean activateAnalysisSelroRix(LibraContext context, String saveDirPath) {
        // Same pattern as startSelroRix: already saving returns true, otherwise the start result
        // is returned.
        return mSelroRix.isSavingAnalysisLog() || mSelroRix.startSavingAnalysisLog(context, saveDirPath);
    }

    public final boolean createAnalysisSelroRixFile() {
        return mSelroRix.createAnalysisLogFile();
    }

    public final boolean deleteAnalysisSelroRixFile(String filePath) {
        return mSelroRix.deleteAnalysisLogFile(filePath);
    }

    /**
     * 最後に取得した座標情報を取得する。
     *
     * @return 最後に取得した座標情報
     */
    public final NTGeoLocation getLastLocation() {
        NTGeoLocation location;
        try {
            // getLastKnownLocation throws SecurityException, a RuntimeException, without location
            // permission; that case is logged and falls back to the stored location.
            Location lastLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastLocation != null) {
                location = new NTGeoLocation(
                        lastLocation.getLatitude(), lastLocation.getLongitude());
                // GPS gives WGS84 coordinates, so they are converted only when the handler works
                // in the Tokyo datum.
                if (mDatum == NTDatum.TOKYO) {
                    location = NTLocationUtil.changedLocationTokyo(location);
                }
                // The location and its datum are saved together, so a later fallback read knows
                // whether conversion is needed.
                mLatestLocationDao.saveLocation(location);
                mLatestLocationDao.saveDatum(mDatum);
                return location;
            }
        } catch (RuntimeException e) {
            LibraLog.w(Tag, e);
        }
        // The fallback may be null, and null is returned unchanged.
        location = mLatestLocationDao.readLocation();
        // Conversion happens only when the stored datum differs from mDatum; for example, a value
        // stored in WGS84 and read with mDatum TOKYO goes through changedLocationTokyo, and any
        // other target goes through changedLocationWGS.
        if (location != null && mDatum != mLatestLocationDao.readDatum()) {
            if (mDatum == NTDatum.TOKYO) {
                location = NTLocationUtil.changedLocationTokyo(location);
            } else {
                location = NTLocationUtil.changedLocationWGS(location);
            }
        }
        return location;
    }
}
