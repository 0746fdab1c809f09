/*
 * Asks SensorManager whether the device has the sensors needed for dead reckoning, 3D map matching
 * and an initial heading. Dead reckoning needs an accelerometer or a gyroscope, 3D matching needs
 * a pressure sensor, and an initial heading needs both an accelerometer and a magnetometer. In
 * each method both branches of the strict flag test the same sensors, and a missing SensorManager
 * yields false.
 */
package com.sysazo.libra.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * ダイナミックチェックを行う際に使用するクラス.<br>
 */
public final class LibraSensorHelper {

	/** インスタンス作成抑制 */
	private LibraSensorHelper() {
	}

	/**
	 * 自立航法が可能かどうかを判定します.<br>
	 *
	 * @param context Context
	 * @param strict 判定方法の切り替え<br>
	 *
	 * @return {@code true}：自立航法可 ， {@code false}：自立航法不可
	 *
	 */
	public static boolean canUseAutonomousSensor(Context context, boolean strict) {
		// Starts as false, so any path that finds no matching sensor returns false.
		boolean canUse = false;

		if (strict) {
			// 加速度センサー もしくは 角速度センサー
		    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager == null) {
				canUse = false;
			}else if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
				|| sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
				canUse = true;
			}
		} else {
			// 加速度センサー もしくは 角速度センサー
		    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			// getDefaultSensor returns null when the device lacks that sensor type, so a non-null
			// result means the sensor exists.
			if (sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
				canUse = true;
			} else {
				// The SensorManager is fetched again before the gyroscope check, so a null first
				// lookup gets a second attempt.
				SensorManager retriedSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				if (retriedSensorManager != null && retriedSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
					canUse = true;
				}
			}
		}

		return canUse;
	}

	/**
	 * 3D地図マッチングが使用できるかを判定します.<br>
	 *
	 * @param context Context
	 * @param strict 判定方法の切り替え<br>
	 *
	 * @return {@code true}：3D利用可 ， {@code false}：3D利用不可
	 *
	 */
	public static boolean canUse3DMapMatching(Context context, boolean strict) {
		boolean canUse = false;

		// 3D地図が有効なセンサーの搭載可否
		if (strict) {
			// 気圧センサーを持っているか.
		    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		    // The pressure sensor is the only requirement; the non-strict branch applies the same
		    // test.
		    if (sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
		    	canUse = true;
		    }
		} else {
			// 気圧センサーを持っているか.
		    SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		    if (sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
		    	canUse = true;
		    }
		}

		return canUse;
	}

	/**
     * 初期向きが利用可能かどうかを判定します.<br>
     *
     * @param context Context
     * @param strict 判定方法の切り替え<br>
     *
     * @return {@code true}：初期向き利用可 ， {@code false}：初期向き利用不可
     *
     */
    public static boolean canUseInitialDirection(Context context, boolean strict) {
        boolean canUse = false;

        if (strict) {
            // 加速度センサー かつ 磁気センサー
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                canUse = false;
            } else if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
                    canUse = true;
                }
            }
        } else {
            // 加速度センサー かつ 磁気センサー
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return false;
            }
            // Both sensors are required; for example, a device with an accelerometer but no
            // magnetometer returns false.
            Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor mag = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            if (accel != null && mag != null) {
                canUse = true;
            }
        }

        return canUse;
    }

}
