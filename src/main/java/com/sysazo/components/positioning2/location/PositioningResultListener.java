/*
 * Callbacks for positioning results: provider availability changes, errors with a type and
 * message, and each updated location result.
 */
package com.sysazo.components.positioning2.location;

import location.provider.LocationProvider;

public interface PositioningResultListener {
    void onChangedLocationAvailability(LocationProvider locationProvider, boolean available);

    void onPositioningError(PositioningErrorType positioningErrorType, String message);

    void onUpdateLocation(NTPositioningResult result);
}
