/*
 * Routes both layer changes and map position changes into MapManager through its static notify
 * methods, passing the manager held here. One object can then be registered as both listeners.
 */
package com.sysazo.local.components.map.manager;

import app.location.LocationState;

import map.control.LayerListener;
import map.control.MapPositionListener;

import java.util.LinkedHashSet;

/**
 * Forwards layer and map position callbacks to {@link MapManager}.
 */
public final class MapManagerCallbackAdapter implements LayerListener, MapPositionListener {
    public final MapManager mapManager;

    public MapManagerCallbackAdapter(MapManager mapManager) {
        this.mapManager = mapManager;
    }

    @Override
    public void onLayersChanged(LinkedHashSet layers) {
        MapManager.notifyCopyrightChanged(mapManager, layers);
    }

    @Override
    public void onChangeMapPosition(LocationState location) {
        MapManager.notifyMapPositionChanged(mapManager, location);
    }
}
