package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;

import json.GsonBuilderHolder;
import json.JsonMapper;

/**
 * Holds a VICS root and a probe root parsed from GeoJSON. Either may be null, depending on which
 * factory built the instance.
 */
public class NTTrafficCongestionMainInfo {
    private final NTAbstractGeoJsonRoot mVicsGeoJsonRoot;
    private final NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    /**
     * Needs both texts. If either is empty, or either parse fails or yields null, this returns
     * null rather than a half-filled instance.
     */
    public static NTTrafficCongestionMainInfo createAll(String vicsJson, String probeJson) {
        if (TextUtils.isEmpty(vicsJson) || TextUtils.isEmpty(probeJson)) {
            return null;
        }

        final GsonBuilderHolder builder = new GsonBuilderHolder();
        // Each factory builds its own mapper with the congestion adapter registered for
        // NTAbstractGeoJsonFeature, so the features inside a root are read through that adapter.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final JsonMapper mapper = builder.build();

        NTAbstractGeoJsonRoot tempRoot1;
        NTAbstractGeoJsonRoot tempRoot2;
        // Both parses share one try block, so a failure in the probe parse also discards a VICS
        // root that was already parsed.
        try {
            tempRoot1 = mapper.fromJson(NTAbstractGeoJsonRoot.class, vicsJson);
            tempRoot2 = mapper.fromJson(NTAbstractGeoJsonRoot.class, probeJson);
        } catch (Exception e) {
            tempRoot1 = null;
            tempRoot2 = null;
        }

        if (tempRoot1 != null && tempRoot2 != null) {
            return new NTTrafficCongestionMainInfo(tempRoot1, tempRoot2);
        }
        return null;
    }

    public static NTTrafficCongestionMainInfo createProbe(String probeJson) {
        if (TextUtils.isEmpty(probeJson)) {
            return null;
        }

        final GsonBuilderHolder builder = new GsonBuilderHolder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final JsonMapper mapper = builder.build();

        NTAbstractGeoJsonRoot probeRoot;
        try {
            probeRoot = mapper.fromJson(NTAbstractGeoJsonRoot.class, probeJson);
        } catch (Exception e) {
            probeRoot = null;
        }

        if (probeRoot == null) {
            return null;
        }
        // The VICS root stays null, so getVicsGeoJsonRoot returns null for probe-only instances.
        return new NTTrafficCongestionMainInfo(null, probeRoot);
    }

    public static NTTrafficCongestionMainInfo createVics(String vicsJson) {
        if (TextUtils.isEmpty(vicsJson)) {
            return null;
        }

        final GsonBuilderHolder builder = new GsonBuilderHolder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final JsonMapper mapper = builder.build();

        NTAbstractGeoJsonRoot vicsRoot;
        try {
            vicsRoot = mapper.fromJson(NTAbstractGeoJsonRoot.class, vicsJson);
        } catch (Exception e) {
            vicsRoot = null;
        }

        if (vicsRoot == null) {
            return null;
        }
        // The probe root stays null, so getProbeGeoJsonRoot returns null for VICS-only instances.
        return new NTTrafficCongestionMainInfo(vicsRoot, null);
    }

    private NTTrafficCongestionMainInfo(NTAbstractGeoJsonRoot vicsGeoJsonRoot, NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
        mProbeGeoJsonRoot = probeGeoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return mProbeGeoJsonRoot;
    }

    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return mVicsGeoJsonRoot;
    }
}
