/*
 * Routes sensor events to one of three targets picked by mode: 0 copies accelerometer and
 * magnetometer values into an OrientationSensors, 1 stores pressure in a PressureSensor, and any
 * other mode keeps a time window of samples in a SensorDataBuffer. The target must be of the type
 * its mode expects, or the cast in onSensorChanged throws ClassCastException. Accuracy changes
 * have no effect in any mode.
 */
package evmetro;

import sensorbuffer.SensorDataBuffer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayDeque;

public final class SensorListener implements SensorEventListener {

    public final int mode;
    public final Object target;

    public SensorListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void onSensorStop(Sensor sensor, int accuracy) {
        switch (mode) {
            default:
                break;
        }
    }

    private void onSensorSample(Sensor sensor, int accuracy) {
        switch (mode) {
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        switch (mode) {
            case 0:
                break;
            case 1:
                sensor.getType();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (mode) {
            case 0:
                OrientationSensors orientationSensors = (OrientationSensors) target;
                // Copies run under this listener's monitor, so a reader that synchronizes on the
                // same listener never sees an array half-written by one event.
                synchronized (this) {
                    if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        float[] accelEventValues = sensorEvent.values;
                        float[] accelValues = orientationSensors.accelValues;
                        System.arraycopy(accelEventValues, 0, accelValues, 0, accelValues.length);
                    } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        float[] magEventValues = sensorEvent.values;
                        float[] magValues = orientationSensors.magValues;
                        System.arraycopy(magEventValues, 0, magValues, 0, magValues.length);
                    }
                }
                return;
            case 1:
                if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
                    float f = sensorEvent.values[0];
                    PressureSensor pressureSensor = (PressureSensor) target;
                    pressureSensor.pressure = f;
                }
                return;
            default:
                // Only events from the buffer's own sensor type are kept. After appending, oldest
                // samples are dropped while newest minus oldest timestamp exceeds windowSize: with
                // windowSize 1000 and timestamps 0, 600 and 1500, span 1500 drops 0, then span 900
                // stops. Timestamps are wall-clock milliseconds from SensorSample.
                synchronized (target) {
                    if (sensorEvent.sensor.getType() == ((Sensor) ((SensorDataBuffer) target).sensor).getType()) {
                        ((ArrayDeque) ((SensorDataBuffer) target).samples).addLast(new SensorSample(sensorEvent));
                        while (((SensorDataBuffer) target).windowSize < ((SensorSample) ((ArrayDeque) ((SensorDataBuffer) target).samples).getLast()).timestamp - ((SensorSample) ((ArrayDeque) ((SensorDataBuffer) target).samples).getFirst()).timestamp) {
                            ((ArrayDeque) ((SensorDataBuffer) target).samples).removeFirst();
                        }
                        SensorSample sensorSample = (SensorSample) ((ArrayDeque) ((SensorDataBuffer) target).samples).getLast();
                    }
                }
                return;
        }
    }
}
