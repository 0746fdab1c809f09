/*
 * Parses cluster metadata JSON into a serial string and keeps the raw text beside it. Two
 * instances are equal when their serials match, so the serial alone decides identity and the rest
 * of the JSON is ignored.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTMeshClusterMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    private String mMetaJson = null;

    private NTMeshClusterMetaInfo() {
    }

    public static NTMeshClusterMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        Gson mapper = new Gson();
        try {
            NTMeshClusterMetaInfo ntMeshClusterMetaInfo = mapper.fromJson(metaJson, NTMeshClusterMetaInfo.class);
            // Set after parsing so getMetaJson returns exactly the text given; any exception here,
            // including one from a null parse result, ends in null.
            ntMeshClusterMetaInfo.mMetaJson = metaJson;
            return ntMeshClusterMetaInfo;
        } catch (Exception e) {
            // do nothing.
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMeshClusterMetaInfo)) {
            return false;
        }
        NTMeshClusterMetaInfo meta = (NTMeshClusterMetaInfo) obj;
        return TextUtils.equals(mSerial, meta.getSerial());
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: two null serials are equal under TextUtils.equals, and both
        // hash to 0.
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }
}
