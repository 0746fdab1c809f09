/*
 * Lists the four transport types the library works with and converts each into the matching enum
 * of other components: GPS logging, two positioning libraries, recommended spots, route search,
 * speech synthesis and weather guidance. Each conversion is a switch on this value with no shared
 * state. The first three conversions map all four constants one to one. The others give fewer
 * constants their own case and send the rest to a default. A constant added here would fall to CAR
 * or NONE in each method unless cases were added for it.
 */
package com.sysazo.libra.core;

import com.sysazo.components.positioning2.location.TransportMode;
import com.sysazo.components.routesearch.guidance.recommend.GuidanceTravelMode;

import app.jaltator.TravelMode;

import positioning.PositioningType;

/**
 * 交通手段.
 */
public enum LibraTransportation {
    /**
     * 車.
     */
    CAR,
    /**
     * 歩行者.
     */
    WALK,

    /**
     * 自転車.
     */
    BICYCLE,

    /**
     * 自動二輪.
     */
    BIKE;

    /**
     * GpsLoggerと連携するために使用しているtravelModeに変換する.
     *
     * @return ログを取得するGpsLoggerへ設定するtravelMode
     */
    public TravelMode toGpsLogTransportation() {
        // Every constant has a case, so the CAR after the switch is reached only by a constant
        // added later; Java still requires that return because the switch has no default.
        switch(this) {
            case CAR:
                return TravelMode.CAR;
            case WALK:
                return TravelMode.WALK;
            case BICYCLE:
                return TravelMode.BYCYCLE;
            case BIKE:
                return TravelMode.BIKE;
        }
        return TravelMode.CAR;
    }

    /**
     * Libraが使用する {@link PositioningType} へ変換する.
     *
     * @return 対応する {@link PositioningType}
     */
    public PositioningType toPositioning1Transportation() {
        // As in toGpsLogTransportation, the trailing CAR return is reached only by a constant with
        // no case.
        switch(this) {
            case CAR:
                return PositioningType.CAR;
            case WALK:
                return PositioningType.WALK;
            case BICYCLE:
                return PositioningType.BICYCLE;
            case BIKE:
                return PositioningType.BIKE;
        }
        return PositioningType.CAR;
    }

    /**
     * Libraが使用する {@link TransportMode} へ変換する.
     *
     * @return 対応する {@link TransportMode}
     */
    public TransportMode toPositioning2Transportation() {
        // Same pattern: all four constants map one to one, and the trailing CAR return serves only
        // constants without a case.
        switch(this) {
            case CAR:
                return TransportMode.CAR;
            case WALK:
                return TransportMode.WALK;
            case BICYCLE:
                return TransportMode.BICYCLE;
            case BIKE:
                return TransportMode.BIKE;
        }
        return TransportMode.CAR;
    }

    /**
     * おすすめスポットの蓄積タイプに変換する.
     *
     * @return おすすめスポットの蓄積タイプ
     */
    public GuidanceTravelMode toRecommendSpotGuidanceType() {
        // Only WALK yields a recommend-spot mode; CAR, BICYCLE and BIKE all give NONE.
        switch(this) {
            case WALK:
                return GuidanceTravelMode.WALK;
            default:
                // 歩行者以外は対象外.
                return GuidanceTravelMode.NONE;
        }
    }

    /**
     * 経路検索・リルートで用いる交通手段に変換する.
     *
     * @return 経路検索・リルートで用いる交通手段
     */
    public com.sysazo.components.routesearch.search.TransportMode toSearchTransportType() {
        // BIKE has no case here and falls to the default, so it searches and reroutes as CAR,
        // while BICYCLE keeps its own mode.
        switch(this) {
            case WALK:
                return com.sysazo.components.routesearch.search.TransportMode.WALK;
            case BICYCLE:
                return com.sysazo.components.routesearch.search.TransportMode.BICYCLE;
            default:
                return com.sysazo.components.routesearch.search.TransportMode.CAR;
        }
    }

    /**
     * 音声合成ライブラリ連携関数群の割り振り決定用に変換する.
     *
     * @return 割り振りに用いられる交通手段
     */
    public com.sysazo.components.texttospeech.TransportMode toTtsDbType() {
        // CAR is the only constant reaching the default, which also returns CAR.
        switch(this) {
            case WALK:
                return com.sysazo.components.texttospeech.TransportMode.WALK;
            case BICYCLE:
                return com.sysazo.components.texttospeech.TransportMode.BICYCLE;
            case BIKE:
                return com.sysazo.components.texttospeech.TransportMode.BIKE;
            default:
                return com.sysazo.components.texttospeech.TransportMode.CAR;
        }
    }

    /**
     * 天候案内で用いられる交通手段に変換する.
     *
     * @return 天候案内に用いられる交通手段
     */
    public com.sysazo.components.routesearch.guidance.TravelMode toWeatherGuidanceType() {
        // WALK is the only constant without its own case here, so walking maps to NONE.
        switch(this) {
            case CAR:
                return com.sysazo.components.routesearch.guidance.TravelMode.CAR;
            case BICYCLE:
                return com.sysazo.components.routesearch.guidance.TravelMode.BICYCLE;
            case BIKE:
                return com.sysazo.components.routesearch.guidance.TravelMode.BIKE;
            default:
                return com.sysazo.components.routesearch.guidance.TravelMode.NONE;
        }
    }
}
