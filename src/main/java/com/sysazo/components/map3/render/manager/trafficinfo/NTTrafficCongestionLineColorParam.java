package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * 渋滞線の色値セットクラス。渋滞度ごとの線の色と背景色を保持します。
 */
public class NTTrafficCongestionLineColorParam {

    /** 大渋滞の色 */
    public final int superCongestionColor;
    /** 渋滞の色 */
    public final int congestionColor;
    /** 混雑の色 */
    public final int jamColor;
    /** 順調の色 */
    public final int fineColor;
    /** 背景色 */
    public final int backgroundColor;

    public NTTrafficCongestionLineColorParam(int superCongestionColor, int congestionColor, int jamColor,
                                             int fineColor, int backgroundColor) {
        this.superCongestionColor = superCongestionColor;
        this.congestionColor = congestionColor;
        this.jamColor = jamColor;
        this.fineColor = fineColor;
        this.backgroundColor = backgroundColor;
    }
}
