/*
 * Parses traffic-regulation GeoJSON text into an NTAbstractGeoJsonRoot held in an immutable
 * wrapper. create registers NTTrafficRegulationTypeAdapter for the feature type, so features come
 * out as multi-point, multi-line-string or none classes by geometry. Null, empty or unparsable
 * input gives null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse.NTTrafficRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

public class NTTrafficRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    private NTTrafficRegulationMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    public static NTTrafficRegulationMainInfo create(String json) {
        // Empty or null input returns null without building a parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        GsonBuilder builderHolder = new GsonBuilder();
        // Binding to the abstract feature type routes every feature through the regulation
        // adapter.
        builderHolder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficRegulationTypeAdapter());
        final Gson mapper = builderHolder.create();

        NTAbstractGeoJsonRoot geoJsonRoot = null;
        // All parse exceptions are swallowed; the null check below then returns null.
        try {
            geoJsonRoot = mapper.fromJson(json, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
        }
        if (geoJsonRoot == null) {
            return null;
        }
        return new NTTrafficRegulationMainInfo(geoJsonRoot);
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }

}
