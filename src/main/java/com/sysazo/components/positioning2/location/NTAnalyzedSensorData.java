/*
 * Holds the results of sensor analysis: gyro-based stop and shake flags, an angular velocity,
 * sample counts for both sensors, and eight statistics objects for the accelerometer axes, in a
 * computed set and an original set. Validity is fixed at construction. Every other value is
 * mutable through plain setters, and the getters return the stored references themselves. Callers
 * can therefore change a statistics object they got from this class, and that change shows up in
 * later reads.
 */
package com.sysazo.components.positioning2.location;

/**
 * センサーから取得した情報から推測、補正された「ふらつき」情報などを格納するクラス。
 */
public class NTAnalyzedSensorData {

    /**
     * This is final and has no setter, so validity is decided only by the constructor argument.
     */
    private final boolean mIsValid;

    /**
     * ジャイロセンサーから取得される情報から「停車」を判断した結果を格納する。
     */
    private boolean mIsStopFromGyro;
    /**
     * 加速度センサーから取得された情報から高精度に速度推定が可能かを示す値を格納する
     */
    private boolean mCanEstimableVelocityFromAccel;
    /**
     * 加速度センサーのサンプル数を格納する
     */
    private int mAccelSensorCount;
    /**
     * 計算されたX加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelX;
    /**
     * 計算されたY加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelY;
    /**
     * 計算されたXY加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelXY;
    /**
     * 計算されたZ加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelZ;
    /**
     * X加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelOrgX;
    /**
     * Y加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelOrgY;
    /**
     * XY加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelOrgXY;
    /**
     * Z加速度を格納する
     */
    private NTStatisticAnalyzeData mAnalyzeAccelOrgZ;
    /**
     * ジャイロセンサーの値をもとに算出された角速度を格納する
     */
    private int mGyroAngleVelocity;
    /**
     * ジャイロセンサーの観測点数を格納する
     */
    private int mGyroSensorCount;
    /**
     * ジャイロセンサーの値から「振動」を判断した結果を格納する
     */

    private boolean mIsShakeGyro;

    /**
     * コンストラクタ
     */
    public NTAnalyzedSensorData() {
        // An instance built here is invalid, but its eight statistics objects are still non-null
        // defaults.
        this(false);
    }

    /**
     * コンストラクタ
     *
     * @param flag false：有効なパラメータをもたない場合 / true：有効なパラメータをもつ場合
     */
    public NTAnalyzedSensorData(boolean flag) {
        mIsValid = flag;
        // All eight statistics objects exist from the start, so a getter returns null only after a
        // setter has stored null.
        mAnalyzeAccelX = new NTStatisticAnalyzeData();
        mAnalyzeAccelY = new NTStatisticAnalyzeData();
        mAnalyzeAccelXY = new NTStatisticAnalyzeData();
        mAnalyzeAccelZ = new NTStatisticAnalyzeData();
        mAnalyzeAccelOrgX = new NTStatisticAnalyzeData();
        mAnalyzeAccelOrgY = new NTStatisticAnalyzeData();
        mAnalyzeAccelOrgXY = new NTStatisticAnalyzeData();
        mAnalyzeAccelOrgZ = new NTStatisticAnalyzeData();
        mIsStopFromGyro = false;
        mCanEstimableVelocityFromAccel = false;
        mAccelSensorCount = 0;
        mGyroAngleVelocity = 0;
        // mIsShakeGyro is not assigned here; it starts false as a Java field default.
        mGyroSensorCount = 0;
    }

    public int getAccelSensorCount() {
        return mAccelSensorCount;
    }

    /**
     * This returns the held object, not a copy. Changes the caller makes to it are visible through
     * this instance.
     */
    public NTStatisticAnalyzeData getAnalyzeAccelOrgX() {
        return mAnalyzeAccelOrgX;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgXY() {
        return mAnalyzeAccelOrgXY;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgY() {
        return mAnalyzeAccelOrgY;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelOrgZ() {
        return mAnalyzeAccelOrgZ;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelX() {
        return mAnalyzeAccelX;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelXY() {
        return mAnalyzeAccelXY;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelY() {
        return mAnalyzeAccelY;
    }

    public NTStatisticAnalyzeData getAnalyzeAccelZ() {
        return mAnalyzeAccelZ;
    }

    public int getGyroAngleVelocity() {
        return mGyroAngleVelocity;
    }

    public int getGyroSensorCount() {
        return mGyroSensorCount;
    }

    public boolean isShakeGyro() {
        return mIsShakeGyro;
    }

    /**
     * True only after setCanEstimableVelocityFromAccel(true); both constructors start it false.
     */
    public boolean canEstimableVelocityFromAccel() {
        return mCanEstimableVelocityFromAccel;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public void setAccelSensorCount(int i) {
        mAccelSensorCount = i;
    }

    /**
     * The reference is stored as given, with no copy and no null check. A later
     * getAnalyzeAccelOrgX returns exactly this object.
     */
    public void setAnalyzeAccelOrgX(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelOrgX = analyzedData;
    }

    public void setAnalyzeAccelOrgXY(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelOrgXY = analyzedData;
    }

    public void setAnalyzeAccelOrgY(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelOrgY = analyzedData;
    }

    public void setAnalyzeAccelOrgZ(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelOrgZ = analyzedData;
    }

    public void setAnalyzeAccelX(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelX = analyzedData;
    }

    public void setAnalyzeAccelXY(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelXY = analyzedData;
    }

    public void setAnalyzeAccelY(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelY = analyzedData;
    }

    public void setAnalyzeAccelZ(NTStatisticAnalyzeData analyzedData) {
        mAnalyzeAccelZ = analyzedData;
    }

    /**
     * This replaces the gyro stop result that isStopFromGyro reports. The constructors start it
     * false.
     */
    public void setStopFromGyro(boolean from) {
        mIsStopFromGyro = from;
    }

    public boolean isStopFromGyro() {
        return mIsStopFromGyro;
    }

    /**
     * Stored as an int exactly as given; no conversion is applied on write or read.
     */
    public void setGyroAngleVelocity(int velocity) {
        mGyroAngleVelocity = velocity;
    }

    public void setGyroSensorCount(int i) {
        mGyroSensorCount = i;
    }

    public void setShakeGyro(boolean isShake) {
        mIsShakeGyro = isShake;
    }

    public void setCanEstimableVelocityFromAccel(boolean canEstimable) {
        mCanEstimableVelocityFromAccel = canEstimable;
    }
}
