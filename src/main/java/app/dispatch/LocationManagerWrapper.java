package app.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The platform GPS source of a LocationController: the location manager, and the listener and
 * GNSS status callback registered with it while GPS runs. All fields are guarded by lock.
 */
public final class LocationManagerWrapper {
    public final Object lock = new ReentrantLock(true);
    public final Object context;
    public final Object locationManager;
    public Object locationListener;
    public Object gnssCallback;

    public LocationManagerWrapper(Context context) {
        this.context = context;
        this.locationManager = context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS provider is enabled and fine location is granted.
     */
    public boolean isAvailable() {
        LocationManager manager = (LocationManager) locationManager;
        return manager != null
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission((Context) context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isStarted() {
        return locationListener != null;
    }

    /**
     * True when updates are registered but the GPS provider has since become unavailable.
     */
    public boolean needsRestart() {
        ReentrantLock reentrantLock = (ReentrantLock) lock;
        reentrantLock.lock();
        try {
            return isStarted() && !isAvailable();
        } finally {
            reentrantLock.unlock();
        }
    }
}
