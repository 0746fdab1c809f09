package com.sysazo.components.map3.options.access.loader.common.value.config;

import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;

/**
 * 地図設定(マスタファイル)のメイン情報.
 */
public class NTMapMarsConfigMainInfo {

    private final NTMapMarsConfigParseData mMarsConfigParseData;

    /**
     * 取得したJsonから生成する.
     *
     * @param data 設定のJson
     * @return メイン情報. 読めない場合はnull
     */
    public static NTMapMarsConfigMainInfo createFromData(String data) {
        NTMapMarsConfigParseData parseData = NTMapMarsConfigParseData.create(data);
        if (parseData == null) {
            return null;
        }
        return new NTMapMarsConfigMainInfo(parseData);
    }

    /**
     * 既定値(空の設定)を生成する.
     *
     * @return メイン情報
     */
    public static NTMapMarsConfigMainInfo createDefaultValue() {
        return new NTMapMarsConfigMainInfo(new NTMapMarsConfigParseData());
    }

    private NTMapMarsConfigMainInfo(NTMapMarsConfigParseData parseData) {
        mMarsConfigParseData = parseData;
    }

    public NTMapMarsConfigParseData getMarsConfigParseData() {
        return mMarsConfigParseData;
    }
}
