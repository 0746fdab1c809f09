/*
 * Parses snow depth metadata JSON and keeps the raw text next to its "convert-time" value. An
 * instance is valid only when that time is non-empty, and equality and hashing use the time alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTSnowDepthMetaInfo {
    private String mMetaJson;

    @SerializedName("convert-time")
    private String mConvertTime = "";

    public static NTSnowDepthMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        final Gson jsonMapper = new Gson();
        NTSnowDepthMetaInfo metaInfo;
        try {
            // If fromJson returns null, as it does for the text null, the next assignment throws
            // and the catch turns that into a null result.
            metaInfo = jsonMapper.fromJson(metaJson, NTSnowDepthMetaInfo.class);
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }

    private NTSnowDepthMetaInfo() {
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mConvertTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTSnowDepthMetaInfo)) {
            return false;
        }
        final NTSnowDepthMetaInfo metaInfo = (NTSnowDepthMetaInfo) obj;
        // Two instances with the same convert time are equal even when their stored JSON differs.
        return TextUtils.equals(this.mConvertTime, metaInfo.getConvertTime());
    }

    @Override
    public int hashCode() {
        // A null convert time, which explicit JSON null can produce, hashes to 0; this matches
        // equals, since TextUtils.equals treats two nulls as equal.
        return mConvertTime == null ? 0 : mConvertTime.hashCode();
    }
}
