package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaInfoDetail;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 地域ごとの注釈メタ情報.
 */
public class NTMapAnnotationMetaInfo {

    @SerializedName("region")
    private String mRegion;

    @SerializedName("serial")
    private String mSerial;

    @SerializedName("default_lang")
    private String mDefaultLang;

    @SerializedName("details")
    private Map<String, NTMapAnnotationMetaInfoDetail> mDetails = new HashMap<>();

    /**
     * Jsonから生成する.
     *
     * @param metaJson メタ情報のJson
     * @return メタ情報. 読めない場合はnull
     */
    public static NTMapAnnotationMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        try {
            return new Gson().fromJson(metaJson, NTMapAnnotationMetaInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getRegion() {
        return mRegion;
    }

    public String getSerial() {
        return mSerial;
    }

    public String getDefaultLang() {
        return mDefaultLang;
    }

    /**
     * 言語ごとの詳細を取得する.
     *
     * @return キーを言語とする詳細
     */
    public Map<String, NTMapAnnotationMetaInfoDetail> getDetails() {
        return mDetails == null ? new HashMap<String, NTMapAnnotationMetaInfoDetail>() : mDetails;
    }

    /**
     * 地域とシリアルを持つかどうか.
     *
     * @return 有効ならtrue
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mRegion) && !TextUtils.isEmpty(mSerial);
    }
}
