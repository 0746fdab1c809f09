package com.sysazo.components.routesearch.guidance;

/**
 * ガイド案内スポットの種別<br>
 */
public enum SpotType {
    /**
     * スポット種別なし
     */
    NTSpotTypeNone,
    /**
     * 駅
     */
    NTSpotTypeStation,
    /**
     * バス停
     */
    NTSpotTypeBusStop,
    /**
     * 空港
     */
    NTSpotTypeAirport,
    /**
     * フェリー
     */
    NTSpotTypeFerry,
    /**
     * 経由地
     */
    NTSpotTypeVia,
}
