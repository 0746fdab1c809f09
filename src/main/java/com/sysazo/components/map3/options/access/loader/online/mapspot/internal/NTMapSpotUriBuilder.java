/*
 * Builds a request URL by adding query parameters to one Uri.Builder made from a base URL. Each
 * append method does nothing on null or empty input, so callers can call it unconditionally.
 * makeUrl always adds datum=tokyo before building. Because it appends to the same builder, a
 * second makeUrl call without clearQuery in between adds datum again. clearQuery removes every
 * query parameter but keeps the base URL, so one builder can be reused for several requests.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot.internal;

import app.traffic.UnitType;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;

import java.util.List;
import java.util.Map;

public class NTMapSpotUriBuilder {

    private static final String URL_PARAM_COORD_UNIT = "coord-unit";

    private static final String URL_PARAM_DATUM = "datum";

    private static final String URL_PARAM_PRODUCT = "product";

    private static final String URL_PARAM_MESH = "mesh";

    private static final String URL_PARAM_TAG = "tag";

    private final Uri.Builder mBuilder;

    private final String mDatumValue;

    public NTMapSpotUriBuilder(final String urlBase) {
        mBuilder = Uri.parse(urlBase).buildUpon();
        mDatumValue = "tokyo";
    }

    public void appendOptionalQueryMap(final Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return;
        }

        // Parameters are added in the map's iteration order; appendQueryParameter encodes both key
        // and value.
        for (String key : params.keySet()) {
            final String value = params.get(key);
            mBuilder.appendQueryParameter(key, value);
        }
    }

    public void appendQueryCoordUnit(final UnitType unitType) {
        if (unitType == null) {
            return;
        }
        // The unit's label field is sent, not its enum name.
        mBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT, unitType.label);
    }

    public void appendQueryMeshList(final List<String> meshCodeList) {
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Example: ["5339", "5340"] builds "5339.5340." and the trim below yields mesh=5339.5340.
        // The list is not empty here, so there is always one trailing dot to remove.
        for (final String meshCode : meshCodeList) {
            builder.append(meshCode);
            builder.append('.');
        }
        // 末尾の区切り文字を除去
        HybridLoaderUtils.trimTrailingChars(1, builder);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    public void appendQueryProduct(final String product) {
        if (TextUtils.isEmpty(product)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_PRODUCT, product);
    }

    public void appendQueryTags(final String tags) {
        if (TextUtils.isEmpty(tags)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_TAG, tags);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeUrl() {
        // The datum is added here rather than in the constructor, so it survives clearQuery and is
        // still sent with every URL.
        mBuilder.appendQueryParameter(URL_PARAM_DATUM, mDatumValue);
        final Uri uri = mBuilder.build();
        return uri.toString();
    }
}
