/*
 * Maps between a three-value road type and the road enums of the positioning, second positioning
 * and car route components, in both directions.
 */
package com.sysazo.libra.core;

import com.sysazo.components.positioning2.location.NTPositioningRoadType;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;

import positioning.PositioningRoadType;

public enum LibraRoadType {
    UNKNOWN, //不明
    LOCAL, //一般道
    HIGHWAY; // 高速

    /**
     * Overloads the enum's built-in valueOf(String). EXPRESS gives HIGHWAY, UNKNOWN stays UNKNOWN,
     * and any other positioning value, such as GENERAL, falls to LOCAL. A null argument throws
     * NullPointerException at the switch.
     */
    public static LibraRoadType valueOf(PositioningRoadType roadType) {
        switch (roadType){
            case UNKNOWN:
                return UNKNOWN;
            case EXPRESS:
                return HIGHWAY;
            default:
                return LOCAL;

        }
    }

    public static LibraRoadType valueOf(NTCarRoadCategory roadCategory){
         // A null or any non-EXPRESS category yields LOCAL, so this overload never returns
         // UNKNOWN.
         return roadCategory == NTCarRoadCategory.EXPRESS ? HIGHWAY : LOCAL;
    }

    public NTPositioningRoadType toPositioning2RoadType() {
        switch (this){
            case UNKNOWN:
                // UNKNOWN maps to NONE here, because this target enum has no UNKNOWN constant in
                // use.
                return NTPositioningRoadType.NONE;
            case HIGHWAY:
                return NTPositioningRoadType.EXPRESS;
            default:
                return NTPositioningRoadType.GENERAL;
        }
    }
    /**
     * 測位用の道路種別に変換.
     * @return 測位用の道路種別
     */
    public PositioningRoadType toPositioningRoadType() {
        switch (this) {
            case UNKNOWN:
                return PositioningRoadType.UNKNOWN;
            case HIGHWAY:
                return PositioningRoadType.EXPRESS;
            default:
                return PositioningRoadType.GENERAL;
        }
    }

}
