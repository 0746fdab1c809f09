/*
 * Wraps a native sub-route and, in its constructor, eagerly copies its structure into Java: the
 * energy value, one NTNvRouteLink per link, one NTNvRoutePassedRoad per passed road and one
 * NTNvHighwayEntrance per entrance. Each item is fetched by index up to the native count. The
 * lists are filled once and then read through getLink2 or the public fields.
 */
package com.sysazo.components.routesearch.route;

import android.util.Log;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

/**
 * JNI側のNvGuidanceEngineのSubRouteと接続するためのクラスです。
 */
public class NTNvSubRoute {

    /**
     * Raw list holding NTNvRouteLink objects in native link order; getLink2 casts its elements
     * back.
     */
    public final ArrayList links = new ArrayList();
    public final long handle;
    public final double energy;
    public final ArrayList highwayEntrances = new ArrayList();
    public final ArrayList passedRoads = new ArrayList();

    public NTNvSubRoute(long handle) {
        this.handle = handle;
        energy = ndkNvSubRouteGetEnergy(this.handle);

        // The native link count is read once in the loop header; a count of 0 leaves links empty.
        for (int linkIndex = 0, linkSize = ndkNvSubRouteGetLinkNum(this.handle); linkIndex < linkSize; linkIndex++) {
            final long link = ndkNvSubRouteGetLink(this.handle, linkIndex);
            NTNvRouteLink nvLink = new NTNvRouteLink(link);
            ndkNvSubRouteGetBinaryMeshIndex(this.handle, linkIndex);
            links.add(nvLink);
        }
        
        for (int passedRoadIndex = 0, passedRoadSize = ndkNvSubRouteGetPassedRoadNum(this.handle); passedRoadIndex < passedRoadSize; passedRoadIndex++) {
            // Passed roads and entrances receive the sub-route handle plus their index, not a
            // handle of their own.
            NTNvRoutePassedRoad passedRoad = new NTNvRoutePassedRoad(this.handle, passedRoadIndex);
            passedRoads.add(passedRoad);
        }
        
        for (int itemIndex = 0, itemSize = ndkNvSubRouteGetHighwayEntranceNum(this.handle); itemIndex < itemSize; itemIndex++) {
            NTNvHighwayEntrance itemInstance = new NTNvHighwayEntrance(this.handle, itemIndex);
            highwayEntrances.add(itemInstance);
        }
    }

    public final NTGeoLocation calculateCenterLocation(int linkIndex, int locationIndex) {
        return ndkNvSubRouteCalculateCenterLocation(handle, linkIndex, locationIndex);
    }

    public final NTNvRouteLink getLink2(int index) {
    	
        try {
            // The cast is needed because links is a raw list; an index outside 0 to size-1 is
            // logged and yields null.
            return (NTNvRouteLink)links.get(index);
        } catch (IndexOutOfBoundsException e) {
            Log.w("NTNvSubRoute", "getLink() IndexOutOfBoundsException");
            return null;
        }
    }

    private native NTGeoLocation ndkNvSubRouteCalculateCenterLocation(long handle, int linkIndex, int locationIndex);
    private native long ndkNvSubRouteGetBinaryMeshIndex(long handle, int linkIndex);
    private native double ndkNvSubRouteGetEnergy(long handle);
    private native int ndkNvSubRouteGetHighwayEntranceNum(long handle);
    private native long ndkNvSubRouteGetLink(long handle, int index);
    private native int ndkNvSubRouteGetLinkNum(long handle);
    private native int ndkNvSubRouteGetPassedRoadNum(long handle);
}
