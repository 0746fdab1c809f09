package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * 規制線の色値セットクラス。線の色と背景色を保持します。
 */
public class NTTrafficRegulationLineColorParam {

    /** 線の色 */
    public final int baseColor;
    /** 背景色 */
    public final int backgroundColor;

    public NTTrafficRegulationLineColorParam(int baseColor, int backgroundColor) {
        this.baseColor = baseColor;
        this.backgroundColor = backgroundColor;
    }
}
