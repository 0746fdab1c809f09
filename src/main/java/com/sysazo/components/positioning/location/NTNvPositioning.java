/*
 * Wraps the native positioning engine, whose three shared libraries are loaded when the class is
 * first initialized. Most methods pass their arguments straight to a private native method and
 * return its result. setGpsData hands each sensor fix to the native side together with an
 * NTPositioningData, and on success it passes that object to the NTPositioningManager listener.
 * initDeviceUpScreen and setGpsData hold the write lock of NTNvRs6RouteMatchFacade, so they never
 * overlap that facade's locked route calls.
 */
package com.sysazo.components.positioning.location;

import app.util.NtLogger;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.sensor.gps.NTGPSData;
import com.sysazo.components.sensor.location.NTSensorLocation;

import mfloader.MFormatInfo;

/**
 * 測位機能.
 */
public class NTNvPositioning {
    /**
     * 位置取得リスナ.
     */
    public final NTPositioningManager listener;

    static {
        // The libraries load in this order inside the static initializer, so all three are present
        // before any native method of this class can run. A missing library makes class
        // initialization fail with UnsatisfiedLinkError.
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning");
    }

    /**
     * コンストラクタ.
     */
    public NTNvPositioning(NTPositioningManager listener) {
        // Both objects are discarded at once; only their construction runs, and it runs before the
        // listener is stored.
        new NTGeoLocation();
        new NTGPSData();
        this.listener = listener;
    }

    /**
     * イベントログファイルを作成します.
     *
     * @return ネイティブ側から返された文字列
     */
    public final String startMakeEventFile() {
        return ndkPositioningStartMakeEventFile();
    }

    /**
     * 動作状態を取得します.
     *
     * @return 動作状態
     */
    public final int getOperationState() {
        return ndkPositioningGetOperationState();
    }

    /**
     * 指定した座標群のメッシュIDを取得します.
     *
     * @param geoLocations メッシュ計算に使う座標を指定
     * @param meshIDs      メッシュIDを格納する配列
     * @param outCount     ネイティブ側に渡す件数
     * @return メッシュIDの取得に成功したら"true"が返ります。
     */
    public final boolean getMeshIds(NTGeoLocation[] geoLocations, long[] meshIDs, int outCount) {
        // Both array lengths are passed along with outCount. A null geoLocations or meshIDs throws
        // NullPointerException here, before the native call.
        return ndkPositioningGetMeshIds(geoLocations, meshIDs, outCount, geoLocations.length, meshIDs.length);
    }

    /**
     * パラメータで与えたLocationの位置情報から、取得必要なメッシュIDを算出します.
     *
     * @param location 位置情報を指定
     * @param meshIds  メッシュIDを格納する配列
     * @return 成功した場合にtrueを返します。
     */
    public final boolean getRequiredMeshIds(NTGeoLocation location, long[] meshIds) {
        // The native side gets the array together with its length, which serves as the capacity.
        return ndkPositioningGetRequiredMeshIds(location, meshIds, meshIds.length);
    }

    /**
     * 画面が上向きになっている前提で初期化します.
     */
    public final void initDeviceUpScreen() {
        // Holding the facade write lock keeps this native initialization from overlapping route
        // setting, route deletion or setGpsData. The finally block releases the lock even if the
        // native call throws.
        NTNvRs6RouteMatchFacade.lockWrite();
        try {
            ndkPositioningInitDeviceUpScreen();
        } finally {
            NTNvRs6RouteMatchFacade.unlockWrite();
        }
    }

    /**
     * 測位機能を初期化します.
     * 位置がnullの場合は既定の座標を使用します。
     *
     * @param logPath   ネイティブ側に渡すパス
     * @param info      測位を始めるおおよその位置
     * @return 成功すれば"true"を返します。
     */
    public final boolean initPositioningDR2(String logPath, NTGeoLocation info) {
        // This fallback coordinate is used when info is null. When info is given, both values come
        // from it, so a mix of the two never occurs.
        double initLat = 35.67766759;
        double initLon = 139.76807247;
        if (info != null) {
            initLat = info.getLatitude();
            initLon = info.getLongitude();
        }
        NtLogger.debug("PosMgr", "initPositioningDR()");
        // nRoadNear is always 0 on this path, and logPath fills the parameter that the native
        // signature calls cpkgDir.
        return ndkPositioningInitDR(initLat, initLon, 0, logPath);
    }

    /**
     * マスターファイルのアドレスを設定し初期化します.
     *
     * @param address	マスターファイルのアドレス
     * @param info		ネイティブ側に渡す文字列。nullの場合は何もしません。
     * @return 設定に成功すれば"true"を返します。
     */
    public final boolean initPositioningMM2(long address, String info) {
        // A null info returns false without logging and without a native call, so the address is
        // ignored in that case.
        if (info == null) {
            return false;
        }
        NtLogger.debug("PosMgr", "initPositioningMM(" + address + ", " + info + ")");
        return ndkPositioningInitMM(address, info);
    }

    /**
     * 立体地図マッチング処理を有効または無効に設定します.
     *
     * @param enable 有効にする場合は"true"を、無効にする場合は"false"を指定します。
     */
    public final void set3DMatchingEnabled(boolean enable) {
        ndkPosSet3DMatchingEnabled(enable);
    }

    /**
     * アクティブログ保存先フォルダを設定します.
     *
     * @param strName           フォルダ名
     * @param strRouteID        ルートID
     * @param strRouteGroupName ルートグループ名
     */
    public final void setActiveLogSave(String strName, String strRouteID, String strRouteGroupName) {
        ndkPositioningsetActiveLogSave(strName, strRouteID, strRouteGroupName);
    }

    /**
     * ログを削除します.
     *
     * @param strName ログを削除したいフォルダ名
     * @return 成功すれば"true"、失敗すれば"false"が返ります。
     */
    public final boolean deleteSelroRix(String strName) {
        return ndkPositioningsetDeleteSelrorix(strName);
    }

    /**
     * 移動体速度の推定を有効または無効に設定します.
     *
     * @param enable 有効にする場合は"true"を、無効にする場合は"false"を指定します。
     */
    public final void setEstimateVelocityEnabled(boolean enable) {
        ndkPosSetEstimateVelocityEnabled(enable);
    }

    /**
     * センサデータを設定し、成功した場合は測位データをリスナに通知します.
     *
     * @param data               センサデータ
     * @param fciMFVersion       マスターファイルのバージョン。nullの場合は何もしません。
     * @return 成功すれば"true"、失敗すれば"false"が返ります。
     */
    public final boolean setGpsData(NTSensorLocation data, String fciMFVersion, String[] fciMFFileName, int nRequireLevel, String[] fciLocalMapNames, int nRecCount1mRequire, String[] fciSpottyNames, int nRecCountSpot) {
        // A null version returns false before any allocation or locking, so the listener is not
        // called.
        if (fciMFVersion == null) {
            return false;
        }
        // This 26-byte buffer (10 * 2 + 6) goes to the native call as an output and starts out all
        // zero. The first-byte check below relies on that zero start.
        byte[] requestCondition = new byte[10 * 2 + 6];
        NTPositioningData posData = new NTPositioningData();
        // An NTGPSData is stored as it is. Any other NTSensorLocation is passed through the
        // NTGPSData(NTSensorLocation) constructor first.
        if (data instanceof NTGPSData) {
            posData.setOrgGpsData((NTGPSData) data);
        } else {
            posData.setOrgGpsData(new NTGPSData(data));
        }
        boolean ret;
        MFormatInfo fciMFVer;
        // Only the native call runs under the write lock. Decoding the version and notifying the
        // listener happen after the lock is released.
        NTNvRs6RouteMatchFacade.lockWrite();
        try {
            ret = ndkPositioningSetGPSData(fciMFVersion, posData, requestCondition, fciMFFileName, nRequireLevel, fciLocalMapNames, nRecCount1mRequire, fciSpottyNames, nRecCountSpot);
        } finally {
            NTNvRs6RouteMatchFacade.unlockWrite();
        }
        // When the native call fails, posData is dropped and the listener is never told.
        if (!ret) {
            return false;
        }
        // ネイティブ側がバージョン文字列を書き込んだ場合のみ設定する
        if (requestCondition[0] != 0) {
            // The whole 26-byte buffer is decoded with the platform default charset, so any zero
            // bytes after the written text are decoded too.
            fciMFVer = new MFormatInfo(new String(requestCondition, 0, requestCondition.length));
            posData.setMFVersion(fciMFVer);
        }

        // A null listener is allowed, and the method still returns true after a successful native
        // call.
        if (this.listener != null) {
            this.listener.onPositioningData(posData);
        }
        return true;
    }

    /**
     * 各ログの保存先フォルダを設定します.
     *
     * @param strName 各ログ保存先フォルダ
     * @return 実行結果
     */
    public final boolean setLogPath(String strName) {
        return ndkPositioningSetLogPath(strName);
    }

    /**
     * マスターファイルのアドレスを設定します.
     *
     * @param address	マスターファイルのアドレス
     * @param fciName	マスターファイル名
     * @return 設定に成功すれば"true"を返します。
     */
    public final boolean setMFLoader(long address, String fciName) {
        // The address and name are logged under this class's simple name and then passed to the
        // native side unchanged.
        NtLogger.debug(this.getClass().getSimpleName(), "setMFLoaderAddress(" + address + ", " + fciName + ")");
        return ndkPositioningSetMFLoader(address, fciName);
    }

    /**
     * 経路ログの保存先を設定します.
     *
     * @param strName    経路フォルダ名
     * @param strVersion マスターファイルバージョン
     */
    public final boolean setRouteLogPath(String strName, String strVersion) {
        return ndkPositioningSetRouteLogPath(strName, strVersion);
    }

    /**
     * 移動手段を設定します.
     *
     * @param mode 移動手段
     * @return 成功すれば"true"、失敗すれば"false"が返ります。
     */
    public final boolean setTransportMode(int mode) {
        // Mode is 1-based, so mode - 1 gives 0 for car, 1 walk, 2 bicycle, 3 bike. Any
        // other result returns false without a native call.
        switch ((mode - 1)) {
            case 0:
                return ndkPositioningSetTransCar();
            case 1:
                return ndkPositioningSetTransWalk();
            case 2:
                return ndkPositioningSetTransBicycle();
            case 3:
                return ndkPositioningSetTransBike();
            default:
                return false;
        }
    }

    /**
     * 道路種別を切り替えます.
     *
     * @param pRouteResult ネイティブ側に渡す値
     * @return ネイティブ側の処理結果
     */
    public final int changeRoadType(int pRouteResult) {
        return ndkPositioningChangeRoadType(pRouteResult);
    }

    /**
     * 測位機能を終了します.
     *
     * @return 終了処理が実行された場合は"true"が返ります。
     */
    public final boolean terminate() {
        return ndkPositioningTerminate();
    }

    /**
     * JNI binds each native method by its package, class and method name. Renaming one of these
     * methods, or moving the class, breaks the link to the native library.
     */
    private native boolean ndkPositioningInit(long lhandle, String cpkgDir, double dlat, double dlon, int nRoadNear);

    private native boolean ndkPositioningInitDR(double dlat, double dlon, int nRoadNear, String cpkgDir);

    private native boolean ndkPositioningInitMM(long lhandle, String cpkgDir);

    private native boolean ndkPositioningTerminate();

    private native int ndkPositioningGetOperationState();

    private native String ndkPositioningStartMakeEventFile();

    private native void ndkPositioningsetActiveLogSave(String strName, String strRouteID, String strRouteGroupName);

    private native boolean ndkPositioningsetDeleteSelrorix(String strName);

    private native boolean ndkPositioningSetGPSData(String fciMFVersion, NTPositioningData posData, byte[] requestCondition, String[] fciMFFileName, int nRequireLevel, String[] fciLocalMapNames, int nRecCount1mRequire, String[] fciSpottyNames, int nRecCountSpot);

    private native boolean ndkPositioningSetGPSDataNMEA(String strNMEA);

    private native boolean ndkPositioningSetLogPath(String strName);

    private native boolean ndkPositioningSetMFLoader(long lhandle, String cpkgDir);

    private native void ndkPositioningInitDeviceUpScreen();

    private native boolean ndkPositioningSetRouteLogPath(String strName, String strVersion);

    private native boolean ndkPositioningPosIsFixed();

    private native boolean ndkPositioningSetTransCar();

    private native boolean ndkPositioningSetTransWalk();

    private native boolean ndkPositioningUpdateMFVersion(long lhandle, String fciMFVersion);

    private native boolean ndkPositioningSetTransBicycle();

    private native boolean ndkPositioningSetTransBike();

    private native boolean ndkPositioningGetRequiredMeshIds(NTGeoLocation geoLocation, long[] meshIDs, int nCount);

    private native boolean ndkPositioningGetMeshIds(NTGeoLocation[] locations, long[] meshAddress, int outNumber, int nLocations, int nMeshAddressCount);

    private native int ndkPositioningEnableElevatedExpresswayJudge();

    private native int ndkPositioningChangeRoadType(int pRouteResult);

    private native void ndkPosSet3DMatchingEnabled(boolean enable);

    private native void ndkPosSetEstimateVelocityEnabled(boolean enable);
}
