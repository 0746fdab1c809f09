/*
 * Request for zipped map mesh data, sent with a backoff retry policy, whose archive entries are
 * passed one at a time to onParseEntry. The header.json entry is kept as a UTF-8 string. Each
 * .mesh entry is added to a list as named data under its name with the extension removed.
 * getSuccessResponse then wraps both into an NTMapMeshResponse.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import web.WebHeaderListener;

import app.traffic.NamedData;

import retry.BackoffRetryPolicy;

import request.AlternatePriorityRequest;
import request.RequestCancelListener;

import java.util.LinkedList;
import java.util.List;

import app.network.response.ErrorResponseListener;
import app.network.response.SuccessResponseListener;

public class NTMapMeshRequest extends AlternatePriorityRequest {

    /** Vフォーマットリクエストの最大リトライ数 */
    private static final int VFORMAT_MAX_RETRIES = 2;

    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_CHARSET = "UTF-8";
    private static final String MESH_SUFFIX = ".mesh";

    /**
     * Filled in archive entry order during parsing; the response built by getSuccessResponse holds
     * this same list object, not a copy.
     */
    private final List<NamedData> mMeshList = new LinkedList<NamedData>();
    private String mHeaderJson;

    public static class NTMapMeshResponse {
        private final String mHeaderJson;
        private final List<NamedData> mMeshList;

        public NTMapMeshResponse(String headerJson, final List<NamedData> meshList) {
            mHeaderJson = headerJson;
            mMeshList = meshList;
        }

        public String getHeaderJson() {
            return mHeaderJson;
        }

        public List<NamedData> getMeshList() {
            return mMeshList;
        }
    }

    @Override
    public NTMapMeshResponse getSuccessResponse() {
        return new NTMapMeshResponse(mHeaderJson, mMeshList);
    }

    public NTMapMeshRequest(
            String url,
            WebHeaderListener webHeaderListener,
            SuccessResponseListener listener,
            ErrorResponseListener errorListener,
            RequestCancelListener cancelListener) {
        super(url, webHeaderListener, listener, errorListener, cancelListener);

        // Set in the constructor so every instance carries the same backoff policy, with
        // VFORMAT_MAX_RETRIES as its third argument.
        super.setRetryPolicy(new BackoffRetryPolicy(
                1.0F,
                2500,
                VFORMAT_MAX_RETRIES));
    }

    @Override
    public void onParseStart() {
        /** no-op **/
    }

    @Override
    public boolean onParseEntry(String partName, byte[] data) {
        // compareTo returning 0 means an exact, case-sensitive match with header.json.
        if (0 == partName.compareTo(HEADER_ENTRY)) {
            try {
                mHeaderJson = new String(data, HEADER_CHARSET);
            } catch (Exception e) {
                // A header that cannot be decoded returns false; every other entry, including
                // names that match neither rule, returns true.
                return false;
            }
        } else if (partName.endsWith(MESH_SUFFIX)) {
            // A part named m1.mesh is stored under m1; replace removes each occurrence of the
            // suffix.
            mMeshList.add(new NamedData(partName.replace(MESH_SUFFIX, ""), data));
        }
        return true;
    }
}
