package com.sysazo.components.routesearch.guidance;

/**
 * 交通規制の種別を保持する. 種別 1〜9 は GuidanceList, それ以外はこのクラスで保持する.
 */
public class BaseGuidanceList {
    /** 交通規制の種別. */
    public final int totalDistance;

    public BaseGuidanceList(int totalDistance) {
        this.totalDistance = totalDistance;
    }
}
