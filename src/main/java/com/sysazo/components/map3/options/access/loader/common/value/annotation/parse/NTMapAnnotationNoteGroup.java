package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 注記のグループ. 一緒に表示する注記(文字とアイコンなど)をまとめる.
 */
public class NTMapAnnotationNoteGroup {

    @SerializedName("grouping_id")
    private String mGroupingId;

    @SerializedName("group")
    private List<NTMapAnnotationNote> mGroupList;

    public String getGroupingId() {
        return mGroupingId;
    }

    public List<NTMapAnnotationNote> getGroupList() {
        return mGroupList;
    }
}
