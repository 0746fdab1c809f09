/*
 * Holds a routine bulletin's time, title and body exactly as the JSON strings; the time is never
 * parsed, so callers get it as written.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonNormallyData {

    @SerializedName("time")
    private String mTime;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("text")
    private String mText;

    /**
     * 定常情報の日付文字列の取得.<br>
     *
     * @return 時刻
     */
    public String getTime() {
        return mTime;
    }

    /**
     * 定常情報のタイトルの取得.<br>
     *
     * @return タイトル
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 定常情報の情報の取得.<br>
     *
     * @return 情報
     */
    public String getText() {
        return mText;
    }
}
