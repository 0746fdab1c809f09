package positioning;

import android.location.GnssStatus;

import location.provider.LocationController;

/**
 * Registered with the location manager while GPS runs; records on the controller whether the GPS
 * engine has its first fix.
 */
public final class GpsStatusCallback extends GnssStatus.Callback {
    public final LocationController controller;
    public final int kind;

    public GpsStatusCallback(LocationController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        controller.fixAcquired = true;
    }

    @Override
    public void onStopped() {
        controller.fixAcquired = false;
    }
}
