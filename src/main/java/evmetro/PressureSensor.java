/*
 * Tracks air pressure: registerPressureListener looks up the default pressure sensor and registers
 * a mode-1 SensorListener, which stores each event's first value in pressure; pressure stays 0
 * until an event arrives.
 */
package evmetro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.concurrent.locks.ReentrantLock;

public final class PressureSensor {
    public float pressure;
    public final SensorListener pressureListener = new SensorListener(this, 1);
    public Sensor pressureSensor;
    public final ReentrantLock sensorLock = new ReentrantLock(true);
    public final SensorManager sensorManager;

    public PressureSensor(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerPressureListener() {
        SensorManager manager = this.sensorManager;
        ReentrantLock lock = this.sensorLock;
        lock.lock();
        try {
            // Registration happens only while pressureSensor is null, so repeated calls do not
            // register twice; on a device without the sensor the field stays null and each call
            // repeats the lookup.
            if (this.pressureSensor == null) {
                this.pressureSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
                if (this.pressureSensor != null) {
                    manager.registerListener(this.pressureListener, this.pressureSensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        } finally {
            this.sensorLock.unlock();
        }
    }
}
