/*
 * Parses a JSON string with Gson into a holder of a serial and a list of typhoon data, where
 * create is the only way to get an instance and the getters return the parsed values unchanged.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon;

import android.text.TextUtils;

import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;

import java.util.List;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonMainInfo {

    private NTTyphoonMainInfo() {
    }

    @SerializedName(value = "serial")
    private String mSerial = null;

    @SerializedName(value = "typhoon_list")
    private List<NTTyphoonData> mTyphoonList = null;

    /**
     * Jsonデータからインスタンス生成
     * 失敗した場合はnull
     *
     * @param data Jsonデータ
     * @return 台風データ
     */
    public static NTTyphoonMainInfo create(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        Gson mapper = new Gson();
        try {
            // Gson fills the private fields by reflection from the keys serial and typhoon_list. A
            // key missing from the JSON leaves its field null, and any parse exception makes
            // create return null.
            return mapper.fromJson(data, NTTyphoonMainInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * シリアル取得
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 台風リスト取得
     *
     * @return 台風リスト
     */
    public List<NTTyphoonData> getTyphoonList() {
        return mTyphoonList;
    }
}
