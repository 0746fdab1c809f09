/*
 * Owns one bus route's geometry units, the marker drawn for it and a map of collidables keyed by
 * string, and tears them down. clearCollidableMap destroys the collidables in each unit's list and
 * drops the map. clearRenderable destroys the line geometry and then the marker. destroy runs
 * both, empties each unit's geometry list under that unit's lock, and releases the unit list.
 */
package com.sysazo.components.map3.render.manager.busroute.type;

import app.render.gl.Collidable;
import app.render.gl.GraphicContext;
import app.render.gl.RenderableMarker;
import app.render.gl.LineRenderable;

import app.busroute.BusRouteGeometry;

import java.util.List;
import java.util.Map;

public class NTBusRouteItem {

    private List<BusRouteGeometry> mBusRouteGeometriesList;
    private RenderableMarker mRenderable;
    private Map<String, Collidable> mCollidableMap;


    public NTBusRouteItem(List<BusRouteGeometry> busRouteGeometriesList) {
        mBusRouteGeometriesList = busRouteGeometriesList;
        mRenderable = null;
        mCollidableMap = null;
    }

    public void clearCollidableMap() {
        // The unit list must be non-null here because this loop does not check it, so calling this
        // after destroy has released the list throws.
        for (BusRouteGeometry busRouteGeometryUnit : mBusRouteGeometriesList) {
            if (null == busRouteGeometryUnit) {
                continue;
            }

            for (Collidable collidable : busRouteGeometryUnit.collidableList) {
                collidable.destroy();
            }
            busRouteGeometryUnit.collidableList.clear();
        }

        // Map entries are cleared without calling destroy on them. Only collidables in the units'
        // lists are destroyed.
        if (null != mCollidableMap) {
            mCollidableMap.clear();
            mCollidableMap = null;
        }
    }

    public void clearRenderable(GraphicContext graphicContext) {
        // The renderable must be a LineRenderable, or the casts throw. Its geometry is destroyed
        // before the marker is released, then the field is cleared.
        if (null != mRenderable) {
            ((LineRenderable) mRenderable).geometry.destroy();
            ((LineRenderable) mRenderable).destroy();
            mRenderable = null;
        }
    }

    /**
     * Holds this item's lock, and locks each unit while its lists are emptied. clearCollidableMap
     * has already emptied each collidable list, so the loop below normally finds nothing to
     * destroy.
     */
    public synchronized void destroy(GraphicContext graphicContext) {
        clearRenderable(graphicContext);
        clearCollidableMap();

        if (mBusRouteGeometriesList != null) {
            for (BusRouteGeometry busRouteGeometryUnit : mBusRouteGeometriesList) {
                if (null == busRouteGeometryUnit) {
                    continue;
                }
                synchronized (busRouteGeometryUnit) {
                    Collidable collidable;
                    busRouteGeometryUnit.geometryList.clear();
                    for (int i = 0; i < busRouteGeometryUnit.collidableList.size(); i++) {
                        collidable = busRouteGeometryUnit.collidableList.get(i);
                        collidable.destroy();
                    }
                    busRouteGeometryUnit.collidableList.clear();
                }
            }
            // From here on the getter returns null.
            mBusRouteGeometriesList = null;
        }
    }

    public List<BusRouteGeometry> getBusRouteGeometriesList() {
        return mBusRouteGeometriesList;
    }

    public Map<String, Collidable> getCollidableMap() {
        return mCollidableMap;
    }

    public RenderableMarker getRenderable() {
        return mRenderable;
    }

    public void setCollidableMap(Map<String, Collidable> collidableMap) {
        mCollidableMap = collidableMap;
    }

    /**
     * Replacing the renderable does not destroy the previous one, so call clearRenderable first to
     * release it.
     */
    public void setRenderable(RenderableMarker renderable) {
        mRenderable = renderable;
    }
}
