package positioning;

import android.location.Location;
import android.location.LocationListener;

import com.sysazo.components.positioning2.location.LocationSensorManager;

import location.provider.LocationController;

/**
 * Receives fixes from the GPS and fused sources of a LocationController and hands each to the
 * controller's sensor manager, which drives positioning.
 */
public class ILocationListener implements LocationListener {
    public final Object controller;

    public ILocationListener(LocationController controller) {
        this.controller = controller;
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationController locationController = (LocationController) controller;
        LocationSensorManager sensorManager;
        locationController.lock.lock();
        try {
            locationController.lastLocation = location;
            sensorManager = locationController.locationListener;
        } finally {
            locationController.lock.unlock();
        }
        // Handed on outside the controller lock, as the sensor manager may take it again.
        if (sensorManager != null) {
            sensorManager.onLocationUpdated(System.currentTimeMillis(), location, sensorManager.buildSensorData());
        }
    }
}
