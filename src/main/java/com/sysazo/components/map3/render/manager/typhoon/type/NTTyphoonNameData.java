/*
 * Holds a typhoon's name record as parsed by Gson: a Japanese name, an English name, an id string
 * and a sequence number, returned without change.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonNameData {

    @SerializedName("kana")
    private String mKana;

    /**
     * Boxed, so a missing number stays null rather than 0.
     */
    @SerializedName("numbering")
    private Integer mNumbering;

    @SerializedName("id")
    private String mId;

    @SerializedName("alphabet")
    private String mAlphabet;

    /**
     * 日本語での名称の取得.<br>
     *
     * @return 日本語での名称
     */
    public String getKana() {
        return mKana;
    }

    /**
     * 発生順の番号の取得.<br>
     *
     * @return 発生順の番号
     */
    public Integer getNumbering() {
        return mNumbering;
    }

    /**
     * IDの取得.<br>
     *
     * @return ID
     */
    public String getId() {
        return mId;
    }

    /**
     * 英語での名称の取得.<br>
     *
     * @return 英語での名称
     */
    public String getAlphabet() {
        return mAlphabet;
    }
}
