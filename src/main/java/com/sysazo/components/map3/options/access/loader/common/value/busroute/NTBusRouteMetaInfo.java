package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import android.text.TextUtils;

import json.JsonMapper;

import annotation.JsonFieldName;

/**
 * バスルート情報ファイルに含まれるメタ情報クラス
 * <p>
 * バスルート情報のパース時に利用する.
 *
 */
public class NTBusRouteMetaInfo {

    /**
     * Returns null for empty input or any mapping failure. A null from the mapper also ends here,
     * because the assignment below throws and is caught.
     */
    public static NTBusRouteMetaInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        final JsonMapper jsonMapper = new JsonMapper();

        NTBusRouteMetaInfo metaInfo = null;
        try {
            metaInfo = (NTBusRouteMetaInfo) jsonMapper.fromJson(NTBusRouteMetaInfo.class, json);
            // Keeps the raw input so callers can read the original JSON again.
            metaInfo.mMetaJson = json;
        } catch (Exception e) {
            // Suppress error log.
        }

        return metaInfo;
    }

    @JsonFieldName("serial")
    private String mSerial = null;

    @JsonFieldName("identifier")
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

    /**
     * Both serial and identifier must be non-empty. Either is null when its field is absent from
     * the JSON.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial)
                && !TextUtils.isEmpty(mIdentifier);
    }

}
