/*
 * Parses GeoJSON text into NTAbstractGeoJsonRoot trees, one held as the vics root and one as the
 * probe root, using Gson with NTTrafficCongestionTypeAdapter registered for
 * NTAbstractGeoJsonFeature. createAll needs both strings and fills both roots. createProbe and
 * createVics each parse one string and leave the other root null, so callers must null-check the
 * getter they did not ask for. Every factory returns null on empty input, on a parse exception or
 * on a null parse result.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

public class NTTrafficCongestionMainInfo {
    private final NTAbstractGeoJsonRoot mVicsGeoJsonRoot;
    private final NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    /**
     * Both inputs must be non-empty. An exception from either parse discards both results, so a
     * bad probe string also drops an already parsed vics root and the method returns null.
     */
    public static NTTrafficCongestionMainInfo createAll(String vicsJson, String probeJson) {
        if (TextUtils.isEmpty(vicsJson) || TextUtils.isEmpty(probeJson)) {
            return null;
        }

        final GsonBuilder builder = new GsonBuilder();
        // With this registration, any NTAbstractGeoJsonFeature met while reading the root is built
        // by the adapter rather than by Gson's reflection. Each factory builds its own Gson with
        // the same registration.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final Gson mapper = builder.create();

        NTAbstractGeoJsonRoot vicsRoot;
        NTAbstractGeoJsonRoot probeRoot;
        try {
            vicsRoot = mapper.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
            probeRoot = mapper.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            vicsRoot = null;
            probeRoot = null;
        }

        // fromJson can return null without throwing, for example for the text null, so both
        // results are checked before construction.
        if (vicsRoot != null && probeRoot != null) {
            return new NTTrafficCongestionMainInfo(vicsRoot, probeRoot);
        }
        return null;
    }

    public static NTTrafficCongestionMainInfo createProbe(String probeJson) {
        if (TextUtils.isEmpty(probeJson)) {
            return null;
        }

        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final Gson mapper = builder.create();

        NTAbstractGeoJsonRoot probeRoot;
        try {
            probeRoot = mapper.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            probeRoot = null;
        }

        if (probeRoot == null) {
            return null;
        }
        // Only the probe root is set here, so getVicsGeoJsonRoot returns null for this instance.
        return new NTTrafficCongestionMainInfo(null, probeRoot);
    }

    public static NTTrafficCongestionMainInfo createVics(String vicsJson) {
        if (TextUtils.isEmpty(vicsJson)) {
            return null;
        }

        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final Gson mapper = builder.create();

        NTAbstractGeoJsonRoot vicsRoot;
        try {
            vicsRoot = mapper.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            vicsRoot = null;
        }

        if (vicsRoot == null) {
            return null;
        }
        // Only the vics root is set here, so getProbeGeoJsonRoot returns null for this instance.
        return new NTTrafficCongestionMainInfo(vicsRoot, null);
    }

    /**
     * Neither argument is checked here; the factories make sure that at least one root is
     * non-null.
     */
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
