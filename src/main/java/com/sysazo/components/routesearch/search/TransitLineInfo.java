/*
 * One transit line with a fixed name and direction; its stop list starts empty and is filled after
 * construction, as NTPublicTransportSection does.
 */
package com.sysazo.components.routesearch.search;

import java.util.ArrayList;

/**
 * 公共交通の路線情報クラスです
 */
public final class TransitLineInfo {
    /**
     * この路線の停留所のリスト
     */
    public final ArrayList<StringPair> stops = new ArrayList<StringPair>();
    /**
     * 路線名
     */
    public final String lineName;
    /**
     * 電車方向
     */
    public final TrainDirection direction;

    public TransitLineInfo(String lineName, TrainDirection direction) {
        this.lineName = lineName;
        this.direction = direction;
    }
}
