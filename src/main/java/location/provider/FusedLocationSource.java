/*
 * Wraps a Play Services fused location client for one listener at a time, guarded by a fair lock
 * that its FusedLocationCallback also takes. start checks Play Services and location permission,
 * records the listener and requests updates delivered to the shared callback on the given looper;
 * stop removes those updates and clears the listener. A non-null listener is the only marker of
 * being active, so a second start returns false until stop has run. If the update request later
 * fails, the source reports positioning stopped and stops itself.
 */
package location.provider;


import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import com.sysazo.components.positioning2.location.LocationSensorManager;


import positioning.ILocationListener;

import java.util.concurrent.locks.ReentrantLock;

public final class FusedLocationSource {
    public final Context context;
    public final FusedLocationProviderClient client;
    /**
     * Fair, so waiting threads acquire it in arrival order; being reentrant lets stop and start
     * call isActive while already holding it.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    public ILocationListener listener;
    /**
     * Created once and reused, so removeLocationUpdates in stop names the same callback that
     * requestLocationUpdates registered.
     */
    public final FusedLocationCallback callback = new FusedLocationCallback(this);


    public FusedLocationSource(Context context) {
        this.context = context;
        this.client = LocationServices.getFusedLocationProviderClient(context);
    }

    public final boolean isAvailable() {
        Context context = this.context;
        // Any result other than success from the Play Services check counts as unavailable.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != 0) {
            return false;
        }
        if (!(androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == android.content.pm.PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return false;
        }
        return true;
    }

    public final boolean isActive() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.listener != null;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void stop() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (isActive()) {
                this.client.removeLocationUpdates(this.callback);
                this.listener = null;
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Returns false without side effects when unavailable or already active; true means the
     * request was submitted, not that it has succeeded.
     */
    public final boolean start(long interval, Looper looper, ILocationListener listener) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (!isAvailable()) {
                return false;
            }
            if (isActive()) {
                return false;
            }
            // Set before the request is made, so the source counts as active from this point on.
            this.listener = listener;
            LocationRequest.Builder builder = new LocationRequest.Builder(interval);
            builder.setPriority(100);

            Task task = this.client.requestLocationUpdates(builder.build(), this.callback, looper);
            // A failed request reports positioning as stopped and stops this source.
            task.addOnFailureListener(exception -> {
                ILocationListener current = this.listener;
                if (current != null) {
                    LocationSensorManager sensorManager = ((LocationController) current.controller).locationListener;
                    if (sensorManager != null) {
                        sensorManager.listener.onPositioningStopped();
                    }
                    stop();
                }
            });
            return true;
        } finally {
            reentrantLock.unlock();
        }
    }
}
