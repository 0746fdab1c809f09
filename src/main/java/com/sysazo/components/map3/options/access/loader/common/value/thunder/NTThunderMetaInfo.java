/*
 * Parses thunder metadata JSON and keeps the raw text next to its "convert-time" value. An
 * instance counts as valid only when that time is non-empty, and equality and hashing depend on
 * the time alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTThunderMetaInfo {
    private String mMetaJson;

    @SerializedName("convert-time")
    private String mConvertTime = "";

    public static NTThunderMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        final Gson jsonMapper = new Gson();
        NTThunderMetaInfo metaInfo;
        try {
            // A null result from fromJson, as for the text null, makes the next line throw, and
            // the catch then returns null.
            metaInfo = jsonMapper.fromJson(metaJson, NTThunderMetaInfo.class);
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }

    private NTThunderMetaInfo() {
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
        if (!(obj instanceof NTThunderMetaInfo)) {
            return false;
        }
        final NTThunderMetaInfo metaInfo = (NTThunderMetaInfo) obj;
        // The stored JSON text is not compared, so metadata with equal convert times counts as
        // equal.
        return TextUtils.equals(this.mConvertTime, metaInfo.getConvertTime());
    }

    @Override
    public int hashCode() {
        // Explicit JSON null can leave the time null; it then hashes to 0, consistent with
        // TextUtils.equals treating two nulls as equal.
        return mConvertTime == null ? 0 : mConvertTime.hashCode();
    }
}
