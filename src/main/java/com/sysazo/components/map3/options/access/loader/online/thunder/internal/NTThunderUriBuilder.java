/*
 * Builds a request URL by parsing a base URL once and keeping one Uri.Builder whose query
 * parameters the append methods add to. Because the builder is kept between calls, call clearQuery
 * before building a new URL so earlier parameters are not carried over. makeURL can be called any
 * number of times and reflects whatever has been appended so far.
 */
package com.sysazo.components.map3.options.access.loader.online.thunder.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;

import java.util.List;

public class NTThunderUriBuilder {

    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";
    private static final String URL_PARAM_CELL_TYPE = "cell-type";

    private final Uri.Builder mBuilder;

    public NTThunderUriBuilder(final String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void appendQueryVersion(final String version) {
        mBuilder.appendQueryParameter(
                URL_PARAM_VERSION, version
        );
    }

    /**
     * A null or empty list adds no mesh parameter. Otherwise each mesh is written followed by '.',
     * so ["a", "b"] gives "a.b." before trimTrailingChars is called with a count of 1.
     */
    public void appendQueryMeshList(final List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        for (final String mesh : meshList) {
            sb.append(mesh).append('.');
        }
        HybridLoaderUtils.trimTrailingChars(1, sb);
        mBuilder.appendQueryParameter(
                URL_PARAM_MESH, sb.toString()
        );
    }

    /**
     * A null or empty convert time is skipped, whereas version and cell type are appended whatever
     * value they get.
     */
    public void appendQueryConvertTime(final String convertTime) {
        if (TextUtils.isEmpty(convertTime)) {
            return;
        }
        mBuilder.appendQueryParameter(
                URL_PARAM_CONVERT_TIME, convertTime
        );
    }

    public void appendQueryCellType(final String cellType) {
        mBuilder.appendQueryParameter(
                URL_PARAM_CELL_TYPE, cellType
        );
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

}
