/*
 * Gson-mapped pair of the "start" and "end" values, kept as the raw strings read; a field stays
 * null when its key is absent.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * 規制が半ドクまたは全ドク時の始点と終点を表すクラス。
 */
public class NTRegulationRange {
    @SerializedName("end")
    private String mEnd;

    @SerializedName("start")
    private String mStart;

    /** 終点。 */
    public String getEnd() {
        return mEnd;
    }

    /** 始点。 */
    public String getStart() {
        return mStart;
    }
}
