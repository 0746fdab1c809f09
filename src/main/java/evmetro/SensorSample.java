/*
 * Snapshot of one sensor event's values, stamped with the wall-clock time in milliseconds at
 * construction rather than the event's own timestamp.
 */
package evmetro;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public final class SensorSample implements Cloneable {
    public float[] values;
    public long timestamp = System.currentTimeMillis();

    public SensorSample(SensorEvent sensorEvent) {
        // Accelerometer values are negated into a new array, e.g. (0, 0, 9.8) becomes (0, 0,
        // -9.8); other sensors get a copy, so the sample never shares the event's array.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] eventValues = sensorEvent.values;
            float[] inverted = new float[eventValues.length];
            for (int i = 0; i < eventValues.length; i++) {
                inverted[i] = eventValues[i] * -1.0f;
            }
            this.values = inverted;
            return;
        }
        this.values = sensorEvent.values.clone();
    }

    @Override
    public final SensorSample clone() {
        SensorSample sensorSample = null;
        try {
            sensorSample = (SensorSample) super.clone();
            sensorSample.timestamp = this.timestamp;
            sensorSample.values = this.values.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return sensorSample;
    }
}
