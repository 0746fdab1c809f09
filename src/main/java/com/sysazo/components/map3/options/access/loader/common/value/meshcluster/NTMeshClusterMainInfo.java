package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonTypeAdapter;

import m7.n_2;
import m7.o_2;

/**
 * Wraps a non-null GeoJSON root. Instances can only be made through createFromJson.
 */
public class NTMeshClusterMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    private NTMeshClusterMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * Returns null for null or empty input, when the mapper yields null, or when any exception is
     * thrown. Callers must handle null rather than an exception.
     */
    public static NTMeshClusterMainInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        o_2 builder = new o_2();
        builder.b(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter());
        n_2 mapper = builder.a();
        try {
            NTAbstractGeoJsonRoot root = (NTAbstractGeoJsonRoot) mapper.c(NTAbstractGeoJsonRoot.class, json);
            if (root != null) {
                return new NTMeshClusterMainInfo(root);
            }
        } catch (Exception e) {
            // do nothing.
        }
        return null;
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }
}
