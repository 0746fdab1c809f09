package obd2;

import com.sysazo.libra.core.LibraOBD2Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The one OBD2 manager shared by every OBD2 handler: the handlers it reports to (guarded by
 * synchronizing on {@link #handlers}) and its queued service requests.
 */
public final class Obd2Manager {
    /** Created by the first OBD2 handler's creator, then shared. */
    public static Obd2Manager instance;

    public final List<LibraOBD2Handler> handlers = new ArrayList<>();
    public final List<Object> requests = new ArrayList<>();
}
