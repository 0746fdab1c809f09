/*
 * Manages the bind to NTGPSLogService and drives that service's JaltatorSender. bind starts an
 * asynchronous bind through a ServiceManager. The ServiceBindListener built here stores the
 * service once its GPS log entry reports bound, then pushes transport mode, URL, headers, app
 * state and any dynamic setting into the sender. The logging, sending and deleting methods act
 * only after that, because each checks isBinding first. Settings reach the sender by editing its
 * SendSettings object and passing it back to applySettings. Starter settings are held as a
 * reservation and swapped in at startLogging, while dynamic settings apply at once when the
 * service is present.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.content.Intent;

import com.sysazo.components.jaltator.NTGPSLogService;
import com.sysazo.components.jaltator.internal.http.HeaderData;
import com.sysazo.components.jaltator.service.NTServiceNotBindedException;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import com.sysazo.libra.setting.LibraGpsLogDynamicSetting;
import com.sysazo.libra.setting.LibraGpsLogStarterSetting;
import com.sysazo.libra.setting.LibraSettingListener;
import com.sysazo.libra.util.LibraLog;
import com.sysazo.libra.util.LibraUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.jaltator.AppState;
import app.jaltator.HeaderSource;
import app.jaltator.GpsLogDatabase;
import app.jaltator.LogTracker;
import app.jaltator.JaltatorSender;
import app.jaltator.SendSettings;
import app.jaltator.TravelMode;

import app.gpslog.GpsLogServiceApi;
import app.callback.SendCallback;
import app.callback.SendResult;
import gpslogservice.ServiceBindListener;
import gpslogservice.ServiceEntry;
import gpslogservice.ServiceManager;

public final class LibraGpsLogHandler implements LibraSettingListener {

    private static final String Tag = LibraLog.GetLogTag(LibraGpsLogHandler.class);

    /** ServiceManager. */
    private ServiceManager mServiceManager;
    /** GPSログを管理しているサービス. */
    private NTGPSLogService mGPSLogService;
    /** AppState. */
    private AppState mAppState = AppState.FOREGROUND;
    /** 送信URL. */
    private final String mPostUrl;
    /** 交通手段. */
    private final TravelMode mTransportation;
    /** リスナ. */
    private OnSendGpsLogListener mListener;
    /** ログ貯蓄有効/無効. */
    private boolean mIsLogging = false;
    /** 貯蓄特化設定. */
    private LibraGpsLogDynamicSetting mDynamicSetting;
    /** 始動設定. */
    private LibraGpsLogStarterSetting mCurrentStarterSetting = new LibraGpsLogStarterSetting();
    /** 予約した始動設定. */
    private LibraGpsLogStarterSetting mReservedStarterSetting;
    /** Webリクエスト変更用コンフィグ. */
    private LibraWebRequestConfig mWebRequestConfig;

    /**
     * GPSログの送信完了・失敗を通知するListener.
     */
    public interface OnSendGpsLogListener {

        /**
         * 送信完了時に呼び出される.
         */
        void onFinishSendGpsLog();

        /**
         * 送信失敗時に呼び出される.
         * @param errorCode エラーコード
         */
        void onFailedSendGpsLog(int errorCode);
    }

    /**
     * GpsLogHandlerのBind完了通知リスナ.
     */
    public interface OnGpsLogHandlerBindListener {

        /**
         * Bind完了時に呼び出されるメソッド.
         * @param service {@link NTGPSLogService}
         */
        void onBind(NTGPSLogService service);

        /**
         * Unbind時に呼び出されるメソッド.
         */
        void onUnbind();
    }

    /**
     * Constructor.
     * @param url 送信先URL
     * @param mode 交通手段
     */
    public LibraGpsLogHandler(final String url, final TravelMode mode) {
        mPostUrl = url;
        mTransportation = mode;
    }

    /**
     * Setter.
     * @param config {@link LibraWebRequestConfig}
     */
    public void setWebRequestConfig(final LibraWebRequestConfig config) {
        // Read on every getHeaders call of the header source, so it can be set or changed after
        // binding and later requests pick it up.
        mWebRequestConfig = config;
    }

    /**
     * 送信完了・失敗を通知するListenerのセッター.
     * @param listener リスナ
     */
    public void setListener(final OnSendGpsLogListener listener) {
        // Read when a one-shot send from sendGPSLog finishes, not when it starts; if it is null at
        // that moment the result is dropped.
        mListener = listener;
    }

    /**
     * サービス経由でGPSログサービスと接続する.<br>
     * 非同期でBind処理が行われるため、Bindできたかどうかはこのメソッドの返り値では, 判別できません.
     * @param context {@link Context}
     * @param listener BIND完了通知リスナ
     * @return サービスへのアクセスが可能な場合にtrueを返す
     */
    public boolean bind(final Context context, final OnGpsLogHandlerBindListener listener) {

        // Without the service declared in the manifest no bind is attempted and no ServiceManager
        // is created.
        if (!LibraUtil.searchManifestService(context, NTGPSLogService.class.getCanonicalName())) {
            LibraLog.w(Tag, "bind: NTGPSLogService.class is not defined in AndroidManifest.xml.");
            return false;
        }

        // The manager and its bind listener are created only once. On later calls the listener
        // argument is not used, and the listener from the first call keeps receiving onBind and
        // onUnbind.
        if (mServiceManager == null) {
            final ServiceBindListener ServiceBindListener = createServiceBindListener(listener);
            mServiceManager = new ServiceManager(context, ServiceBindListener);
        }

        // 未Bind状態(3)の場合のみBindを行う
        if (mServiceManager.getState() != 3) {
            // Returns false when the manager is already bound or binding, so repeated calls do not
            // issue a second bindService.
            return false;
        }
        final ServiceManager manager = mServiceManager;
        final HashMap<Integer, ServiceEntry> services = manager.services;
        for (final Integer serviceType : services.keySet()) {
            // Only entries whose type bit is set in the manager's serviceTypes mask are bound.
            // Each entry is passed as the ServiceConnection, so it receives the connection
            // callbacks itself.
            if ((serviceType & manager.serviceTypes) != 0) {
                final ServiceEntry entry = services.get(serviceType);
                if (entry.state == 3) {
                    // Bind処理中(2)にしてからBindを要求し, 失敗したら未Bind状態に戻す
                    entry.state = 2;
                    final ServiceManager owner = entry.manager;
                    final Intent intent = new Intent(owner.context, NTGPSLogService.class);
                    intent.setAction(GpsLogServiceApi.class.getName());
                    // A successful request leaves the entry in state 2 until the connection
                    // arrives. A failed one is put back to 3, but the method still returns true.
                    if (owner.context.bindService(intent, entry, Context.BIND_AUTO_CREATE)) {
                        continue;
                    }
                    entry.state = 3;
                }
            }
        }
        return true;
    }

    /**
     * GPSログサービスとの接続を解除する.
     */
    public boolean unbind() {
        // There is nothing to release when bind never created a manager or the manager is already
        // unbound.
        if (mServiceManager == null || mServiceManager.getState() == 3) {
            return false;
        }
        final HashMap<Integer, ServiceEntry> services = mServiceManager.services;
        for (final Integer serviceType : services.keySet()) {
            // 4: GPSログサービスの種別
            if ((serviceType & 4) != 0) {
                final ServiceEntry entry = services.get(serviceType);
                // unbindService is called only for entries that are connected (1). Entries still
                // binding (2) are just reset to 3 and their service cleared, so a later bind can
                // start again.
                if (entry.state == 1) {
                    entry.manager.context.unbindService(entry);
                }
                entry.state = 3;
                entry.service = null;
            }
        }
        return true;
    }

    /**
     * ログ貯蓄を開始する.
     * @return ログ貯蓄が開始された場合にtrueを返す
     */
    public boolean startLogging() {

        // All logger access needs a bound service, so false here means nothing changed, including
        // the reserved starter setting.
        if (!isBinding()) {
            return false;
        }

        // 予約した始動設定があれば設定を置き換える
        if (mReservedStarterSetting != null) {
            // The reserved starter setting is promoted on every successful call, even when logging
            // is already active.
            mCurrentStarterSetting = mReservedStarterSetting;
            mReservedStarterSetting = null;
        }

        // Calling again while logging keeps the current state and still returns true.
        if (!mIsLogging) {

            mIsLogging = true;

            // インターバル送信
            final JaltatorSender logger = mGPSLogService.logger;
            // A sender already in interval mode is left as is. Otherwise interval mode is switched
            // on and one send is tried at once, and the interval timer is started only when that
            // send returns false.
            if (!logger.autoInterval) {
                logger.autoInterval = true;
                boolean didSend = logger.send();
                if (!didSend) {
                    mGPSLogService.logger.startTimer();
                }
            }
        }

        return true;
    }

    /**
     * ログ貯蓄を停止する.
     * @return ログ貯蓄が停止された場合にtrueを返す
     */
    public boolean stopLogging() {

        if (!isBinding()) {
            return false;
        }

        // Only undoes what startLogging turned on; if the flag is already off, the sender is not
        // touched.
        if (mIsLogging) {

            mIsLogging = false;

            // インターバル送信停止
            final JaltatorSender logger = mGPSLogService.logger;
            // The timer is stopped and interval mode cleared before one final send is made.
            if (logger.autoInterval) {
                logger.stopTimer();
                logger.autoInterval = false;
                logger.send();
            }
        }

        return true;
    }

    /**
     * GPSログを1回送信する.
     * @return GPSログを1回送信できる場合にtrueを返す
     */
    public boolean sendGPSLog() {
        // The service must be bound before mGPSLogService is used.
        if (!isBinding()) {
            return false;
        }
        final JaltatorSender logger = mGPSLogService.logger;
        // A one-shot callback: it replaces any listener already on the logger and detaches itself
        // when the send finishes.
        final SendCallback callback = new SendCallback() {
            @Override
            public void onWillSendStart() {}

            @Override
            public void onDidSendFinish(final SendResult cause) {
                logger.listener = null;
                if (mListener != null) {
                    // Any result other than SUCCESS is reported through convertCauseToError; for
                    // example, a result with ordinal 4 becomes CONNECTION_TIMEOUT.
                    if(cause == SendResult.SUCCESS) {
                        mListener.onFinishSendGpsLog();
                    }else{
                        mListener.onFailedSendGpsLog(convertCauseToError(cause));
                    }
                }
            }
        };
        logger.listener = callback;
        boolean didSend = logger.send();
        // When send returns false, the callback is detached here so it does not stay on the
        // logger.
        if(!didSend) {
            logger.listener = null;
        }

        return didSend;
    }

    /**
     * AppStateを設定する.<br>
     * {@link #bind(Context, OnGpsLogHandlerBindListener)}でバインドされていればサービスにも反映する.
     * @param state {@link AppState}
     */
    public void setAppState(final AppState state) {
        // The value is kept even when unbound, and onBinded pushes it to the sender later.
        mAppState = state;
        if (isBinding()) {
            final JaltatorSender logger = mGPSLogService.logger;
            // A null state is sent as FOREGROUND, while getAppState still returns the stored null.
            final AppState appState = mAppState != null ? mAppState : AppState.FOREGROUND;
            final SendSettings settings = logger.settings;
            settings.appState = appState;
            logger.applySettings(settings);
        }
    }

    /**
     * アプリIDの変更をGPSログサービスに通知する.
     * @return 通知した場合はtrue<br> bind済みでない:false
     */
    public boolean changeAppliId() {

        if (!isBinding()) {
            return false;
        }

        final JaltatorSender logger = mGPSLogService.logger;
        // Only sets a flag on the sender and returns true; no send is made here.
        logger.appliIdChanged = true;

        return true;
    }

    /**
     * エラーコードを変換する.
     * @param cause {@link SendResult}
     * @return エラーコード
     */
    public int convertCauseToError(final SendResult cause) {
        final int ret;
        // SendResultの定義順で判定する
        switch (cause.ordinal()) {
            // Unlisted ordinals, including 0, 5 and 6, map to UNKNOWN. A null cause throws
            // NullPointerException at ordinal().
            case 1:
                ret = LibraResultCode.USER_CONTROL;
                break;
            case 2:
                ret = LibraResultCode.NOT_FOUND;
                break;
            case 3:
                ret = LibraResultCode.CONNECT_CLIENT_ERROR;
                break;
            case 4:
                ret = LibraResultCode.CONNECTION_TIMEOUT;
                break;
            case 7:
                ret = LibraResultCode.RUNNING;
                break;
            case 8:
                ret = LibraResultCode.DATA_ACCESS_ERROR;
                break;
            default:
                ret = LibraResultCode.UNKNOWN;
        }
        return ret;
    }

    /**
     * GpsLogService管理オブジェクトを破棄する.
     */
    public void destroy() {
        // stopLogging runs first because it needs isBinding, which fails once mGPSLogService is
        // cleared. unbind needs mServiceManager, so the manager is cleared after it.
        stopLogging();
        mGPSLogService = null;
        unbind();
        // With the manager null, a late onBinded returns early, and the next bind creates a fresh
        // manager with a new bind listener.
        mServiceManager = null;
        mListener = null;
    }

    /**
     * ログ貯蓄が有効になっているかを確認する.<br>
     * {@link #isBinding()}成功済みかつ{@link #startLogging()}が
     * 成功している場合のみtrueを返す.
     * @return ログ貯蓄が可能な場合に有効になっている場合のみtrueを返す
     */
    public boolean isDuringGpsLogging() {
        return isBinding() && mIsLogging;
    }

    /**
     * AppStateを取得する.
     * @return {@link AppState}
     */
    public AppState getAppState() {
        return mAppState;
    }

    /**
     * サービスにBindできているかを確認する.<br>
     * {@link #bind(Context, OnGpsLogHandlerBindListener)}
     * が成功してもすぐにtrueになるとは限らない.Bindの完了を{@link OnGpsLogHandlerBindListener}で受け取ってからtrueとなる.<br>
     * その為ログ貯蓄の有効無効とは関係なくサービスへのBindの有効無効を確認したい場合は本メソッドで確認する.
     * @return サービスにBindできている場合のみtrueを返す
     */
    public boolean isBinding() {
        // mGPSLogService is set only in onBinded, so this is false between bind returning and the
        // bind callback, and again after onUnbinded.
        return mServiceManager != null
                && mServiceManager.getState() == 1
                && mGPSLogService != null;
    }

    /**
     * ServiceBindListenerを生成する. <br>
     * @param listener リスナ
     * @return {@link ServiceBindListener}
     */
    private ServiceBindListener createServiceBindListener(final OnGpsLogHandlerBindListener listener) {
        return new ServiceBindListener() {

            @Override
            public void onBinded(final int ServiceId) {
                // Ignores bind callbacks that arrive after destroy.
                if (mServiceManager == null) {
                    return;
                }
                try {
                    // GPSログサービス(種別4)がBind済み(1)であることを確認して取得する
                    final HashMap<Integer, ServiceEntry> services = mServiceManager.services;
                    // The entry is looked up by type 4, whatever ServiceId was passed in.
                    final ServiceEntry entry = services.get(4);
                    if (entry == null) {
                        throw new IllegalArgumentException("Service type is illegal.");
                    }
                    final NTGPSLogService service = entry.service;
                    // A missing service or a state other than bound (1) is logged by the catch
                    // below, and onBind is not called.
                    if (service == null || entry.state != 1) {
                        throw new NTServiceNotBindedException("Service object is null, This service is not in the state of Bind.");
                    }
                    mGPSLogService = service;

                    // 交通手段のセット
                    final TravelMode mode = mTransportation;
                    final JaltatorSender modeSender = mGPSLogService.logger;
                    // Transport mode, URL and header source are written only while the sender is
                    // not in interval mode, so a rebind during interval sending keeps the sender's
                    // existing values. App state is written in either case.
                    if (!modeSender.autoInterval) {
                        final SendSettings settings = modeSender.settings;
                        settings.transportType = mode;
                        modeSender.applySettings(settings);
                    }

                    // 送信先とヘッダーのセット
                    final HeaderSource headerSource = createNTGPSlogPostHeaderHandler();
                    final String url = mPostUrl;
                    final JaltatorSender urlSender = mGPSLogService.logger;
                    if (!urlSender.autoInterval) {
                        final SendSettings settings = urlSender.settings;
                        settings.pendingLogs = null;
                        settings.policy = headerSource;
                        settings.tag = url;
                        urlSender.applySettings(settings);
                    }

                    // アプリ状態のセット
                    final AppState appState = mAppState;
                    final JaltatorSender stateSender = mGPSLogService.logger;
                    final SendSettings stateSettings = stateSender.settings;
                    // A null app state is sent as FOREGROUND, as in setAppState.
                    stateSettings.appState = appState != null ? appState : AppState.FOREGROUND;
                    stateSender.applySettings(stateSettings);

                    // 貯蓄特化設定が設定されていれば反映させる
                    if (mDynamicSetting != null) {
                        mGPSLogService.setLogIntervalSeconds(mDynamicSetting.getSendInterval());
                        final int storeInterval = mDynamicSetting.getStoreInterval();
                        final JaltatorSender storeSender = mGPSLogService.logger;
                        final SendSettings storeSettings = storeSender.settings;
                        // Store interval is in seconds and is converted to milliseconds, e.g. 5
                        // gives 5000. Values above 2147483 overflow int.
                        storeSettings.intervalMs = storeInterval * 1000;
                        storeSender.applySettings(storeSettings);
                    }

                    // onBind is reached only after every setting above has been pushed, so the
                    // listener receives a configured service.
                    listener.onBind(mGPSLogService);
                } catch (NTServiceNotBindedException e) {
                    LibraLog.e(Tag, "onBinded error:", e);
                }
            }

            @Override
            public void onUnbinded(final int ServiceId) {
                // stopLogging is called while mGPSLogService is still set, because it does nothing
                // once that reference is null.
                stopLogging();
                mGPSLogService = null;
                listener.onUnbind();
            }
        };
    }

    /**
     * NTGPSLogService用のヘッダーハンドラ生成.
     * @return NTGPSLogService用のヘッダーハンドラ
     */
    private HeaderSource createNTGPSlogPostHeaderHandler() {
        return new HeaderSource() {
            @Override
            public ArrayList<HeaderData> getHeaders(Context context) {
                // Builds a new list on each call; it stays empty when there is no config or the
                // config returns no header map.
                final ArrayList<HeaderData> list = new ArrayList<>();
                if (mWebRequestConfig == null) {
                    return list;
                }
                final Map<String, String> headers = mWebRequestConfig.getHeaders();
                if (headers == null) {
                    return list;
                }
                // Each entry of the header map becomes one HeaderData.
                for (final String header : headers.keySet()) {
                    list.add(new HeaderData(header, headers.get(header)));
                }
                return list;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbsLibraDynamicSetting getCurrentDynamicSetting() {
        return new LibraGpsLogDynamicSetting(mDynamicSetting);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdateDynamicSetting(final AbsLibraDynamicSetting setting) {
        // Stored as a copy, so later changes to the caller's object have no effect here. A setting
        // of another subclass fails the cast with ClassCastException. The setting is kept even
        // when unbound, and onBinded applies it later.
        mDynamicSetting = new LibraGpsLogDynamicSetting((LibraGpsLogDynamicSetting) setting);

        if (mGPSLogService == null) {
            return;
        }

        // 動的設定を反映させる
        mGPSLogService.setLogIntervalSeconds(mDynamicSetting.getSendInterval());
        final int storeInterval = mDynamicSetting.getStoreInterval();
        final JaltatorSender logger = mGPSLogService.logger;
        final SendSettings settings = logger.settings;
        // Same seconds-to-milliseconds conversion as in onBinded; the send interval goes to
        // setLogIntervalSeconds without conversion.
        settings.intervalMs = storeInterval * 1000;
        logger.applySettings(settings);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUpdateStarterSetting(final AbsLibraStarterSetting setting) {
        // 次回始動時の設定を更新する
        // ログ貯蓄開始時に設定を反映するため、ここで即時反映させない
        mReservedStarterSetting = new LibraGpsLogStarterSetting((LibraGpsLogStarterSetting) setting);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AbsLibraStarterSetting getRegisterStarterSetting() {
        // Returns a copy of the setting the next startLogging will use: the reserved one if there
        // is one, otherwise the current one.
        return new LibraGpsLogStarterSetting(mReservedStarterSetting != null ? mReservedStarterSetting : mCurrentStarterSetting);
    }

    /**
     * 送信前GPSログを削除する.
     * @return GPSログ削除可能な場合削除してtrue, 失敗してfalseを返す
     */
    public boolean deleteUnsentLog() {
        if (!isBinding()) {
            return false;
        }

        final JaltatorSender logger = mGPSLogService.logger;
        boolean didDelete = false;
        // Deletion happens only while interval sending is off; otherwise nothing is reset and
        // false is returned. When it runs, the sample buffer is reset and the result of deleting
        // the database's default rows is returned.
        if(!logger.autoInterval) {
            LogTracker.reset(logger.sampleBuffer);
            final JaltatorSender sender = mGPSLogService.logger;
            if (!sender.autoInterval) {
                LogTracker.reset(sender.sampleBuffer);
                didDelete = GpsLogDatabase.deleteDefaultRows(sender.application);
            }
        }
        return didDelete;
    }
}
