/*
 * Mutable bundle of sensor values that NTSensorData copies at construction. It starts with
 * sentinel values that mark readings as missing.
 */
package com.sysazo.components.positioning2.location;

import java.util.ArrayList;

/**
 * センサーデータ作成のまとまり。
 */
public final class SensorDataParams {
    /** 気圧[1013hPaからの差] */
    public float pressure;

    /** 角度，欠損値時は32767 */
    public float angle;

    /** ドット出力用の加速度 */
    public ArrayList acceles = new ArrayList();

    /** ドット出力用の角速度 */
    public ArrayList gyros = new ArrayList();

    /** 磁気の値 */
    public float[] magneticField;

    /** センサー解析データ */
    public NTAnalyzedSensorData analyzedSensorData = new NTAnalyzedSensorData();

    /** OBD2プローブから取得した速度。欠損値はデフォルト値-1が格納される。*/
    public int obd2Speed;

    /** 車両から取得した速度[m/s] */
    public float evmeTroRawSpeedMps;

    /** 車両から取得した表示値速度[m/s] */
    public float evmeTroDisplaySpeedMps;

    /**
     * Sets the missing-value markers: angle 32767, OBD2 speed -1, both vehicle speeds NaN, and
     * pressure offset 0. magneticField stays null.
     */
    public SensorDataParams() {
        pressure = 0.0f;
        angle = 32767.0f;
        obd2Speed = -1;
        evmeTroRawSpeedMps = Float.NaN;
        evmeTroDisplaySpeedMps = Float.NaN;
    }
}
