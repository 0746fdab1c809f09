/*
 * Parses traffic-fine GeoJSON text into an NTAbstractGeoJsonRoot and wraps it in an immutable
 * holder. create is the only way to get an instance. It builds a Gson whose feature type is
 * handled by NTTrafficFineTypeAdapter, so each feature is typed by its geometry. Any parse failure
 * yields null, never an exception.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

public class NTTrafficFineMainInfo {

    private final NTAbstractGeoJsonRoot mVicsFineJsonRoot;

    private NTTrafficFineMainInfo(NTAbstractGeoJsonRoot vicsFineJsonRoot) {
        mVicsFineJsonRoot = vicsFineJsonRoot;
    }

    public static NTTrafficFineMainInfo create(String json) {
        // Null or empty text returns null before a Gson instance is built.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builderHolder = new GsonBuilder();
        // The adapter is bound to the abstract feature type, so each feature inside the root goes
        // through NTTrafficFineTypeAdapter, not through Gson's reflection.
        builderHolder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficFineTypeAdapter());
        final Gson mapper = builderHolder.create();

        NTAbstractGeoJsonRoot geoJsonRoot = null;
        // Every exception from parsing, such as malformed JSON, is swallowed and leaves
        // geoJsonRoot null.
        try {
            geoJsonRoot = mapper.fromJson(json, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
        }
        // Also covers input that Gson parses to null, such as the JSON literal null.
        if (geoJsonRoot == null) {
            return null;
        }
        return new NTTrafficFineMainInfo(geoJsonRoot);
    }

    public NTAbstractGeoJsonRoot getVicsFineGeoJsonRoot() {
        return mVicsFineJsonRoot;
    }

}
