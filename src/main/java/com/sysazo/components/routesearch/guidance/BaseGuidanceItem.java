package com.sysazo.components.routesearch.guidance;

/**
 * 交通問題の種別を保持する. 種別 0〜9 は GuidanceItem, それ以外はこのクラスで保持する.
 */
public class BaseGuidanceItem {
    /** 交通問題の種別. */
    public final int rpNum;

    public BaseGuidanceItem(int rpNum) {
        this.rpNum = rpNum;
    }
}
