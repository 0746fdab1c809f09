package locationsource;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The device location updates of a positioning 1 manager, received on the source's own thread:
 * GPS, and the network provider too when {@link #providerMode} is 2. {@link #lastLocation} holds
 * the newest fix.
 */
public final class LocationSource {
    public final LocationManager locationManager;
    /** 1: GPS only; 2: GPS and network. */
    public int providerMode = 1;
    public Location lastLocation;
    /** Guards {@link #handler} and {@link #looper}. */
    public final ReentrantLock lock = new ReentrantLock();
    public Handler handler;
    public Looper looper;
    private LocationSession session;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Location previous = lastLocation;
            if (previous == null || location.getTime() >= previous.getTime()) {
                lastLocation = location;
            }
        }
    };

    public LocationSource(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        HandlerThread thread = new HandlerThread("LocationSource");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new Handler(looper);
    }

    /** Starts the location updates for the session; without location permission nothing starts. */
    public void start(LocationSession session) {
        lock.lock();
        try {
            this.session = session;
            if (looper == null) {
                return;
            }
            try {
                if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, looper);
                }
                if (providerMode == 2 && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0f, listener, looper);
                }
            } catch (SecurityException e) {
                // No location permission: the session gets no updates.
            }
        } finally {
            lock.unlock();
        }
    }

    /** Stops the location updates. */
    public void stop() {
        lock.lock();
        try {
            locationManager.removeUpdates(listener);
            session = null;
        } finally {
            lock.unlock();
        }
    }
}
