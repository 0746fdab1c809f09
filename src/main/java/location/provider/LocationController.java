/*
 * Coordinates two position sources, GPS through the platform LocationManager and the Play Services
 * fused source, behind one fair lock. The controller counts as active while providerListener is
 * set. Per-provider enabled flags record whether each source should run, and pauseProvider and
 * resumeProvider stop or start a source only when the controller is active and the flag actually
 * changes. startFused and startGps hand the same providerListener to their source and report
 * onPositioningStopped to the sensor manager when a start fails; stop shuts both sources down and
 * clears the listeners and looper.
 */
package location.provider;

import app.dispatch.LocationManagerWrapper;

import positioning.GpsStatusCallback;
import positioning.ILocationListener;


import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.sysazo.components.positioning2.location.LocationSensorManager;

import java.util.concurrent.locks.ReentrantLock;

public final class LocationController {

    /**
     * Fair and reentrant; methods that already hold it call isActive, which locks again.
     */
    public final ReentrantLock lock;
    public boolean fusedEnabled;
    public boolean gpsEnabled;
    // When set, GPS starts only if there is no fused source or it is unavailable.
    public boolean preferFused;
    public boolean fixAcquired;
    /**
     * Reset to zero whenever the fused source starts successfully.
     */
    public int retryCount;
    public Looper looper;
    public final Context context;
    public final LocationManagerWrapper gpsSource;
    public long interval;
    public ILocationListener providerListener;
    public LocationSensorManager locationListener;
    public FusedLocationSource fusedSource;
    public Location lastLocation;


    public LocationController(Context context) {
        this.lock = new ReentrantLock(true);
        // Both providers start out enabled; the fused source object itself is created lazily by
        // startFused.
        this.gpsEnabled = true;
        this.fusedEnabled = true;
        this.fixAcquired = false;
        this.retryCount = 0;
        this.context = context;
        this.gpsSource = new LocationManagerWrapper(context);
    }

    public final void pauseProvider(LocationProvider provider) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Ordinal 0 is GPS and 1 is FUSED, following the declaration order in
            // LocationProvider.
            int ordinal = provider.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) return;
                if (isActive() && this.fusedEnabled) {
                    FusedLocationSource source = this.fusedSource;
                    if (source != null) {
                        source.stop();
                    }
                }
                // Cleared even when nothing was running, so a later resumeProvider while active
                // will start this source.
                this.fusedEnabled = false;
            } else {
                if (isActive() && this.gpsEnabled) {
                    stopGps();
                }
                this.gpsEnabled = false;
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void resumeProvider(LocationProvider provider) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            int ordinal = provider.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // The source is started only when its flag was off, so an already running
                    // source is not started twice; when the controller is inactive only the flag
                    // changes.
                    if (isActive() && !this.fusedEnabled) {
                        startFused();
                    }
                    this.fusedEnabled = true;
                }
            } else {
                if (isActive() && !this.gpsEnabled) {
                    startGps();
                }
                this.gpsEnabled = true;
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final boolean isActive() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.providerListener != null;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void stop() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Returning early when inactive means repeated stop calls do nothing.
            if (!isActive()) return;

            FusedLocationSource source = this.fusedSource;
            if (source != null) {
                source.stop();
            }

            // GPS is stopped unconditionally; stopGps itself returns early when the wrapper has
            // not been started.
            stopGps();

            // Clearing providerListener is what makes isActive false; the enabled flags are left
            // untouched.
            this.providerListener = null;
            this.locationListener = null;
            this.looper = null;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final boolean startFused() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // The fused source is built on first use and kept for later starts, even after stop.
            if (this.fusedSource == null) {
                this.fusedSource = new FusedLocationSource(this.context);
            }
            ILocationListener providerListener = this.providerListener;
            if (providerListener == null) return false;

            FusedLocationSource source = this.fusedSource;
            long interval = this.interval;
            boolean result = source.start(interval, looper, providerListener);
            if (result) {
                retryCount = 0;
            } else {
                LocationSensorManager locationListener = this.locationListener;
                if (locationListener != null) {
                    locationListener.listener.onPositioningStopped();
                }
            }
            return result;
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Runs under the wrapper's lock rather than the controller's, and reports failure to the
     * sensor manager after releasing that lock.
     */
    public final boolean startGps() {
        ILocationListener providerListener = this.providerListener;
        boolean result = false;
        if (providerListener == null) return false;

        Looper looper = this.looper;
        GpsStatusCallback callback = new GpsStatusCallback(this, 1);

        LocationManagerWrapper wrapper = this.gpsSource;
        ReentrantLock wrapperLock = (ReentrantLock) wrapper.lock;
        LocationManager locationManager = (LocationManager) wrapper.locationManager;
        wrapperLock.lock();
        try {
            // Registers only when the wrapper reports GPS available and not yet started, so a
            // second call leaves the existing registration in place and returns false.
            if (wrapper.isAvailable() && !wrapper.isStarted()) {
                // Stored on the wrapper so stopGps can later unregister exactly these objects.
                wrapper.locationListener = providerListener;
                wrapper.gnssCallback = callback;
                locationManager.registerGnssStatusCallback(callback);
                // The assistance-data injection commands are sent only when the extra-commands
                // permission is granted; without it GPS still starts.
                if ((androidx.core.content.ContextCompat.checkSelfPermission((Context) wrapper.context, "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS") == android.content.pm.PackageManager.PERMISSION_GRANTED)) {
                    Bundle bundle = new Bundle();
                    locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", bundle);
                    locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", bundle);
                }
                ((LocationManager) wrapper.locationManager).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, providerListener, looper);
                result = true;
            }
        } finally {
            wrapperLock.unlock();
        }

        LocationSensorManager locationListener = this.locationListener;
        if (!result && locationListener != null) {
            locationListener.listener.onPositioningStopped();
        }
        return result;
    }

    public final void stopGps() {
        LocationManagerWrapper wrapper = this.gpsSource;

        ReentrantLock reentrantLock = (ReentrantLock) wrapper.lock;
        reentrantLock.lock();
        try {
            if (!wrapper.isStarted()) return;

            // Unregisters both objects stored by startGps, skipping any that is null, and clears
            // both fields either way.
            GpsStatusCallback gnssCallback = (GpsStatusCallback) wrapper.gnssCallback;
            LocationManager locationManager = (LocationManager) wrapper.locationManager;

            if (gnssCallback != null) {
                locationManager.unregisterGnssStatusCallback(gnssCallback);
            }
            wrapper.gnssCallback = null;

            LocationListener locationListener = (LocationListener) wrapper.locationListener;
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            wrapper.locationListener = null;
        } finally {
            reentrantLock.unlock();
        }
    }
}
