/*
 * Wraps a GeoJSON root parsed from a JSON string. The constructor is private, so instances come
 * only from createFromJson, which returns null rather than throwing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonTypeAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NTMeshClusterMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    private NTMeshClusterMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    public static NTMeshClusterMainInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        // Features are declared by an abstract type, and Gson cannot instantiate abstract classes,
        // so NTGeoJsonTypeAdapter must be registered for Gson to build them.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTGeoJsonTypeAdapter());
        Gson mapper = builder.create();
        try {
            NTAbstractGeoJsonRoot root = mapper.fromJson(json, NTAbstractGeoJsonRoot.class);
            // Gson can yield null, for example for the literal JSON null, so a null root also ends
            // in a null result.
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
