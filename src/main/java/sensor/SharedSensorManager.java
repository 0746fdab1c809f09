package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import location.PositionData;

/**
 * The device sensors positioning 1 reads, shared by all its tasks and counted per request. Sensor
 * flags: 1 accelerometer (sampling), 4 position for the altitude task, 8 gyroscope (rate), 64 GPS.
 * A sensor runs while at least one request for it is enabled; flags 4 and 64 share the GPS
 * updates that keep {@link #latestPosition}.
 */
public final class SharedSensorManager {
    public static final int SENSOR_ACCELEROMETER = 1;
    public static final int SENSOR_POSITION = 4;
    public static final int SENSOR_GYROSCOPE = 8;
    public static final int SENSOR_GPS = 64;

    private static SharedSensorManager instance;

    /** Latest GPS fix as position data; null before the first one. */
    public volatile PositionData latestPosition;

    private final Context context;
    private final Map<Integer, Integer> requestCounts = new HashMap<>();
    private final Map<Integer, Boolean> running = new HashMap<>();
    private final Map<Integer, float[]> latestValues = new HashMap<>();

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int flag = event.sensor.getType() == Sensor.TYPE_GYROSCOPE ? SENSOR_GYROSCOPE : SENSOR_ACCELEROMETER;
            synchronized (SharedSensorManager.this) {
                latestValues.put(flag, event.values.clone());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latestPosition = new PositionData(location.getAccuracy(), location.getSpeed(), location.getBearing(),
                    1, location.getTime());
        }
    };

    private SharedSensorManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SharedSensorManager getInstance(Context context) {
        if (instance == null) {
            instance = new SharedSensorManager(context);
        }
        return instance;
    }

    /** Adds a request for the sensor and starts it with the first one. */
    public synchronized void enable(int sensor) {
        int count = getRequestCount(sensor) + 1;
        requestCounts.put(sensor, count);
        if (count == 1) {
            running.put(sensor, startSensor(sensor));
        }
    }

    /** Drops a request for the sensor and stops it with the last one. */
    public synchronized void disable(int sensor) {
        int count = getRequestCount(sensor);
        if (count == 0) {
            return;
        }
        requestCounts.put(sensor, count - 1);
        if (count == 1) {
            stopSensor(sensor);
            running.put(sensor, false);
        }
    }

    public synchronized boolean isEnabled(int sensor) {
        return getRequestCount(sensor) > 0;
    }

    /** True while the device sensor behind the flag delivers data. */
    public synchronized boolean isRunning(int sensor) {
        Boolean value = running.get(sensor);
        return value != null && value;
    }

    public synchronized int getRequestCount(int sensor) {
        Integer count = requestCounts.get(sensor);
        return count == null ? 0 : count;
    }

    private boolean startSensor(int sensor) {
        switch (sensor) {
            case SENSOR_ACCELEROMETER:
                return registerSensor(Sensor.TYPE_ACCELEROMETER);
            case SENSOR_GYROSCOPE:
                return registerSensor(Sensor.TYPE_GYROSCOPE);
            case SENSOR_POSITION:
            case SENSOR_GPS:
                return isRunning(sensor == SENSOR_GPS ? SENSOR_POSITION : SENSOR_GPS) || requestGps();
            default:
                return false;
        }
    }

    private void stopSensor(int sensor) {
        switch (sensor) {
            case SENSOR_ACCELEROMETER:
            case SENSOR_GYROSCOPE:
                SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                Sensor device = manager == null ? null : manager.getDefaultSensor(
                        sensor == SENSOR_GYROSCOPE ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_ACCELEROMETER);
                if (device != null) {
                    manager.unregisterListener(sensorListener, device);
                }
                latestValues.remove(sensor);
                break;
            case SENSOR_POSITION:
            case SENSOR_GPS:
                // The GPS updates stay while the other flag still has requests.
                if (!isEnabled(sensor == SENSOR_GPS ? SENSOR_POSITION : SENSOR_GPS)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        locationManager.removeUpdates(gpsListener);
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean registerSensor(int type) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor device = manager == null ? null : manager.getDefaultSensor(type);
        return device != null && manager.registerListener(sensorListener, device, SensorManager.SENSOR_DELAY_GAME);
    }

    private boolean requestGps() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || !locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener,
                    Looper.getMainLooper());
            return true;
        } catch (SecurityException e) {
            // No location permission: the sensor does not run.
            return false;
        }
    }
}
