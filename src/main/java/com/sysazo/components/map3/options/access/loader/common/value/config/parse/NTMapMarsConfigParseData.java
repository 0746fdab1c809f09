package com.sysazo.components.map3.options.access.loader.common.value.config.parse;

import com.google.gson.Gson;

/**
 * 地図設定(マスタファイル)のJsonをパースしたデータ.
 */
public class NTMapMarsConfigParseData {

    /**
     * Jsonから生成する.
     *
     * @param json 設定のJson
     * @return パースしたデータ. 読めない場合はnull
     */
    public static NTMapMarsConfigParseData create(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, NTMapMarsConfigParseData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
