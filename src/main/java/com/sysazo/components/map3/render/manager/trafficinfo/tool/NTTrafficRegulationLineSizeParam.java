/*
 * Mutable holder for density-scaled regulation line widths, offsets and offset variations, filled
 * by the painter creator.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

class NTTrafficRegulationLineSizeParam {

    public float ordinaryInWidth;
    public float ordinaryOutWidth;
    public float expressInWidth;
    public float expressOutWidth;

    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressOffset;
    public float expressVariation;

    public NTTrafficRegulationLineSizeParam() {
    }
}
