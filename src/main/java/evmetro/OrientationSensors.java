/*
 * Holds the latest accelerometer and magnetometer readings, which a mode-0 SensorListener copies
 * into accelValues and magValues. It also keeps buffers for matrices and orientation angles, and
 * the system sensor and window services. sensorLock guards the two Sensor fields in
 * unregisterSensors, while the copied readings are guarded by the listener's own monitor instead.
 */
package evmetro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

public final class OrientationSensors {
    public final float[] accelValues;
    public Sensor accelerometer;
    public final float[] inverseMatrix;
    public final float[] linearValues;
    public final SensorListener listener;
    public final float[] magValues;
    public Sensor magnetometer;
    public final float[] orientationAngles;
    public float orientationOffset;
    /**
     * Fair lock, so waiting threads acquire it in arrival order.
     */
    public final ReentrantLock sensorLock = new ReentrantLock(true);
    public final SensorManager sensorManager;
    public final float[] rotationMatrix;
    public final WindowManager windowManager;

    public OrientationSensors(Context context) {
        this.accelValues = new float[3];
        this.magValues = new float[3];
        this.linearValues = new float[3];
        this.rotationMatrix = new float[9];
        this.inverseMatrix = new float[9];
        this.orientationAngles = new float[3];
        this.listener = new SensorListener(this, 0);
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Unregisters each sensor still held and nulls its field, so a second call, or a call before
     * any sensor is set, does nothing more.
     */
    public void unregisterSensors() {
        this.sensorLock.lock();
        try {
            if (this.accelerometer != null) {
                this.sensorManager.unregisterListener(this.listener, this.accelerometer);
                this.accelerometer = null;
            }
            if (this.magnetometer != null) {
                this.sensorManager.unregisterListener(this.listener, this.magnetometer);
                this.magnetometer = null;
            }
        } finally {
            this.sensorLock.unlock();
        }
    }
}
