/*
 * Holds the serial and identifier read from a JSON meta document, along with the raw JSON it came
 * from. createFromJson returns null for null or empty input and also for any exception during
 * parsing, which is swallowed without logging. isValid checks that both parsed fields are
 * non-empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

/**
 * バスルート情報ファイルに含まれるメタ情報クラス
 * <p>
 * バスルート情報のパース時に利用する.
 *
 */
public class NTBusRouteMetaInfo {

    public static NTBusRouteMetaInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        final Gson jsonMapper = new Gson();

        NTBusRouteMetaInfo metaInfo = null;
        try {
            metaInfo = jsonMapper.fromJson(json, NTBusRouteMetaInfo.class);
            // This is set after Gson fills the fields, so the stored text is the input string even
            // if the JSON has a key that matches this field's name.
            metaInfo.mMetaJson = json;
        } catch (Exception e) {
            // Suppress error log.
        }

        return metaInfo;
    }

    @SerializedName("serial")
    private String mSerial = null;

    @SerializedName("identifier")
    private String mIdentifier = null;

    private String mMetaJson = null;

    private NTBusRouteMetaInfo() {
    }

    /**
     * シリアルを取得する.
     *
     * @return シリアル.
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 識別子を取得する.
     *
     * @return 識別子.
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * メタ情報の生JSON文字列を返す.
     *
     * @return メタ情報の生JSON文字列.
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial)
                && !TextUtils.isEmpty(mIdentifier);
    }

}
