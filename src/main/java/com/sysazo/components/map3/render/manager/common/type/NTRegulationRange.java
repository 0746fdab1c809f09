package com.sysazo.components.map3.render.manager.common.type;

import n7.c_2;

/**
 * 規制が半ドクまたは全ドク時の始点と終点を表すクラス。
 */
public class NTRegulationRange {
    /**
     * Neither field has a setter or default value, so either getter may return null.
     */
    @c_2("end")
    private String mEnd;

    @c_2("start")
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
