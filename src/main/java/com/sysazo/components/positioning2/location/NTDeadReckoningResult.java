/*
 * Carries one dead-reckoning result in final fields with read-only getters. Every constructor ends
 * in the private one. That constructor sets the position, direction, speed, time and correction
 * fields to INVAlID_DATA and the flags, ratios and pressure to false or zero. Only the analyzed
 * sensor data, the two accelerations, the acceleration array and the magnetic categories come from
 * a SensorFrame. Several getters convert raw integers on read: direction is divided by 10, speed
 * by 100, and the correction code is looked up among the PositioningUpdateFlag values.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.Keep;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Dead Reckoning結果をまとめたクラス
 */
public class NTDeadReckoningResult {

    /**
     * defaultFrame puts this same value, Float.MAX_VALUE, into both accelerations, so a default
     * result reports them as this value.
     */
    public static final float INVAlID_ACCEL = Float.MAX_VALUE;
    /**
     * This marks an absent integer field. The long fields mTimeStamp and mVelocity hold it widened
     * to 2147483647.
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;
    private final long mTimeStamp;
    @Keep
    private final int mLatitude;
    @Keep
    private final int mLongitude;
    @Keep
    private final int mAltitude;
    @Keep
    private final int mDirection;
    @Keep
    private final long mVelocity;
    @Keep
    private final int mCorrectionMode;
    @Keep
    private final boolean mIsFixed;
    @Keep
    private final boolean mIsForceFixing;
    @Keep
    private final int mStableContinueTime;
    @Keep
    private final boolean mIsAppliedGpsCorrectRatio;
    @Keep
    private final boolean mEnableHardwareVelocity;
    private final int mLearnRatio;
    private final int mCorrectRatio;
    private final double mPressure;
    private final NTAnalyzedSensorData mAnalyzedSensorData;
    private final float mForwardAcceleration;
    private final float mLateralAcceleration;
    private final boolean mIsUseCradle;
    private final boolean mIsCompletedCalibration;
    private final float[] mForwardAccelerations;
    private final boolean mIsFixedByCarPlay;
    private final boolean mIsLateralShiftedFix;
    private final boolean mIsRawSensorDirection;
    private final boolean mIsUpSlope;
    private final boolean mIsDownSlope;
    private final int mHorizontalAccuracy;
    private final NTMagneticCategory[] mMagneticCategories;

    /**
     * コンストラクタ
     */
    public NTDeadReckoningResult(SensorFrame frame, LocationStateBase base) {
        // The result is built from the frame alone, through the private constructor.
        this(frame);
    }

    public NTDeadReckoningResult() {
        // A default result gets invalid analyzed data, invalid accelerations and empty arrays.
        this(defaultFrame());
    }

    private static SensorFrame defaultFrame() {
        SensorFrame frame = new SensorFrame();
        final NTAnalyzedSensorData analyzedData = new NTAnalyzedSensorData(false);
        frame.analyzedData = analyzedData;
        frame.primaryValue = Float.MAX_VALUE;
        frame.secondaryValue = Float.MAX_VALUE;
        // Empty arrays rather than null, so getForwardAccelerations and getMagneticCategories on a
        // default result return length-zero arrays.
        frame.floatArray = new float[0];
        frame.magneticCategories = new NTMagneticCategory[0];
        return frame;
    }

    /**
     * Only the frame fields vary; every scalar here starts invalid, false or zero.
     */
    private NTDeadReckoningResult(SensorFrame frame) {
        mTimeStamp = INVAlID_DATA;
        mLatitude = INVAlID_DATA;
        mLongitude = INVAlID_DATA;
        mAltitude = INVAlID_DATA;
        mDirection = INVAlID_DATA;
        mVelocity = INVAlID_DATA;
        mCorrectionMode = INVAlID_DATA;
        mIsFixed = false;
        mIsForceFixing = false;
        mStableContinueTime = 0;
        mIsAppliedGpsCorrectRatio = false;
        mEnableHardwareVelocity = false;
        mLearnRatio = 0;
        mCorrectRatio = 0;
        mPressure = 0.0;
        // The frame's objects and arrays are stored by reference, so the getters hand back the
        // same instances.
        mAnalyzedSensorData = frame.analyzedData;
        mForwardAcceleration = frame.primaryValue;
        mLateralAcceleration = frame.secondaryValue;
        mIsUseCradle = false;
        mIsCompletedCalibration = false;
        mForwardAccelerations = frame.floatArray;
        mIsFixedByCarPlay = false;
        mIsLateralShiftedFix = false;
        mIsRawSensorDirection = false;
        mIsUpSlope = false;
        mIsDownSlope = false;
        mHorizontalAccuracy = 0;
        mMagneticCategories = frame.magneticCategories;
    }

    /**
     * ハードウェアによる速度推定が有効かどうかを取得します。
     *
     * @return ハードウェアによる速度推定が有効かどうか。
     */
    public boolean enableHardwareVelocity() {
        return mEnableHardwareVelocity;
    }

    /**
     * Dead-Reckoning処理を行った地点の高度を取得します。
     * <p>
     * 無効値は {@link #INVAlID_DATA}
     *
     * @return Dead-Reckoning処理を行った地点の高度
     */
    public int getAltitude() {
        return mAltitude;
    }

    /**
     * Dead-Reckoning処理のセンサーデータ解析結果を取得します。
     *
     * @return センサーデータ解析結果
     */
    public NTAnalyzedSensorData getAnalyzedSensorData() {
        return mAnalyzedSensorData;
    }

    public int getCorrectRatio() {
        return mCorrectRatio;
    }

    /**
     * Dead-Reckoning時の補正方法を取得します。
     *
     * @return Dead-Reckoning時の補正方法
     */
    public PositioningUpdateFlag getCorrectionMode() {
        // This is a linear search by flagValue. A code matching no flag, such as INVAlID_DATA
        // unless some flag uses that value, falls through to NONE.
        for (PositioningUpdateFlag updateFlag : PositioningUpdateFlag.values()) {
            if (mCorrectionMode == updateFlag.flagValue) {
                return updateFlag;
            }
        }
        return PositioningUpdateFlag.NONE;
    }

    /**
     * Dead-Reckoning処理を行った地点の進行方向を取得します。
     * <p>
     * 無効な場合は {@link #INVAlID_DATA} をfloatにした値を返却します。
     *
     * @return Dead-Reckoning処理を行った地点の進行方向
     */
    public float getDirection() {
        // A stored 1234 becomes 123.4f. The invalid case returns 2.1474836E9f, which is
        // INVAlID_DATA converted to float.
        return mDirection != INVAlID_DATA ? mDirection / 10f : 2.1474836E9f;
    }

    public float getForwardAcceleration() {
        return mForwardAcceleration;
    }

    /**
     * This returns the stored array itself, so any writes a caller makes to it show up in later
     * reads.
     */
    public float[] getForwardAccelerations() {
        return mForwardAccelerations;
    }

    public int getHorizontalAccuracy() {
        return mHorizontalAccuracy;
    }

    public float getLateralAcceleration() {
        return mLateralAcceleration;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLearnRatio() {
        return mLearnRatio;
    }

    public NTGeoLocation getLocation() {
        // Both coordinates must be valid. If either is INVAlID_DATA, the result is null, not a
        // partial location.
        if(mLatitude != INVAlID_DATA && mLongitude != INVAlID_DATA) {
            return new NTGeoLocation(mLatitude, mLongitude);
        }
        return null;
    }

    public int getLongitude() {
        return mLongitude;
    }

    public final NTMagneticCategory[] getMagneticCategories() {
        return mMagneticCategories;
    }

    /**
     * Dead-Reckoning処理を行った地点の速度を、変換前の値のまま取得します。
     * <p>
     * 無効値は {@link #INVAlID_DATA}
     *
     * @return Dead-Reckoning処理を行った地点の速度（変換前）
     */
    public long getOrgVelocity() {
        // This is the raw stored value. getVelocity divides the same value by 100.
        return mVelocity;
    }

    public double getPressure() {
        return mPressure;
    }

    public int getStableContinueTime() {
        return mStableContinueTime;
    }

    /**
     * Dead-Reckoning処理を行ったタイムスタンプを取得します。
     *
     * @return Dead-Reckoning処理を行ったタイムスタンプ
     */
    public long getTimeStamp() {
        return mTimeStamp;
    }

    public float getVelocity() {
        // For example, a stored 1500 yields 15.0f. An invalid value returns 2.1474836E9f, matching
        // getDirection's invalid result.
        if(mVelocity != INVAlID_DATA) {
            return mVelocity / 100f;
        }
        return 2.1474836E9f;
    }

    /**
     * GPSによる補正率が適用されたかどうかを取得します。
     *
     * @return GPSによる補正率が適用された場合はtrue
     */
    public boolean isAppliedGpsCorrectRatio() {
        return mIsAppliedGpsCorrectRatio;
    }

    public boolean isCompletedCalibration() {
        return mIsCompletedCalibration;
    }

    public boolean isDownSlope() {
        return mIsDownSlope;
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public boolean isFixedByCarPlay() {
        return mIsFixedByCarPlay;
    }

    public boolean isForceFixing() {
        return mIsForceFixing;
    }

    public boolean isLateralShiftedFix() {
        return mIsLateralShiftedFix;
    }

    public boolean isRawSensorDirection() {
        return mIsRawSensorDirection;
    }

    public boolean isUpSlope() {
        return mIsUpSlope;
    }

    public boolean isUseCradle() {
        return mIsUseCradle;
    }
}
