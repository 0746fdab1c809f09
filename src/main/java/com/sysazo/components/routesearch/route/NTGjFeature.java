/*
 * Represents one GeoJSON feature, made of an optional bounding box, a geometry and a property
 * holding a transport code. Its datum conversion rewrites the bbox corners in place and then hands
 * the same caller-supplied scratch location to the geometry.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.lang.reflect.Type;

class NTGjFeature implements Type {
    private double[] bbox = null;
    private NTGjGeometry geometry = null;
    private NTGjProperty properties = null;

    public NTGjFeature() {
    }

    public double[] getBounds() {
        return bbox;
    }

    public NTGjGeometry getGeometry() {
        return geometry;
    }

    public NTGjProperty getProperty(){
        return properties;
    }

    public void setGeometry(NTGjGeometry geo){
        this.geometry = geo;
    }

    public void setProperty(NTGjProperty prop){
        this.properties = prop;
    }

    /**
     * 座標系を日本測地系にします
     */
    public void changeDatumToTokyo(NTGeoLocation location) {
        // Corners stored as [lon, lat, lon, lat] are converted one pair at a time through the
        // shared location.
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

        // A feature deserialized without a geometry is skipped here instead of being dereferenced.
        if(geometry != null)
        {
            geometry.changeDatumToTokyo(location);
        }
    }
}
