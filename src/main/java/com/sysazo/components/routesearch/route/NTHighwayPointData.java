package com.sysazo.components.routesearch.route;

import java.io.Serializable;

/**
 * 高速道路のインター(地点ID と 入口・出口の別).<br>
 * 経由地として指定し、検索リクエストには "ID,種別" で書き込まれる.
 */
public class NTHighwayPointData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * インターの種別.
     */
    public enum HighwayPointType {
        /** 入口. */
        ENTRANCE(0),
        /** 出口. */
        EXIT(1);

        private final int mValue;

        HighwayPointType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * 値から種別を取得.
         *
         * @return 種別, 該当なしの場合 null
         */
        public static HighwayPointType valueOf(int value) {
            for (HighwayPointType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /** インターの地点ID. */
    private final int mLocationId;
    /** インターの種別. */
    private final HighwayPointType mType;

    public NTHighwayPointData(int locationId, HighwayPointType type) {
        mLocationId = locationId;
        mType = type;
    }

    public NTHighwayPointData(NTHighwayPointData src) {
        this(src.mLocationId, src.mType);
    }

    public int getLocationId() {
        return mLocationId;
    }

    public HighwayPointType getType() {
        return mType;
    }
}
