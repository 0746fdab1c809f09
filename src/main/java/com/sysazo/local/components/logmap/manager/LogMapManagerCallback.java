/*
 * Because it implements both listener interfaces, one instance can relay layer changes and map
 * position changes to the same LogMapManager, each through a static dispatch method that receives
 * the stored manager first.
 */
package com.sysazo.local.components.logmap.manager;

import map.control.LayerListener;
import map.control.MapPositionListener;

import app.location.LocationState;

import java.util.LinkedHashSet;

// Forwards layer and map position events to the given LogMapManager.
public final class LogMapManagerCallback implements LayerListener, MapPositionListener {
    /**
     * Set once at construction; every event is sent to this manager.
     */
    public final LogMapManager manager;

    public LogMapManagerCallback(LogMapManager logMapManager) {
        this.manager = logMapManager;
    }

    @Override
    public void onChangeMapPosition(LocationState locationState) {
        LogMapManager.dispatchMapPositionChanged(this.manager, locationState);
    }

    @Override
    public void onLayersChanged(LinkedHashSet set) {
        LogMapManager.dispatchLayersChanged(this.manager, set);
    }
}
