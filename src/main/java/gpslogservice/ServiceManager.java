package gpslogservice;

import android.content.Context;

import java.util.HashMap;

/**
 * The services a client binds to, one {@link ServiceEntry} per service type; serviceTypes is the
 * bit mask of the types to bind (4 = the GPS-log service).
 */
public final class ServiceManager {
    /** Type of the GPS-log service. */
    public static final int TYPE_GPS_LOG = 4;

    public final Context context;
    public final ServiceBindListener listener;
    public int serviceTypes = TYPE_GPS_LOG;
    public final HashMap<Integer, ServiceEntry> services = new HashMap<>();

    public ServiceManager(Context context, ServiceBindListener listener) {
        this.context = context;
        this.listener = listener;
        services.put(TYPE_GPS_LOG, new ServiceEntry(this, TYPE_GPS_LOG));
    }

    /**
     * 1 when every entry is bound, 3 when every entry is unbound, else 2 (binding).
     */
    public int getState() {
        boolean allBound = true;
        boolean allUnbound = true;
        for (ServiceEntry entry : services.values()) {
            allBound &= entry.state == 1;
            allUnbound &= entry.state == 3;
        }
        if (allUnbound) {
            return 3;
        }
        return allBound ? 1 : 2;
    }
}
