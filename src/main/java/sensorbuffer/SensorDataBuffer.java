package sensorbuffer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayDeque;

import evmetro.SensorListener;
import evmetro.SensorSample;

/**
 * The samples of one sensor (1 = accelerometer, 4 = gyroscope) from the last windowSize
 * milliseconds, collected while started.
 */
public final class SensorDataBuffer {
    public final Object sensorManager;
    public final Object sensor;
    public final Object samples = new ArrayDeque<SensorSample>();
    public final long windowSize = 1000L;
    private final SensorListener listener = new SensorListener(this, 2);

    public SensorDataBuffer(Context context, int sensorType) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = manager;
        this.sensor = manager != null ? manager.getDefaultSensor(sensorType) : null;
    }

    /**
     * False when the device has no such sensor.
     */
    public boolean start() {
        if (sensor == null) {
            return false;
        }
        return ((SensorManager) sensorManager).registerListener(listener, (Sensor) sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensor != null) {
            ((SensorManager) sensorManager).unregisterListener(listener);
        }
        synchronized (this) {
            ((ArrayDeque) samples).clear();
        }
    }

    /**
     * A copy of the samples now in the window, oldest first.
     */
    public synchronized SensorSample[] getSamples() {
        ArrayDeque<SensorSample> deque = (ArrayDeque<SensorSample>) samples;
        SensorSample[] copy = new SensorSample[deque.size()];
        int i = 0;
        for (SensorSample sample : deque) {
            copy[i++] = sample.clone();
        }
        return copy;
    }
}
