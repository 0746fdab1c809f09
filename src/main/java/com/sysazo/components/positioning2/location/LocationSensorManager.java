/*
 * Runs live positioning. start turns on fused or GPS location through LocationController together
 * with the barometer, the motion histories and the orientation sensors, and stop or destroy turns
 * them off again. Each fix goes through onLocationUpdated, which tracks recent gaps between fixes
 * to re-arm handler message 16 with an adaptive timeout. It also re-arms the 60-second message 32
 * and forwards the fix to the listener. buildSensorData takes a snapshot of the current sensor
 * state, including a display-relative azimuth and thinned acceleration and gyro samples. The
 * handler exists only from start until destroy, and both timers do nothing while it is null.
 */
package com.sysazo.components.positioning2.location;

import timing.IntervalBuffer;

import sensorbuffer.SensorDataBuffer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import evmetro.OrientationSensors;
import evmetro.PressureSensor;
import evmetro.SensorListener;
import evmetro.SensorSample;

import positioning.ILocationListener;

import registry.InstanceRegistry;

import location.provider.FusedLocationSource;
import location.provider.LocationController;
import location.provider.LocationProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public final class LocationSensorManager {
    /**
     * Stays null until start builds it on the caller's looper, and destroy clears it again.
     * Messages 16 and 32 on this handler carry the fix-gap timeout and the 60-second timeout.
     */
    public Handler handler;
    public final LocationController locationController;
    /**
     * Set by start and cleared by stop. isRunning reports this value.
     */
    public boolean started = false;
    public long startTimeMillis;
    /**
     * Holds recent gaps between fixes, from which onLocationUpdated derives the message-16
     * timeout. start clears these gaps.
     */
    public final IntervalBuffer intervalBuffer;
    /**
     * Set by start and receives every fix from onLocationUpdated. While it is null, fixes are not
     * forwarded.
     */
    public PositioningListener listener;
    public ArrayList locations;

    public boolean useObd2SpeedData;
    public final int obd2Speed;
    /** 外部から受け取った車速(m/s). 未設定は NaN. */
    public float evmeTroRawSpeedMps = Float.NaN;
    /** 外部から受け取った表示用車速(m/s). 未設定は NaN. */
    public float evmeTroDisplaySpeedMps = Float.NaN;
    public final SensorDataBuffer accelHistory;
    public final SensorDataBuffer gyroHistory;
    public final PressureSensor barometer;
    public final OrientationSensors inertialSensors;
    /** リスナ未設定時に通知を受ける何もしないリスナ */
    public static final PositioningListener DEFAULT_VALUE = new PositioningListener() {
        @Override
        public void onMagneticCategoriesChanged(NTMagneticCategory[] categories) {
            // NOP
        }

        @Override
        public void onLocationChanged(long systemTime, Location location, ArrayList hint, NTSensorData sensorData) {
            // NOP
        }

        @Override
        public void onPositioningStopped() {
            // NOP
        }

        @Override
        public void onChangedLocationAvailability(LocationProvider provider, boolean availability) {
            // NOP
        }
    };

    /**
     * Adds this instance to the shared InstanceRegistry when one exists, so destroy has to remove
     * it again. The constructor starts no sensors and leaves handler null until start.
     */
    public LocationSensorManager(Context context) {
        locationController = new LocationController(context);
        barometer = new PressureSensor(context);
        inertialSensors = new OrientationSensors(context);
        accelHistory = new SensorDataBuffer(context, 1);
        gyroHistory = new SensorDataBuffer(context, 4);
        startTimeMillis = System.currentTimeMillis();
        useObd2SpeedData = false;
        obd2Speed = -1;
        InstanceRegistry registry = InstanceRegistry.instance;
        if (registry != null) {
            synchronized (registry.entries) {
                registry.entries.add(this);
            }
        }
        handler = null;
        intervalBuffer = new IntervalBuffer(3);
    }

    /**
     * Records the gap since the previous fix, then re-arms message 16 with a timeout derived from
     * recent gaps. Next it re-arms the 60-second message 32 depending on the provider, and finally
     * hands the fix to the listener.
     */
    public final void onLocationUpdated(long timeMillis, Location location, NTSensorData sensorData) {
        IntervalBuffer buffer = intervalBuffer;
        long currentTimestamp = timeMillis;
        // The first fix after start, when lastTimestamp is -1, only sets the reference time.
        if (buffer.lastTimestamp < 0) {
            buffer.lastTimestamp = currentTimestamp;
        } else {
            long delta = currentTimestamp - buffer.lastTimestamp;
            // A gap under 950 ms is not stored, only the reference time moves on. Bursts of fast
            // fixes therefore never pull the average down.
            if (delta < 950) {
                buffer.lastTimestamp = currentTimestamp;
            } else {
                // Keeps only the three most recent gaps by dropping the oldest one before adding
                // the new one.
                synchronized ((LinkedList) buffer.intervals) {
                    if (((LinkedList) buffer.intervals).size() >= 3) {
                        ((LinkedList) buffer.intervals).remove();
                    }
                    ((LinkedList) buffer.intervals).offer(Long.valueOf(delta));
                }
                buffer.lastTimestamp = currentTimestamp;
            }
        }
        // This default is used until three gaps exist, and also whenever the derived value falls
        // out of range.
        long timeout = 1200L;
        synchronized ((LinkedList) buffer.intervals) {
            int size = ((LinkedList) buffer.intervals).size();
            if (size >= 3) {
                Iterator it = ((LinkedList) buffer.intervals).iterator();
                int sum = 0;
                while (it.hasNext()) {
                    sum = (int) (sum + ((Long) it.next()).longValue());
                }
                // The average uses integer division and is then scaled by 1.2. For example, gaps
                // of 1000, 1100 and 1200 give 3300 / 3 = 1100, which becomes 1320 ms.
                timeout = (long) ((sum / size) * 1.2d);
                // A result below 950 or above 2150 (1200 + 950) falls back to 1200. For example,
                // three gaps of 2000 give 2400, which is replaced by 1200.
                if (timeout < 950 || (timeout > 1200 && timeout - 1200 > 950)) {
                    timeout = 1200L;
                }
            }
        }
        // Each fix replaces the pending message 16, so that message fires only when no fix arrives
        // within the timeout.
        if (handler != null && timeout > 0) {
            handler.removeMessages(16);
            handler.sendMessageDelayed(handler.obtainMessage(16), timeout);
        }
        if (!TextUtils.equals("gps", location.getProvider())) {
            // While GPS is enabled, only GPS fixes reset the timeout
            if (!locationController.gpsEnabled) {
                scheduleTimeout();
            }
        } else {
            scheduleTimeout();
        }
        if (listener != null) {
            listener.onLocationChanged(currentTimestamp, location, locations, sensorData);
        }
    }

    /**
     * Starts live positioning in a fixed order. Location sources start first under the controller
     * lock, then pressure and motion sensors according to transport mode, then orientation
     * sensors, and last a fresh handler with the 60-second timeout armed. If the controller is
     * already active, its sources are left as they are, but the handler is still rebuilt.
     */
    public final void start(TransportMode transportMode, Looper looper, PositioningListener positioningListener) {
        listener = positioningListener;
        LocationController controller = locationController;
        // The lock makes the isActive check and the source setup happen as one step on this
        // controller.
        ReentrantLock controllerLock = controller.lock;
        controllerLock.lock();
        try {
            if (!controller.isActive()) {
                boolean fusedEnabled = controller.fusedEnabled;
                // When neither fused nor GPS is enabled, nothing is configured and the controller
                // stays inactive.
                if (fusedEnabled || controller.gpsEnabled) {
                    // Registers this manager as the controller's location listener, with a 1000 ms
                    // interval on the given looper.
                    controller.locationListener = this;
                    controller.interval = 1000L;
                    controller.looper = looper;
                    controller.providerListener = new ILocationListener(controller);
                    boolean gpsStarted = false;
                    boolean fusedStarted = fusedEnabled ? controller.startFused() : false;
                    if (controller.gpsEnabled) {
                        // When fused is preferred, GPS starts only as a fallback, that is when
                        // there is no fused source or the fused source reports itself unavailable.
                        if (controller.preferFused) {
                            FusedLocationSource fusedSource = controller.fusedSource;
                            if (fusedSource == null || !fusedSource.isAvailable()) {
                                gpsStarted = controller.startGps();
                            }
                        } else {
                            gpsStarted = controller.startGps();
                        }
                    }
                    // If neither source started, the controller is stopped again.
                    if (!fusedStarted && !gpsStarted) {
                        controller.stop();
                    }
                }
            }
        } finally {
            controllerLock.unlock();
        }
        // CAR starts the barometer plus the acceleration and gyro histories, and BIKE starts only
        // the barometer. Any other mode starts none of the three.
        if (transportMode == TransportMode.CAR) {
            barometer.registerPressureListener();
            accelHistory.start();
            gyroHistory.start();
        } else if (transportMode == TransportMode.BIKE) {
            barometer.registerPressureListener();
        }
        OrientationSensors sensors = inertialSensors;
        ReentrantLock sensorLock = sensors.sensorLock;
        sensorLock.lock();
        try {
            SensorListener sensorListener = sensors.listener;
            SensorManager sensorManager = sensors.sensorManager;
            // Each sensor is looked up and registered only while its field is still null, so a
            // repeated start does not register that sensor a second time.
            if (sensors.accelerometer == null) {
                Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensors.accelerometer = defaultSensor;
                if (defaultSensor != null) {
                    sensorManager.registerListener(sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
            if (sensors.magnetometer == null) {
                Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                sensors.magnetometer = defaultSensor;
                if (defaultSensor != null) {
                    sensorManager.registerListener(sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
            // Both sensors are needed for the azimuth; release whatever was registered otherwise
            if (sensors.accelerometer == null || sensors.magnetometer == null) {
                sensors.unregisterSensors();
            }
        } finally {
            sensorLock.unlock();
        }
        // Resetting lastTimestamp to -1 and clearing the gaps makes the first fix of this run a
        // fresh reference. Gaps left over from an earlier run therefore cannot shape the timeout.
        started = true;
        IntervalBuffer buffer = intervalBuffer;
        buffer.lastTimestamp = -1L;
        synchronized ((LinkedList) buffer.intervals) {
            ((LinkedList) buffer.intervals).clear();
        }
        // The handler must exist before scheduleTimeout runs, because scheduleTimeout does nothing
        // while handler is null.
        handler = new Handler(looper, new LocationMessageHandler(this, 0));
        scheduleTimeout();
    }

    /**
     * 測位中か.
     */
    public final boolean isRunning() {
        return started;
    }

    /**
     * 最後に受け取った位置. まだ無ければ null.
     */
    public final Location getLastLocation() {
        return locationController.lastLocation;
    }

    /**
     * 測位を止め、コンストラクタで登録したレジストリから外す. 以後は使わない.
     */
    public final void destroy() {
        stop();
        InstanceRegistry registry = InstanceRegistry.instance;
        if (registry != null) {
            synchronized (registry.entries) {
                registry.entries.remove(this);
            }
        }
        // With handler null, later calls to scheduleTimeout and the re-arming in onLocationUpdated
        // do nothing.
        handler = null;
    }

    /**
     * Replaces any pending message 32 with a new one due in 60 s, so it fires only after a full
     * minute without a fix that reschedules it. It does nothing before start or after destroy.
     */
    public final void scheduleTimeout() {
        if (handler != null) {
            handler.removeMessages(32);
            handler.sendMessageDelayed(handler.obtainMessage(32), 60000L);
        }
    }

    /**
     * Releases the sources and sensors that start turned on and cancels both pending messages. It
     * keeps the handler, which only destroy clears.
     */
    public final void stop() {
        locationController.stop();
        PressureSensor pressureSensor = barometer;
        ReentrantLock pressureLock = pressureSensor.sensorLock;
        pressureLock.lock();
        try {
            Sensor sensor = pressureSensor.pressureSensor;
            // Only an active pressure registration is undone. Pressure is set back to 0, so
            // buildSensorData reports 0 after stop.
            if (sensor != null) {
                pressureSensor.sensorManager.unregisterListener(pressureSensor.pressureListener, sensor);
                pressureSensor.pressure = 0.0F;
                pressureSensor.pressureSensor = null;
            }
        } finally {
            pressureLock.unlock();
        }
        inertialSensors.unregisterSensors();
        accelHistory.stop();
        gyroHistory.stop();
        started = false;
        if (handler != null) {
            handler.removeMessages(16);
            handler.removeMessages(32);
        }
    }

    /**
     * Builds an NTSensorData snapshot containing the current pressure and a display-relative
     * azimuth in degrees. It adds at most 20 acceleration entries, gyro entries thinned by the
     * same step, the magnetometer values and the externally supplied speeds.
     */
    public final NTSensorData buildSensorData() {
        SensorDataParams builder = new SensorDataParams();
        builder.pressure = barometer.pressure;

        OrientationSensors sensors = inertialSensors;
        // The azimuth is 32767 until both accelerometer and magnetic samples exist
        computeAngle:
        {
            // Sensor values are read and the rotation matrix is built under the sensors' monitor,
            // so one consistent pair of accelerometer and magnetometer readings is used.
            synchronized (sensors) {
                boolean accelAllZero = true;
                for (float v : sensors.accelValues) {
                    if (v != 0.0f) {
                        accelAllZero = false;
                        break;
                    }
                }
                if (accelAllZero) {
                    sensors.orientationOffset = 32767.0f;
                    break computeAngle;
                }
                boolean magAllZero = true;
                for (float v : sensors.magValues) {
                    if (v != 0.0f) {
                        magAllZero = false;
                        break;
                    }
                }
                if (magAllZero) {
                    sensors.orientationOffset = 32767.0f;
                    break computeAngle;
                }
                // The raw acceleration is copied into linearValues for the attitude classification
                // below.
                sensors.linearValues[0] = sensors.accelValues[0];
                sensors.linearValues[1] = sensors.accelValues[1];
                sensors.linearValues[2] = sensors.accelValues[2];
                SensorManager.getRotationMatrix(sensors.rotationMatrix, null, sensors.accelValues, sensors.magValues);
            }
            float[] linearValues = sensors.linearValues;
            int basisType;
            // Picks the first axis whose acceleration reaches ±4.9, checking z, then y, then x.
            // This gives types 1/2 for +z/-z, 3/4 for +y/-y, 5/6 for +x/-x, and 7 when no axis
            // reaches it. For example, (0.3, 1.0, 9.7) gives type 1 and (0.5, -6.0, 3.0) gives
            // type 4.
            if (linearValues[2] >= 4.9f) {
                basisType = 1;
            } else if (linearValues[2] <= -4.9f) {
                basisType = 2;
            } else if (linearValues[1] >= 4.9f) {
                basisType = 3;
            } else if (linearValues[1] <= -4.9f) {
                basisType = 4;
            } else if (linearValues[0] >= 4.9f) {
                basisType = 5;
            } else if (linearValues[0] <= -4.9f) {
                basisType = 6;
            } else {
                basisType = 7;
            }
            float[] rotationMatrix = sensors.rotationMatrix;
            // Axis values are SensorManager.AXIS_X (1), AXIS_Y (2), AXIS_Z (3), AXIS_MINUS_X (129), AXIS_MINUS_Z (131)
            int axis1;
            // The two axes remap the rotation matrix for each attitude before getOrientation runs.
            // For example, type 3 remaps with X and Z, type 4 with -X and -Z, and type 5 with Z
            // and -X.
            switch (basisType) {
                case 1:
                case 3:
                case 7:
                    axis1 = SensorManager.AXIS_X;
                    break;
                case 5:
                    axis1 = SensorManager.AXIS_Z;
                    break;
                case 6:
                    axis1 = SensorManager.AXIS_MINUS_Z;
                    break;
                default:
                    axis1 = SensorManager.AXIS_MINUS_X;
                    break;
            }
            int axis2;
            switch (basisType) {
                case 3:
                    axis2 = SensorManager.AXIS_Z;
                    break;
                case 4:
                    axis2 = SensorManager.AXIS_MINUS_Z;
                    break;
                case 5:
                    axis2 = SensorManager.AXIS_MINUS_X;
                    break;
                case 6:
                    axis2 = SensorManager.AXIS_X;
                    break;
                default:
                    axis2 = SensorManager.AXIS_Y;
                    break;
            }
            SensorManager.remapCoordinateSystem(rotationMatrix, axis1, axis2, sensors.inverseMatrix);
            SensorManager.getOrientation(sensors.inverseMatrix, sensors.orientationAngles);
            // getRotation returns the display rotation in quarter turns, so this value is 0, 90,
            // 180 or 270 degrees.
            int rotationOffset = sensors.windowManager.getDefaultDisplay().getRotation() * 90;
            // orientationAngles[0] is the azimuth in radians, and the factor 180/π converts it to
            // degrees.
            float rawAngle = (float) (sensors.orientationAngles[0] * 57.29577951308232d);
            // The display offset is added unchanged for types 1 and 3 and negated for types 2 and
            // 4. It is shifted by -90 for type 5 and by -270 for type 6, and ignored for type 7.
            switch (basisType) {
                case 1:
                case 3:
                    break;
                case 2:
                case 4:
                    rotationOffset *= -1;
                    break;
                case 5:
                    rotationOffset -= 90;
                    break;
                case 6:
                    rotationOffset -= 270;
                    break;
                default:
                    rotationOffset = 0;
                    break;
            }
            float angle = rawAngle + rotationOffset;
            // Normalizes the angle into the range 0 to 360. For example, a raw -100 with offset 90
            // gives -10, and -10 % 360 + 360 = 350. An angle of 400 gives 40.
            sensors.orientationOffset = angle < 0.0f ? angle % 360.0f + 360.0f : angle % 360.0f;
        }
        builder.angle = sensors.orientationOffset;

        SensorSample[] accelSamples = accelHistory.getSamples();
        // Thins the acceleration samples to at most 20 by taking every step-th sample. For
        // example, 50 samples give a step of 2.5 and indices 0, 2, 5, 7, 10 and so on. With 20 or
        // fewer samples all are kept, and with none the list stays empty.
        float stepSize = (float) accelSamples.length / 20.0f;
        float step = stepSize < 1.0f ? 1.0f : stepSize;
        SensorSample[] truncated = new SensorSample[(int) (accelSamples.length / step)];
        for (int i = 0; i < truncated.length; i++) {
            // Stops if the rounded index would go past the end of the samples.
            if (accelSamples.length <= ((int) (i * step))) {
                break;
            }
            truncated[i] = accelSamples[(int) (i * step)];
        }
        int accelCount = truncated.length;
        for (int i = 0; i < accelCount; i++) {
            builder.acceles.add(new NTSensorData.AxisDataSet(truncated[i]));
        }

        SensorSample[] gyroSamples = gyroHistory.getSamples();
        float gyroStepSize = (float) gyroSamples.length / 20.0f;
        if (gyroStepSize < 1.0f) {
            gyroStepSize = 1.0f;
        }
        // Gyro samples use the same step, but each skipped sample is added element-wise into the
        // entry before it, so every entry holds the sum of its group. For example, 40 samples give
        // a step of 2, and entry 0 equals sample 0 plus sample 1. A sample whose value count
        // differs from its entry's is left out.
        SensorSample[] gyroTruncated = new SensorSample[(int) (gyroSamples.length / gyroStepSize)];
        int gyroIndex = 0;
        for (int i = 0; i < gyroSamples.length; i++) {
            if (i >= ((int) (gyroIndex * gyroStepSize))) {
                if (gyroTruncated.length <= gyroIndex) {
                    break;
                }
                // Each entry starts from clone() of the sample that opens its group, and the
                // following samples of that group are added into this clone.
                gyroTruncated[gyroIndex] = gyroSamples[i].clone();
                gyroIndex++;
            } else {
                SensorSample lastTruncated = gyroTruncated[gyroIndex - 1];
                SensorSample currentSample = gyroSamples[i];
                if (lastTruncated.values.length == currentSample.values.length) {
                    for (int j = 0; j < lastTruncated.values.length; j++) {
                        lastTruncated.values[j] = lastTruncated.values[j] + currentSample.values[j];
                    }
                }
            }
        }
        int gyroCount = gyroTruncated.length;
        for (int i = 0; i < gyroCount; i++) {
            builder.gyros.add(new NTSensorData.AxisDataSet(gyroTruncated[i]));
        }

        builder.magneticField = inertialSensors.magValues;

        if (useObd2SpeedData && obd2Speed >= 0) {
            builder.obd2Speed = System.currentTimeMillis() <= 1100.0f ? obd2Speed : Integer.MAX_VALUE;
        }

        builder.evmeTroRawSpeedMps = evmeTroRawSpeedMps;
        builder.evmeTroDisplaySpeedMps = evmeTroDisplaySpeedMps;

        return new NTSensorData(builder, null);
    }
}
