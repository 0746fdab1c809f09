/*
 * Holds a LineString's coordinate array. It converts each [longitude, latitude] pair into an
 * NTGeoLocation through NTAbstractGeoJsonRoot.createGeoLocation.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJsonの線のFeatureと最外型の"Geometry"を抽象化.
 */
public class NTLineStringGeometry extends NTAbstractGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<Double>> mCoordinates;

    /**
     * NTGeoLocationのリストを取得.
     * @return NTGeoLocationのリスト
     */
    public List<NTGeoLocation> getLocationList() {
        final List<NTGeoLocation> locations = new ArrayList<>();
        if (mCoordinates != null && !mCoordinates.isEmpty()) {
            for (List<Double> coordinate : mCoordinates) {
                // Entries with fewer than two values come back null and are skipped, so the result
                // can be shorter than mCoordinates. A new list is returned each call, empty when
                // coordinates are absent.
                NTGeoLocation location = NTAbstractGeoJsonRoot.createGeoLocation(coordinate);
                if (location != null) {
                    locations.add(location);
                }
            }
        }
        return locations;
    }
}
