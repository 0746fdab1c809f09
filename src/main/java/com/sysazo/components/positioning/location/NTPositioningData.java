package com.sysazo.components.positioning.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTNvCarRoadCategory;
import com.sysazo.components.sensor.gps.NTGPSData;

import mfloader.MFormatInfo;

/**
 * 測位データ.<br>
 * 測位エンジン(ネイティブ)が書き込み、測位リスナに通知される. 緯度経度はミリ秒、速度は 0.1 m/s 単位で保持する.
 */
public class NTPositioningData {

    /**
     * 方位の取得元.
     */
    public enum DIRECTION_MODE {
        /** GPS の進行方位. */
        GPS,
        /** 地磁気センサの方位. */
        MAGNETIC_HEADING
    }

    /**
     * 測位の状態.
     */
    public enum CONDITION {
        /** GPS 受信状態が良好. */
        GPS_HEALTH_GOOD,
        /** GPS 受信状態が不良. */
        GPS_HEALTH_BAD
    }

    /**
     * オンリンク状態.
     */
    public enum ONLINK_STATE {
        /** マップマッチしていない. */
        ONLINK_STATE_MAPMATCH_NOTHING(0),
        /** マップマッチ済み(確信度高). */
        ONLINK_STATE_MAPMATCH_CONFIDENT(1);

        private final int mValue;

        ONLINK_STATE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * 値からオンリンク状態を取得. 該当がなければマップマッチなし.
         */
        public static ONLINK_STATE valueOf(int value) {
            for (ONLINK_STATE state : values()) {
                if (state.mValue == value) {
                    return state;
                }
            }
            return ONLINK_STATE_MAPMATCH_NOTHING;
        }
    }

    /** 高度の無効値. */
    private static final int INVALID_VALUE = Integer.MAX_VALUE;

    private int mPositioningVersion = 1;
    private boolean mIsEmpty = true;
    private boolean mMapMatchActive;
    private boolean mMapMatchEnabled;
    private boolean mReliable;
    /** 緯度(ミリ秒). */
    private int mLatitude = -1;
    /** 経度(ミリ秒). */
    private int mLongitude = -1;
    /** 方位(度). */
    private int mDirection;
    private DIRECTION_MODE mDirectionMode = DIRECTION_MODE.GPS;
    private int mDirectionAccuracy;
    /** 高度(m). */
    private int mAltitude = INVALID_VALUE;
    private boolean mStopFlg = true;
    private int mOnLinkState = ONLINK_STATE.ONLINK_STATE_MAPMATCH_NOTHING.getValue();
    private long mMatchingMesh;
    private long mMatchingLink;
    private long mPairLinkId;
    private int mRoadAttribute;
    private int mRawRoadAttribute;
    private int mLinkType;
    private int mLinkType2;
    private int mLinkTollType;
    private boolean mIsLinkCarOnly;
    private int mChangeRoadResult = -1;
    private NTGPSData mOrgGpsData;
    private MFormatInfo mMFVersion;
    /** 速度(0.1 m/s 単位). */
    private long mVelocity;
    private CONDITION mCondition = CONDITION.GPS_HEALTH_BAD;
    private float mFloorCoord;
    private boolean mIsUseCradle;
    private float mAccelerationFront;
    private float mAccelerationSideWays;
    private int mErrorCode;
    private NTMapMatchResult mMapMatchResult;
    private NTRouteMatchResult mRouteMatchResult;

    public NTPositioningData() {
    }

    /**
     * 内容を複製する. 元データ内の参照型(GPS データ・マッチ結果)は共有する.
     */
    public void set(NTPositioningData src) {
        mPositioningVersion = src.mPositioningVersion;
        mIsEmpty = src.mIsEmpty;
        mMapMatchActive = src.mMapMatchActive;
        mMapMatchEnabled = src.mMapMatchEnabled;
        mReliable = src.mReliable;
        mLatitude = src.mLatitude;
        mLongitude = src.mLongitude;
        mDirection = src.mDirection;
        mDirectionMode = src.mDirectionMode;
        mDirectionAccuracy = src.mDirectionAccuracy;
        mAltitude = src.mAltitude;
        mStopFlg = src.mStopFlg;
        mOnLinkState = src.mOnLinkState;
        mMatchingMesh = src.mMatchingMesh;
        mMatchingLink = src.mMatchingLink;
        mPairLinkId = src.mPairLinkId;
        mRoadAttribute = src.mRoadAttribute;
        mRawRoadAttribute = src.mRawRoadAttribute;
        mLinkType = src.mLinkType;
        mLinkType2 = src.mLinkType2;
        mLinkTollType = src.mLinkTollType;
        mIsLinkCarOnly = src.mIsLinkCarOnly;
        mChangeRoadResult = src.mChangeRoadResult;
        mOrgGpsData = src.mOrgGpsData;
        mMFVersion = src.mMFVersion;
        mVelocity = src.mVelocity;
        mCondition = src.mCondition;
        mFloorCoord = src.mFloorCoord;
        mIsUseCradle = src.mIsUseCradle;
        mAccelerationFront = src.mAccelerationFront;
        mAccelerationSideWays = src.mAccelerationSideWays;
        mErrorCode = src.mErrorCode;
        mMapMatchResult = src.mMapMatchResult;
        mRouteMatchResult = src.mRouteMatchResult;
    }

    /**
     * マップマッチが無効のときは、マッチ後の位置ではなく元の GPS の位置・方位を測位位置に戻す.
     */
    public void restoreDisableMapMatchParam() {
        if (mMapMatchEnabled || mOrgGpsData == null || mOrgGpsData.location == null
                || !mOrgGpsData.location.existValue()) {
            return;
        }
        mLatitude = mOrgGpsData.location.getLatitudeMillSec();
        mLongitude = mOrgGpsData.location.getLongitudeMillSec();
        mIsEmpty = false;
    }

    /**
     * 測位位置を持たないか.
     */
    public boolean isEmpty() {
        return mIsEmpty;
    }

    public int getPositioningVersion() {
        return mPositioningVersion;
    }

    public void setPositioningVersion(int version) {
        mPositioningVersion = version;
    }

    public boolean getMapMatchActive() {
        return mMapMatchActive;
    }

    public void setMapMatchActive(boolean active) {
        mMapMatchActive = active;
    }

    public boolean getMapMatchEnabled() {
        return mMapMatchEnabled;
    }

    public void setMapMatchEnabled(boolean enabled) {
        mMapMatchEnabled = enabled;
    }

    public boolean getReliable() {
        return mReliable;
    }

    public void setReliable(boolean reliable) {
        mReliable = reliable;
    }

    /**
     * 測位位置を新しい座標で返す.
     */
    public NTGeoLocation createLocation() {
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    public int getLatitudePosition() {
        return mLatitude;
    }

    public void setLatitude(int latitude) {
        mLatitude = latitude;
        mIsEmpty = false;
    }

    public int getLongitudePosition() {
        return mLongitude;
    }

    public void setLongitude(int longitude) {
        mLongitude = longitude;
        mIsEmpty = false;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public DIRECTION_MODE getDirectionMode() {
        return mDirectionMode;
    }

    public void setDirectionMode(DIRECTION_MODE mode) {
        mDirectionMode = mode;
    }

    public int getDirectionAccuracy() {
        return mDirectionAccuracy;
    }

    public void setDirectionAccuracy(int accuracy) {
        mDirectionAccuracy = accuracy;
    }

    public int getAltitude() {
        return mAltitude;
    }

    public void setAltitude(int altitude) {
        mAltitude = altitude;
    }

    public boolean getStopFlg() {
        return mStopFlg;
    }

    public void setStopFlg(boolean stop) {
        mStopFlg = stop;
    }

    public ONLINK_STATE getOnLinkState() {
        return ONLINK_STATE.valueOf(mOnLinkState);
    }

    public void setOnLinkState(int state) {
        mOnLinkState = state;
    }

    /**
     * 道路上にマップマッチしているか.
     */
    public boolean isOnLink() {
        return mOnLinkState == ONLINK_STATE.ONLINK_STATE_MAPMATCH_CONFIDENT.getValue();
    }

    public long getMatchingMesh() {
        return mMatchingMesh;
    }

    public void setMatchingMesh(long meshId) {
        mMatchingMesh = meshId;
    }

    public long getMatchingLink() {
        return mMatchingLink;
    }

    public void setMatchingLink(long linkId) {
        mMatchingLink = linkId;
    }

    public long getPairLinkId() {
        return mPairLinkId;
    }

    public void setPairLinkId(long pairLinkId) {
        mPairLinkId = pairLinkId;
    }

    public int getRoadAttribute() {
        return mRoadAttribute;
    }

    public void setRoadAttribute(int roadAttribute) {
        mRoadAttribute = roadAttribute;
    }

    public int getRawRoadAttribute() {
        return mRawRoadAttribute;
    }

    public void setRawRoadAttribute(int rawRoadAttribute) {
        mRawRoadAttribute = rawRoadAttribute;
    }

    public int getLinkType() {
        return mLinkType;
    }

    public void setLinkType(int linkType) {
        mLinkType = linkType;
    }

    public int getLinkType2() {
        return mLinkType2;
    }

    public void setLinkType2(int linkType2) {
        mLinkType2 = linkType2;
    }

    public int getLinkTollType() {
        return mLinkTollType;
    }

    public void setLinkTollType(int linkTollType) {
        mLinkTollType = linkTollType;
    }

    public boolean isIsLinkCarOnly() {
        return mIsLinkCarOnly;
    }

    public void setIsLinkCarOnly(boolean carOnly) {
        mIsLinkCarOnly = carOnly;
    }

    /**
     * マップマッチしたリンクが高速道路か.
     */
    public boolean isExpressRoad() {
        return isOnLink() && NTNvCarRoadCategory.getCarRoadCategory(mRoadAttribute, mLinkTollType, mIsLinkCarOnly)
                == NTCarRoadCategory.EXPRESS;
    }

    public int getChangeRoadResult() {
        return mChangeRoadResult;
    }

    public void setChangeRoadResult(int result) {
        mChangeRoadResult = result;
    }

    public NTGPSData getOrgGpsData() {
        return mOrgGpsData;
    }

    public void setOrgGpsData(NTGPSData gpsData) {
        mOrgGpsData = gpsData;
    }

    public MFormatInfo getMFVersion() {
        return mMFVersion;
    }

    public void setMFVersion(MFormatInfo version) {
        mMFVersion = version;
    }

    public long getVelocity() {
        return mVelocity;
    }

    public void setVelocity(long velocity) {
        mVelocity = velocity;
    }

    public CONDITION getCondition() {
        return mCondition;
    }

    public void setCondition(CONDITION condition) {
        mCondition = condition;
    }

    public float getFloorCoord() {
        return mFloorCoord;
    }

    public void setFloorCoord(float floorCoord) {
        mFloorCoord = floorCoord;
    }

    public boolean getIsUseCradle() {
        return mIsUseCradle;
    }

    public void setIsUseCradle(boolean useCradle) {
        mIsUseCradle = useCradle;
    }

    public float getAccelerationFront() {
        return mAccelerationFront;
    }

    public void setAccelerationFront(float acceleration) {
        mAccelerationFront = acceleration;
    }

    public float getAccelerationSideWays() {
        return mAccelerationSideWays;
    }

    public void setAccelerationSideWays(float acceleration) {
        mAccelerationSideWays = acceleration;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public NTMapMatchResult getMapMatchResult() {
        return mMapMatchResult;
    }

    public void setMapMatchResult(NTMapMatchResult result) {
        mMapMatchResult = result;
    }

    public NTRouteMatchResult getRouteMatchResult() {
        return mRouteMatchResult;
    }

    public void setRouteMatchResult(NTRouteMatchResult result) {
        mRouteMatchResult = result;
    }
}
