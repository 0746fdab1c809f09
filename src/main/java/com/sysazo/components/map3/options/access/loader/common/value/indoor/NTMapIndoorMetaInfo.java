/*
 * Wraps an indoor map meta JSON text. create parses it with Gson to read the serial, keeps the raw
 * text beside it, and returns null for empty or unparsable input. Validity, equality and hash all
 * depend on the serial alone, so instances built from different JSON texts with the same serial
 * compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTMapIndoorMetaInfo {
    @SerializedName(value = "serial")
    private String mSerial = null;

    /**
     * Not a JSON field; create fills it with the exact text that was parsed, so getMetaJson
     * returns the input unchanged.
     */
    private String mMetaJson = null;

    /**
     * JsonになっているMetaInfoを受け取りMetaInfoクラスへ格納する.
     *
     * @param metaJson meta.json
     * @return MetaInfoクラス
     */
    public static NTMapIndoorMetaInfo create(final String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        NTMapIndoorMetaInfo instance = null;
        Gson mapper = new Gson();
        try {
            instance = mapper.fromJson(metaJson, NTMapIndoorMetaInfo.class);
            instance.mMetaJson = metaJson;
        } catch (Exception e) {
            // Any parse exception turns into a null result instead of propagating.
            instance = null;
        }
        return instance;
    }

    /**
     * シリアルを取得。
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * metaInfo(Json)を取得。
     *
     * @return metaInfo(Json)
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * インデックス情報が有効かを取得.
     * シリアルのみチェックしinvalidを判断する。
     *
     * @return 有効な場合true
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    /**
     * Implicitであってもcreateメソッドを通ってもらう.
     */
    private NTMapIndoorMetaInfo() {

    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapIndoorMetaInfo)) {
            return false;
        }
        NTMapIndoorMetaInfo compare = (NTMapIndoorMetaInfo) obj;
        return TextUtils.equals(mSerial, compare.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }
}
