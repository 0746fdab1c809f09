/*
 * Parses the traffic-fine meta JSON and keeps both its "patch-version" value and the raw text.
 * Gson fills mSerial by reflection, then create stores the original string. Two instances are
 * equal when their serials match, and hashCode agrees with that.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTTrafficFineMetaInfo {

    /**
     * The JSON member "patch-version" is stored here; it serves as the identity for equals and
     * hashCode.
     */
    @SerializedName("patch-version")
    private String mSerial = null;

    /** メタ情報JSON */
    private String mMetaJson = null;

    private NTTrafficFineMetaInfo() {
    }

    public static NTTrafficFineMetaInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        final Gson mapper = new Gson();
        NTTrafficFineMetaInfo metaInfo = null;
        try {
            // If fromJson returns null, the next line throws, the catch swallows it, and create
            // returns null.
            metaInfo = mapper.fromJson(json, NTTrafficFineMetaInfo.class);
            // The raw text is attached only after a successful parse, so getMetaJson returns
            // exactly the input string.
            metaInfo.mMetaJson = json;
        } catch (Exception e) {
        }
        return metaInfo;
    }

    /**
     * メタ情報JSONを取得する。
     *
     * @return メタ情報JSON
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    public String getSerial() {
        return mSerial;
    }

    /**
     * Null or empty serial, for example when "patch-version" is missing, counts as invalid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof NTTrafficFineMetaInfo)) {
            return false;
        }
        final NTTrafficFineMetaInfo obj = (NTTrafficFineMetaInfo) object;
        // Only the serial is compared; differing meta JSON with the same serial is equal, and two
        // null serials are equal too.
        return TextUtils.equals(mSerial, obj.getSerial());
    }

    @Override
    public int hashCode() {
        // Null serial hashes to 0, matching equals treating two null serials as equal.
        return mSerial == null ? 0 : mSerial.hashCode();
    }

}
