/*
 * Holds a fixed timestamp together with a location and an untyped sample list, both left null
 * until assigned from outside.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;

import java.util.ArrayList;

public final class LocationHistory {
    
    public final long timestamp;
    
    public Location location;
    
    public ArrayList samples;
    
    public LocationHistory(long timestamp) {
        this.timestamp = timestamp;
        this.location = null;
        this.samples = null;
    }
}
