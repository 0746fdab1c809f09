/*
 * Holds a GeoJSON geometry as a list of [longitude, latitude] arrays, either built from
 * NTGeoLocation points or deserialized. Its datum conversion rewrites the optional bbox and then
 * every coordinate pair in place through the caller's scratch location, so the list keeps the same
 * array objects.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class NTGjGeometry implements Type {
    private String type = null;
    private double[] bbox = null;
    private List<double []> coordinates = null;

    /**
     * Each point becomes a new two-element array in longitude-then-latitude order, the order
     * GeoJSON uses. The type and bbox stay null.
     */
    public NTGjGeometry(ArrayList<NTGeoLocation> locations) {
        coordinates = new ArrayList<>();
        for ( NTGeoLocation geo : locations) {
            double[] location = {geo.getLongitude(), geo.getLatitude()};
            coordinates.add(location);
        }
    }

    public String getType() {
        return type;
    }

    public double[] getBounds() {
        return bbox;
    }

    public List<double[]> getCoordinates() {
        return coordinates;
    }

    /**
     * 座標系を日本測地系にします
     */
    public void changeDatumToTokyo(NTGeoLocation location) {
        if ( bbox != null ) {
            location.set(bbox[1], bbox[0]);
            NTLocationUtil.transLocationTokyo(location);
            bbox[0] = location.getLongitude();
            bbox[1] = location.getLatitude();
            location.set(bbox[3], bbox[2]);
            NTLocationUtil.transLocationTokyo(location);
            bbox[2] = location.getLongitude();
            bbox[3] = location.getLatitude();
        }

        if( coordinates != null ) {
            for ( double[] coord : coordinates ) {
                // For each pair [lon, lat], set(lat, lon) is called, the location is converted,
                // and the Tokyo-datum values overwrite the same array.
                location.set(coord[1], coord[0]);
                NTLocationUtil.transLocationTokyo(location);
                coord[0] = location.getLongitude();
                coord[1] = location.getLatitude();
            }
        }
    }
}
