/*
 * Holds the serial and identifier parsed by Gson from a train route meta JSON, together with the
 * raw JSON text. createFromJson returns null for empty or unparsable text, and isValid separately
 * checks that both fields are non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trainroute;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * 鉄道路線のmetaファイルに対応したクラスです。
 */
public class NTTrainRouteMetaInfo {

    /**
     * Both of these stay null when the JSON lacks the key.
     */
    @SerializedName("serial")
    private String mSerial = null;

    @SerializedName("identifier")
    private String mIdentifier = null;

    /**
     * Filled in only by createFromJson, after parsing succeeds.
     */
    private String mMetaJson = null;

    private NTTrainRouteMetaInfo() {
        // 外部で生成はできないprivateコンストラクタ
    }

    /**
     * JSONからクラスを作成します。
     *
     * @param metaJson JSON文字列
     * @return 生成したインスタンス, 不正なデータの場合null
     */
    public static NTTrainRouteMetaInfo createFromJson(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }

        final Gson mapper = new Gson();
        NTTrainRouteMetaInfo result = null;
        try {
            result = mapper.fromJson(metaJson, NTTrainRouteMetaInfo.class);
            // If fromJson yields null, this assignment throws NullPointerException, and the catch
            // also maps that to null.
            result.mMetaJson = metaJson;
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * シリアルを取得します。
     *
     * @return String シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * createFromJson does not call this, so a non-null instance can still be invalid, for example
     * when "identifier" is missing.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial)
                && !TextUtils.isEmpty(mIdentifier);
    }

}
