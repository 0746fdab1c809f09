package com.sysazo.components.map3.render.manager.annotation.type;

import java.util.List;

/**
 * 1メッシュ分の注記の描画オブジェクト。文字注記、記号、一方通行の3種類を持ちます。
 * 要素の型は作成側(NTMapAnnotationRenderer)と描画側(NTMapAnnotationManager)で扱います。
 */
@SuppressWarnings("rawtypes")
public class NTMapAnnotationObjects {

    private List mNoteList;
    private List mMarkList;
    private List mOneWayList;

    public List getNoteList() {
        return mNoteList;
    }

    public void setNoteList(List noteList) {
        mNoteList = noteList;
    }

    public List getMarkList() {
        return mMarkList;
    }

    public void setMarkList(List markList) {
        mMarkList = markList;
    }

    public List getOneWayList() {
        return mOneWayList;
    }

    public void setOneWayList(List oneWayList) {
        mOneWayList = oneWayList;
    }
}
