package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 1メッシュ1地域分の注釈データのルート.
 */
public class NTMapAnnotationRootData {

    @SerializedName("note")
    private List<NTMapAnnotationNoteGroup> mNoteList;

    @SerializedName("mark")
    private List<NTMapAnnotationMark> mMarkList;

    @SerializedName("decoration")
    private List<NTMapAnnotationDecoration> mDecorationList;

    /**
     * Jsonから生成する.
     *
     * @param json 注釈データのJson
     * @return ルート. 読めない場合はnull
     */
    public static NTMapAnnotationRootData create(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, NTMapAnnotationRootData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<NTMapAnnotationNoteGroup> getNoteList() {
        return mNoteList;
    }

    public List<NTMapAnnotationMark> getMarkList() {
        return mMarkList;
    }

    public List<NTMapAnnotationDecoration> getDecorationList() {
        return mDecorationList;
    }
}
