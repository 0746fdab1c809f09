/*
 * Plain holder of pixel widths, offsets, per-zoom offset changes and the dash pattern that the
 * painter creator fills in and then reads back.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

class NTTrafficCongestionLineSizeParam {
    public float ordinaryInWidth;
    public float ordinaryOutWidth;
    public float expressInWidth;
    public float expressOutWidth;
    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressOffset;
    public float expressVariation;
    public float[] dashIntervals;

    public NTTrafficCongestionLineSizeParam() {
    }
}
