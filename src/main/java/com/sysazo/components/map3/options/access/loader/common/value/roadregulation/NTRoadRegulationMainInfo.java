package com.sysazo.components.map3.options.access.loader.common.value.roadregulation;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 車両規制のメイン情報. メッシュの車両規制のGeoJsonを保持する.
 */
public class NTRoadRegulationMainInfo {

    private final NTAbstractGeoJsonRoot mGeoJsonRoot;

    private NTRoadRegulationMainInfo(NTAbstractGeoJsonRoot geoJsonRoot) {
        mGeoJsonRoot = geoJsonRoot;
    }

    /**
     * GeoJsonから生成する.
     *
     * @param json GeoJson
     * @return メイン情報. 読めない場合はnull
     */
    public static NTRoadRegulationMainInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        final Gson mapper = new GsonBuilder()
                .registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTRoadRegulationTypeAdapter())
                .create();
        NTAbstractGeoJsonRoot geoJsonRoot = null;
        try {
            geoJsonRoot = mapper.fromJson(json, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            // Unreadable data is treated as no data.
        }
        return geoJsonRoot == null ? null : new NTRoadRegulationMainInfo(geoJsonRoot);
    }

    public NTAbstractGeoJsonRoot getGeoJsonRoot() {
        return mGeoJsonRoot;
    }
}
