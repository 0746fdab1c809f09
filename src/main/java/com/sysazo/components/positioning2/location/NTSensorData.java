/*
 * Immutable snapshot of one round of sensor readings: pressure offset, angle, accelerometer and
 * gyro samples as AxisDataSet lists, magnetic field, analysed sensor data, the OBD2 speed and two
 * vehicle speeds. Each value is copied from a SensorDataParams when the object is built. The
 * no-argument constructor relies on the sentinel defaults in SensorDataParams.
 */
package com.sysazo.components.positioning2.location;

import evmetro.SensorSample;

import java.util.List;

/** センサーデータ */
public class NTSensorData {

    /** ドット出力用 軸用データセット */
    public static class AxisDataSet {

        /** タイムスタンプ */
        private final long timestamp;

        /** x軸の値 */
        private final float x;

        /** y軸の値 */
        private final float y;

        /** z軸の値 */
        private final float z;

        /**
         * コンストラクタ.
         *
         * @param sample センサーのサンプル
         */
        public AxisDataSet(SensorSample sample) {
            // Takes the timestamp and the first three entries of sample.values as x, y and z. A
            // sample with fewer than three values throws ArrayIndexOutOfBoundsException.
            timestamp = sample.timestamp;
            x = sample.values[0];
            y = sample.values[1];
            z = sample.values[2];
        }

        /**
         * コンストラクタ.
         *
         * @param timestamp タイムスタンプ
         * @param x X軸の値
         * @param y Y軸の値
         * @param z Z軸の値
         */
        public AxisDataSet(long timestamp, float x, float y, float z) {
            this.timestamp = timestamp;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * タイムスタンプを取得.
         *
         * @return タイムスタンプ
         */
        public long getTimeStamp() {
            return timestamp;
        }

        /**
         * X軸の値を取得.
         *
         * @return X軸の値
         */
        public float getX() {
            return x;
        }

        /**
         * Y軸の値を取得.
         *
         * @return Y軸の値
         */
        public float getY() {
            return y;
        }

        /**
         * Z軸の値を取得.
         *
         * @return Z軸の値
         */
        public float getZ() {
            return z;
        }
    }

    /** 気圧[1013hPaからの差] */
    private final float mPressure;

    /** 角度，欠損値時は32767 */
    private final float mAngle;

    /** ドット出力用の加速度 */
    private final List<AxisDataSet> mAcceles;

    /** ドット出力用の角速度 */
    private final List<AxisDataSet> mGyros;

    /** 磁気の値 */
    private final float[] mMagneticField;

    /** センサー解析データ */
    private final NTAnalyzedSensorData mAnalyzedSensorData;

    /** OBD2プローブから取得した速度。欠損値はデフォルト値-1が格納される。*/
    private final int mObd2Speed;

    /** 車両から取得した速度[m/s] */
    private final float mEvmeTroRawSpeedMps;

    /** 車両から取得した表示値速度[m/s] */
    private final float mEvmeTroDisplaySpeedMps;

    /**
     * コンストラクタ.
     *
     * @param params センサーデータ作成のまとまり
     * @param optionParams センサーデータ作成オプション（未使用）
     */
    public NTSensorData(final SensorDataParams params, final SensorDataOption optionParams) {
        // optionParams is ignored. The object is built from params alone.
        this(params);
    }

    /**
     * デフォルトコンストラクタ.
     * センサー値が無効となる値で初期化。
     */
    public NTSensorData() {
        // Starts from a fresh SensorDataParams, so pressure is 0, angle is 32767, the OBD2 speed
        // is -1, both vehicle speeds are NaN, the sample lists are empty, and magneticField is
        // null.
        this(new SensorDataParams());
    }

    /**
     * コンストラクタ
     * @param params センサーデータ作成のまとまり
     */
    private NTSensorData(final SensorDataParams params) {
        // The lists, the array and the analysed-data object are stored by reference. Later changes
        // a caller makes to params.acceles or params.gyros show up through this object's getters.
        mPressure = params.pressure;
        mAngle = params.angle;
        mAcceles = params.acceles;
        mGyros = params.gyros;
        mMagneticField = params.magneticField;
        mAnalyzedSensorData = params.analyzedSensorData;
        mObd2Speed = params.obd2Speed;
        mEvmeTroRawSpeedMps = params.evmeTroRawSpeedMps;
        mEvmeTroDisplaySpeedMps = params.evmeTroDisplaySpeedMps;
    }

    /**
     * ドット出力用の加速度を取得.
     *
     * @return ドット出力用の加速度
     */
    public AxisDataSet[] getAcceles() {
        // Returns a new array on each call, sized to the list. When the list is empty, the
        // zero-length array is returned without calling toArray. The AxisDataSet elements are
        // shared, not copied.
        AxisDataSet ret[] = new AxisDataSet[mAcceles.size()];
        return mAcceles.isEmpty() ? ret : mAcceles.toArray(ret);
    }

    /**
     * センサデータの解析情報クラスのオブジェクトを取得.
     *
     * @return センサデータの解析情報クラスのオブジェクト
     */
    public NTAnalyzedSensorData getAnalyzedSensorData() {
        return mAnalyzedSensorData;
    }

    /**
     * 角度を取得.
     *
     * @return 角度（欠損値時は32767）
     */
    public float getAngle() {
        return mAngle;
    }

    /**
     * 車両から取得した表示値速度[m/s]
     *
     * @return 車両から取得した表示値速度[m/s]
     */
    public float getEvmeTroDisplaySpeedMps() {
        return mEvmeTroDisplaySpeedMps;
    }

    /**
     * 車両から取得した速度[m/s]
     *
     * @return 車両から取得した速度[m/s]
     */
    public float getEvmeTroRawSpeedMps() {
        return mEvmeTroRawSpeedMps;
    }

    /**
     * ドット出力用の角速度を取得.
     * 
     * @return ドット出力用の角速度
     */
    public AxisDataSet[] getGyros() {
        AxisDataSet ret[] = new AxisDataSet[mGyros.size()];
        // Same approach as getAcceles: a new array sized to mGyros, with the list's elements.
        return mGyros.isEmpty() ? ret : mGyros.toArray(ret);
    }

    /**
     * 磁気の値を取得.
     *
     * @return 磁気の値
     */
    public float[] getMagneticField() {
        // Returns the stored array itself, so writes by the caller change this object. It is null
        // when the object was built with the default params.
        return mMagneticField;
    }

    /**
     * OBD2プローブから取得した速度を取得.
     *
     * @return OBD2プローブから取得した速度。欠損値はデフォルト値-1が格納される。
     */
    public int getObd2Speed() {
        return mObd2Speed;
    }

    /**
     * 気圧[1013hPaからの差]を取得.
     *
     * @return 気圧[1013hPaからの差]
     */
    public float getPressure() {
        return mPressure;
    }
}
