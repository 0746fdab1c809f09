/*
 * Receives fused-provider callbacks from Play Services and forwards them to the owning
 * FusedLocationSource's current listener. Both callbacks take the source's lock before reading its
 * listener, so they run one at a time with the source's start and stop. Once stop clears the
 * listener, later callbacks are dropped. Availability changes go to the sensor manager held by the
 * listener's LocationController, tagged as FUSED, while location results go straight to the
 * listener.
 */
package location.provider;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.sysazo.components.positioning2.location.LocationSensorManager;

import positioning.ILocationListener;

import java.util.concurrent.locks.ReentrantLock;

public final class FusedLocationCallback extends LocationCallback {
    public final FusedLocationSource owner;

    public FusedLocationCallback(FusedLocationSource source) {
        super();
        this.owner = source;
    }

    @Override
    public final void onLocationAvailability(LocationAvailability result) {
        boolean locationAvailable = result.isLocationAvailable();

        FusedLocationSource source = this.owner;
        ReentrantLock reentrantLock = source.lock;
        reentrantLock.lock();

        try {
            ILocationListener locationListener = source.listener;
            if (locationListener != null) {
                // The listener's controller is cast to LocationController; if that controller has
                // no sensor manager, nobody is told of the availability change.
                LocationSensorManager locationSensorListener =
                        ((LocationController) locationListener.controller).locationListener;

                if (locationSensorListener != null) {
                    locationSensorListener.listener.onChangedLocationAvailability(
                            LocationProvider.FUSED, locationAvailable);
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        FusedLocationSource source = this.owner;
        ReentrantLock reentrantLock = source.lock;
        reentrantLock.lock();
        try {
            ILocationListener locationListener = source.listener;
            if (locationListener != null) {
                // Only the newest location in the result is forwarded; earlier fixes in the same
                // batch are dropped.
                android.location.Location location = result.getLastLocation();
                locationListener.onLocationChanged(location);
            }
        } finally {
            reentrantLock.unlock();
        }
    }
}
