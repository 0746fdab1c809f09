/*
 * Builds a request URL string on one Uri.Builder. The host is parsed once, an optional path is
 * appended as already encoded, callers then add query parameters, and makeURL appends the
 * listener's extra parameters before building. The builder keeps its state between calls, so each
 * run of makeURL appends the listener's parameters again unless clearQuery is called in between.
 * clearQuery removes every query parameter but keeps the host and the path.
 */
package com.sysazo.components.map3.options.access.loader.online;

import web.MapWebQueryListener;

import android.net.Uri;

import com.sysazo.components.map3.options.access.loader.hybrid.annotation.HybridLoaderUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTMapUriBuilder {

    private final Uri.Builder mBuilder;
    private final MapWebQueryListener mUserQuery;

    private final String DEFAULT_MESH_KEY = "mesh";

    public NTMapUriBuilder(final String host, final MapWebQueryListener userQuery) {
        this(host, null, userQuery);
    }

    public NTMapUriBuilder(final String host, final String path, final MapWebQueryListener userQuery) {
        mBuilder = Uri.parse(host).buildUpon();
        if (path != null) {
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;
    }

    public void appendQueryMeshList(final List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    /**
     * A null or empty list adds nothing. Each item is followed by a '.', so ["a", "b"] builds
     * "a.b." before HybridLoaderUtils.trimTrailingChars is called with a count of 1, and the
     * result is added as one parameter under key.
     */
    public void appendQueryMeshList(final String key, final List<String> meshList) {
        if ((meshList == null) || (meshList.isEmpty())) {
            return;
        }
        final StringBuilder mesh = new StringBuilder();
        for (final String item : meshList) {
            mesh.append(item);
            mesh.append(".");
        }
        HybridLoaderUtils.trimTrailingChars(1, mesh);
        mBuilder.appendQueryParameter(key, mesh.toString());
    }

    public void appendQueryParameter(final String key, final String parameter) {
        mBuilder.appendQueryParameter(key, parameter);
    }

    public String makeURL() {
        // A listener that returns null adds nothing. Its entries are appended after the parameters
        // already present, so a key found in both appears twice.
        if (mUserQuery != null) {
            final Map<String, String> queryParameters = mUserQuery.getQueryParameters();
            if (queryParameters != null) {
                final Set<Map.Entry<String, String>> set = queryParameters.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

}
