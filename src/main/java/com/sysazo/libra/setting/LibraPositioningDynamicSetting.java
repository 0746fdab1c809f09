/*
 * Holds the positioning options that may change while running: on/off flags for map matching,
 * autonomous sensors, initial heading, 3D map matching, lane-count data and OBD2 speed data, plus
 * the via-spot passage check and its two distance thresholds. The class is a plain value holder.
 * Each getter returns its field unchanged, and each setter stores its argument with no validation.
 * The copy constructor lets the base class copy its own state first and then copies every field
 * declared here.
 */
package com.sysazo.libra.setting;

/**
 * 測位機能に関する設定を行う動的設定クラスです.
 */
public final class LibraPositioningDynamicSetting extends AbsLibraDynamicSetting {

    /**
     * Java serialization identifier; changing it makes streams written with the old value
     * unreadable by this class.
     */
    private static final long serialVersionUID = 7131451138157126861L;

    /**
     * Every flag starts false, so a fresh instance turns none of these positioning features on
     * until a setter is called.
     */
    private boolean mIsMapMatchEnabled = false;
    private boolean mIsAutonomousSensorEnabled = false;
    private boolean mIsInitialDirectionEnabled = false;
    private boolean mIs3DMapMatchingEnabled = false;
    private boolean mIsUseLaneNumInfo = false;

    /**
     * The via-spot check is off by default; the two distances below are still held and copied
     * while it is off.
     */
    private boolean mIsCheckPassViaSpotEnabled = false;
    /**
     * Default 300. The setter stores any int, including zero or negative, without a range check.
     */
    private int mMaxDistancePassedNearbyViaSpot = 300;
    /**
     * Default 200, also stored without a range check.
     */
    private int mCheckAwayFromViaSpotDistance = 200;

    private boolean mUseOBD2SpeedData = false;

    public LibraPositioningDynamicSetting() {
        super();
    }

    /**
     * Copies field by field, so a field added to this class must also be copied here, or copies
     * silently fall back to its default. A null argument fails with a NullPointerException on the
     * first field read, if not sooner.
     */
    public LibraPositioningDynamicSetting(LibraPositioningDynamicSetting setting) {
        super(setting);
        mIsMapMatchEnabled = setting.mIsMapMatchEnabled;
        mIsAutonomousSensorEnabled = setting.mIsAutonomousSensorEnabled;
        mIsInitialDirectionEnabled = setting.mIsInitialDirectionEnabled;
        mIs3DMapMatchingEnabled = setting.mIs3DMapMatchingEnabled;
        mIsUseLaneNumInfo = setting.mIsUseLaneNumInfo;

        mIsCheckPassViaSpotEnabled = setting.mIsCheckPassViaSpotEnabled;
        mMaxDistancePassedNearbyViaSpot = setting.mMaxDistancePassedNearbyViaSpot;
        mCheckAwayFromViaSpotDistance = setting.mCheckAwayFromViaSpotDistance;

        mUseOBD2SpeedData = setting.mUseOBD2SpeedData;
    }

    /**
     * 経由地通過判定でチェックする経由地からの距離の最大値を取得します
     *
     * @return 距離
     */
    public int getCheckAwayFromViaSpotDistance() {
        return mCheckAwayFromViaSpotDistance;
    }

    /**
     * 経由地付近で経由地通過が判定されるための最大距離を取得します
     *
     * @return 距離
     */
    public int getMaxDistancePassedNearbyViaSpot() {
        return mMaxDistancePassedNearbyViaSpot;
    }

    /**
     * 3Dマップマッチングを行うかどうかを取得します
     *
     * @return 3Dマップマッチングを行うならtrue
     */
    public boolean is3DMapMatchingEnabled() {
        return mIs3DMapMatchingEnabled;
    }

    /**
     * 自律センサーを使用するかどうかを取得します
     *
     * @return 自律センサーを使用するならtrue
     */
    public boolean isAutonomousSensorEnabled() {
        return mIsAutonomousSensorEnabled;
    }

    /**
     * 経由地通過判定を行うかどうかを取得します
     *
     * @return 経由地通過判定を行うならtrue
     */
    public boolean isCheckPassViaSpotEnabled() {
        return mIsCheckPassViaSpotEnabled;
    }

    /**
     * 初期角度を使用するかどうかを取得します
     *
     * @return 初期角度を使用するならtrue
     */
    public boolean isInitialDirectionEnabled() {
        return mIsInitialDirectionEnabled;
    }

    /**
     * マップマッチングを行うかどうかを取得します
     *
     * @return マップマッチングを行うならtrue
     */
    public boolean isMapMatchEnabled() {
        return mIsMapMatchEnabled;
    }

    /**
     * 車線数情報を使用するかどうかを取得します
     *
     * @return 車線数情報を使用する場合はtrue
     */
    public boolean isUseLaneNumInfo() {
        return mIsUseLaneNumInfo;
    }

    /**
     * OBD2の車速データを使用するかどうかを取得します
     *
     * @return 車速データを使用する場合はtrue
     */
    public boolean isUseOBD2SpeedData() {
        return mUseOBD2SpeedData;
    }

    /**
     * 3Dマップマッチングを行うかどうかを設定します
     *
     * @param is3DMapMatchingEnabled 3Dマップマッチングを行う場合はtrue
     */
    public void set3DMapMatchingEnabled(boolean is3DMapMatchingEnabled) {
        mIs3DMapMatchingEnabled = is3DMapMatchingEnabled;
    }

    /**
     * 自律センサーを使用するかどうかを設定します
     *
     * @param enabled 自律センサーを使用する場合はtrue,しない場合はfalse
     */
    public void setAutonomousSensorEnabled(boolean enabled) {
        mIsAutonomousSensorEnabled = enabled;
    }

    /**
     * 経由地通過判定でチェックする経由地からの距離の最大値を設定します
     *
     * @param maxDistance 距離
     */
    public void setCheckAwayFromViaSpotDistance(int maxDistance) {
        // Stored as given; nothing here checks it against the other via-spot distance.
        mCheckAwayFromViaSpotDistance = maxDistance;
    }


    /**
     * 経由地通過判定を行うかどうかを設定します
     *
     * @param enabled 有効にする場合はtrue
     */
    public void setCheckPassViaSpotEnabled(boolean enabled) {
        mIsCheckPassViaSpotEnabled = enabled;
    }

    /**
     * 初期角度を使用するかどうかを設定します
     *
     * @param enabled 初期角度を使用する場合はtrue,しない場合はfalse
     */
    public void setInitialDirectionEnabled(boolean enabled) {
        mIsInitialDirectionEnabled = enabled;
    }

    /**
     * マップマッチングを行うかどうかを設定します
     *
     * @param enabled マップマッチングを行う場合はtrue,行わない場合はfalse
     */
    public void setMapMatchEnabled(boolean enabled) {
        mIsMapMatchEnabled = enabled;
    }

    /**
     * 経由地付近で経由地通過が判定されるための最大距離を設定します
     *
     * @param maxDistance 距離
     */
    public void setMaxDistancePassedNearbyViaSpot(int maxDistance) {
        // Stored as given, with no bounds check.
        mMaxDistancePassedNearbyViaSpot = maxDistance;
    }

    /**
     * 車線数情報を使用するかどうかを設定します
     *
     * @param enabled 車線数情報を使用する場合はtrue、使用しない場合はfalse
     */
    public void setUseLaneNumInfo(boolean enabled) {
        mIsUseLaneNumInfo = enabled;
    }

    /**
     * OBD2の車速データを使用するかどうかを設定します
     *
     * @param enabled 車速データを使用する場合はtrue,しない場合はfalse
     */
    public void setUseOBD2SpeedData(boolean enabled) {
        mUseOBD2SpeedData = enabled;
    }

}
