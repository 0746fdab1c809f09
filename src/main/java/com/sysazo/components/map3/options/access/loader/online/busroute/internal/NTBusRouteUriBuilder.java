/*
 * Builds bus route request URLs by parsing a base URL once and appending query parameters to one
 * shared Uri.Builder. Callers append the parameters they need and then call makeURL to get the
 * string. clearQuery drops earlier parameters, so one instance can serve many requests in turn. A
 * list of meshes is sent as a single parameter whose value joins the mesh codes with dots.
 */
package com.sysazo.components.map3.options.access.loader.online.busroute.internal;

import android.net.Uri;

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTBusRouteUriBuilder {
    /** 座標単位のクエリキー */
    private final static String QUERY_COORD_UNIT_KEY = "coord-unit";
    /** 座標単位のクエリ値 */
    private final static String QUERY_COORD_UNIT_VALUE = "millisec";
    /** コース種別のクエリキー */
    private final static String QUERY_COURSE_TYPE_KEY = "type";
    /** 準拠系のクエリキー */
    private final static String QUERY_DATUM_KEY = "datum";
    /** 準拠系のクエリ値 */
    private final static String QUERY_DATUM_VALUE = "tokyo";
    /** メッシュのクエリキー */
    private final static String QUERY_MESH_KEY = "mesh";

    /**
     * Mutable and kept across calls, so parameters from one URL carry into the next unless
     * clearQuery runs first.
     */
    private final Uri.Builder mBuilder;
    private final Map<String, String> mQueryParamMap;

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(QUERY_MESH_KEY, meshList);
    }

    /**
     * A null or empty list adds nothing, not even the key.
     */
    public void appendQueryMeshList(final String key, List<String> meshList) {
        if (meshList != null && !meshList.isEmpty()) {
            StringBuilder meshValueBuilder = new StringBuilder();
            for (String mesh : meshList) {
                meshValueBuilder.append(mesh);
                // For the list ["533945", "533946"] the loop builds "533945.533946.", with a dot
                // after every mesh including the last.
                meshValueBuilder.append(".");
            }
            HybridLoaderUtils.trimTrailingChars(1, meshValueBuilder);
            mBuilder.appendQueryParameter(key, meshValueBuilder.toString());
        }
    }

    public NTBusRouteUriBuilder(String url) {
        mBuilder = Uri.parse(url).buildUpon();
        mQueryParamMap = new HashMap<>();
    }

    public void appendQueryCoordUnit() {
        mBuilder.appendQueryParameter(QUERY_COORD_UNIT_KEY, QUERY_COORD_UNIT_VALUE);
    }

    public void appendQueryCourseType(String courseType) {
        // Each call appends another value, so two calls without clearQuery send the type key
        // twice.
        mBuilder.appendQueryParameter(QUERY_COURSE_TYPE_KEY, courseType);
    }

    public void appendQueryDatum() {
        mBuilder.appendQueryParameter(QUERY_DATUM_KEY, QUERY_DATUM_VALUE);
    }

    public void appendQueryParameter(String key, String value) {
        // Uri.Builder percent-encodes the key and value, so callers pass them unescaped.
        mBuilder.appendQueryParameter(key, value);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * Builds from the builder's current state without resetting it, so parameters stay in place
     * until clearQuery is called.
     */
    public String makeURL() {
        if (mQueryParamMap != null) {
            for (Map.Entry<String, String> entry : mQueryParamMap.entrySet()) {
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }
}
