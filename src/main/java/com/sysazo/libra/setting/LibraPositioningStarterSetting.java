/*
 * Holds the positioning options fixed at start-up: the initial location, which location providers
 * to use, which toll-road link kinds to exclude, and the log-simulation update cycle. Most members
 * are plain field reads and writes. The initial location is handled differently: this object keeps
 * its own NTGeoLocation instance. Values are written into it with set, and the getter returns a
 * new object built from it, so callers never receive the field itself. setInitialLocation is the
 * only setter that can refuse input.
 */
package com.sysazo.libra.setting;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 測位機能に関する設定を行う初期設定クラスです.
 */
public final class LibraPositioningStarterSetting extends AbsLibraStarterSetting {

    /**
     * Java serialization identifier; changing it breaks reading previously written streams of this
     * class.
     */
    private static final long serialVersionUID = -7420273641697431210L;

    /**
     * Created once per instance and never reassigned; the copy constructor and setInitialLocation
     * write into it with set instead of replacing the reference.
     */
    private NTGeoLocation mInitializeLocation = new NTGeoLocation(35.677795555556, 139.770115);
    /**
     * GPS, network and fused providers all start enabled, fused-only use starts disabled, and no
     * link kind is excluded by default.
     */
    private boolean mIsGpsProviderEnabled = true;
    private boolean mIsNetworkProviderEnabled = true;
    private boolean mIsFusedLocationEnabled = true;
    private boolean mIsFusedLocationExclusive = false;
    private boolean mIsExpressLinkExcluded = false;
    private boolean mIsGeneralLinkExcluded = false;
    private boolean mIsCarOnlyLinkExcluded = false;
    /**
     * Default cycle of 1000 ms; any int is accepted by the setter.
     */
    private int mLogSimulationCycleMilliSec = 1000;

    public LibraPositioningStarterSetting() {
        super();
    }

    /**
     * Copies each flag directly. The location goes through set into this object's own instance
     * rather than sharing the source's, so a later set on either object leaves the other
     * unchanged.
     */
    public LibraPositioningStarterSetting(LibraPositioningStarterSetting setting) {
        super(setting);
        mIsGpsProviderEnabled = setting.mIsGpsProviderEnabled;
        mIsNetworkProviderEnabled = setting.mIsNetworkProviderEnabled;
        mIsFusedLocationEnabled = setting.mIsFusedLocationEnabled;
        mIsFusedLocationExclusive = setting.mIsFusedLocationExclusive;
        mIsExpressLinkExcluded = setting.mIsExpressLinkExcluded;
        mIsGeneralLinkExcluded = setting.mIsGeneralLinkExcluded;
        mIsCarOnlyLinkExcluded = setting.mIsCarOnlyLinkExcluded;
        mInitializeLocation.set(setting.mInitializeLocation);
        mLogSimulationCycleMilliSec = setting.mLogSimulationCycleMilliSec;
    }

    /**
     * 初期位置情報を取得します.
     *
     * @return 初期位置情報
     */
    public NTGeoLocation getInitialLocation() {
        // Returns a new object each call, so changing the result does not change this setting.
        return new NTGeoLocation(mInitializeLocation);
    }

    /**
     * ログシミュレーション時の最小更新間隔を取得します.
     *
     * @return 最小更新間隔
     */
    public int getLogSimulationCycleMilliSec() {
        return mLogSimulationCycleMilliSec;
    }


    /**
     * 有料道路の自動車専用リンクを利用しないか取得します.
     *
     * @return trueなら自動車専用リンクを利用しない
     */
    public boolean isCarOnlyLinkExcluded() {
        return mIsCarOnlyLinkExcluded;
    }

    /**
     * 有料道路の高速リンクを利用しないか取得します.
     *
     * @return trueなら高速リンクを利用しない
     */
    public boolean isExpressLinkExcluded() {
        return mIsExpressLinkExcluded;
    }

    /**
     * Fused Location Provider を使用するか取得します.
     *
     * @return trueで使用する
     */
    public boolean isFusedLocationProviderEnabled() {
        return mIsFusedLocationEnabled;
    }

    /**
     * Fused Location Provider のみを使用するか取得します.
     *
     * @return trueでFused Location Providerのみを使用する
     */
    public boolean isFusedLocationProviderExclusive() {
        return mIsFusedLocationExclusive;
    }

    /**
     * 有料道路の一般リンクを利用しないか取得します.
     *
     * @return trueならば一般リンクを利用しない
     */
    public boolean isGeneralLinkExcluded() {
        return mIsGeneralLinkExcluded;
    }

    /**
     * GPSの利用の是非を取得します.
     *
     * @return GPS利用の是非
     */
    public Boolean isGpsProviderEnabled() {
        // Declared as boxed Boolean but backed by a primitive field, so the result is never null.
        return mIsGpsProviderEnabled;
    }

    /**
     * NetworkProviderの利用の是非を取得します.
     *
     * @return Networkprovider利用の是非
     */
    public boolean isNetworkProviderEnabled() {
        return mIsNetworkProviderEnabled;
    }

    /**
     * 有料道路の自動車専用リンクを除外するかを設定します.
     *
     * @param exclude 自動車専用を除外する場合はtrue
     */
    public void setCarOnlyLinkExcluded(boolean exclude) {
        mIsCarOnlyLinkExcluded = exclude;
    }

    /**
     * 有料道路の高速リンクを利用しないか設定します.
     *
     * @param exclude 高速リンクを除外する場合はtrue
     */
    public void setExpressLinkExcluded(boolean exclude) {
        mIsExpressLinkExcluded = exclude;
    }

    /**
     * Fused Location Provider を使用するかを設定します.
     *
     * @param isFusedLocationEnabled 使用する場合はtrue
     */
    public void setFusedLocationProviderEnabled(boolean isFusedLocationEnabled) {
        mIsFusedLocationEnabled = isFusedLocationEnabled;
    }

    /**
     * Fused Location Provider のみを使用するかを設定します.
     *
     * @param isFusedLocationExclusive Fused Location Provider のみ使用する場合はtrue
     */
    public void setFusedLocationProviderExclusive(boolean isFusedLocationExclusive) {
        mIsFusedLocationExclusive = isFusedLocationExclusive;
    }

    /**
     * 有料道路の一般リンクを利用しないか設定します.
     *
     * @param exclude 一般リンクを除外する場合はtrue
     */
    public void setGeneralLinkExcluded(boolean exclude) {
        mIsGeneralLinkExcluded = exclude;
    }

    /**
     * GPSを有効にするか設定します.
     *
     * @param enabled GPSを利用する場合はtrue
     */
    public void setGpsProviderEnabled(boolean enabled) {
        mIsGpsProviderEnabled = enabled;
    }

    /**
     * 初期位置を設定します.<br>
     * 値を持たない位置が指定された場合は設定されません.
     *
     * @param geoLocationType 初期位置
     * @return 設定の成否
     */
    public boolean setInitialLocation(NTGeoLocation geoLocationType) {
        // A location without a value leaves the previous initial location untouched and returns
        // false. A null argument throws a NullPointerException here.
        if (geoLocationType.existValue()) {
            mInitializeLocation.set(geoLocationType);
            return true;
        } else {
            return false;
        }
    }

    /**
     * ログシミュレーション時の最小更新間隔を設定します.
     *
     * @param milliSec ミリ秒指定
     */
    public void setLogSimulationCycleMilliSec(int milliSec) {
        // Stored without validation; zero or negative values pass through unchanged.
        mLogSimulationCycleMilliSec = milliSec;
    }

    /**
     * NetworkProviderの利用の是非を設定します.
     *
     * @param enabled NetworkProviderを利用する場合はtrue
     */
    public void setNetworkProviderEnabled(boolean enabled) {
        mIsNetworkProviderEnabled = enabled;
    }

}
