/*
 * Models a GeoJSON feature collection, made of a feature list and an optional bounding box, and
 * converts all of its coordinates to the Tokyo datum in place. changeDatumToTokyo converts the
 * collection's own bbox first and then passes one shared NTGeoLocation down through each feature
 * to its geometry, and each level rewrites its own arrays. createGeoJsonFromLocations builds a
 * single-feature collection whose geometry is the given path and whose property holds the
 * transport type's code.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.search.PublicTransportType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * GeoJson形式のデータ
 */
class NTGeoJson implements Type {

    private List<NTGjFeature> features = null;
    private double[] bbox = null;

    public NTGeoJson() {
        super();
    }

    public List<NTGjFeature> getFeatures() {
        return features;
    }

    public double[] getBounds() {
        return bbox;
    }

    /**
     * 座標系を日本測地系にします
     */
    public void changeDatumToTokyo() {
        // One scratch location serves every conversion in the tree, and each step overwrites it.
        NTGeoLocation location = new NTGeoLocation();
        if (bbox != null) {
            // GeoJSON stores longitude first, so each corner pair is read into set(lat, lon) and
            // written back in lon, lat order. The two corners sit at indices 0-1 and 2-3.
            location.set(bbox[1], bbox[0]);
            NTLocationUtil.transLocationTokyo(location);
            bbox[0] = location.getLongitude();
            bbox[1] = location.getLatitude();
            location.set(bbox[3], bbox[2]);
            NTLocationUtil.transLocationTokyo(location);
            bbox[2] = location.getLongitude();
            bbox[3] = location.getLatitude();
        }

        for (NTGjFeature feature : features) {
            feature.changeDatumToTokyo(location);
        }
    }

    /**
     * 位置リストからGeoJsonデータを作成する
     *
     * @param locations 経路リスト
     * @return GeoJson
     */
    public static NTGeoJson createGeoJsonFromLocations(ArrayList<NTGeoLocation> locations, PublicTransportType transportType) {
        // The bbox stays null at every level of the result, so a later datum conversion changes
        // only the coordinates.
        NTGeoJson gson = new NTGeoJson();
        gson.features = new ArrayList<>();
        NTGjFeature feature = new NTGjFeature();
        NTGjGeometry geo = new NTGjGeometry(locations);
        feature.setGeometry(geo);
        feature.setProperty(new NTGjProperty(transportType.code));
        gson.features.add(feature);
        return gson;
    }

}
