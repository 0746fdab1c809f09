/*
 * Holds a spot's latitude and longitude as parsed by Gson, plus a coordinate unit and datum that
 * the owning NTMapSpotParseData sets afterwards. toGeoLocation turns these into an NTGeoLocation.
 * It switches on the unit's ordinal, so setCoordUnit must run before it. setBaseDatum decides
 * whether the result goes through the WGS conversion.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import app.traffic.UnitType;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * スポットの座標JSONアイテム取得クラス。
 */
public class NTMapSpotParseCoordinate implements Serializable {

    /**
     * 緯度。
     */
    @SerializedName("lat")
    private double mLat;

    /**
     * 経度。
     */
    @SerializedName("lon")
    private double mLon;

    /** スポットの座標系 */
    private NTDatum mBaseDatum;

    /** 座標単位 */
    private UnitType mCoordUnit;

    /**
     * 基準とする座標系の設定。
     *
     * @param baseDatum 設定するスポットの座標系
     */
    public void setBaseDatum(NTDatum baseDatum) {
        mBaseDatum = baseDatum;
    }

    /**
     * 座標単位の設定。
     *
     * @param coordUnit 設定する座標単位
     */
    public void setCoordUnit(UnitType coordUnit) {
        mCoordUnit = coordUnit;
    }

    //CHECKSTYLE OFF:MagicNumber

    /**
     * 位置座標に変換する。
     *
     * @return 位置座標
     */
    public NTGeoLocation toGeoLocation() {
        // Stays null if the unit's ordinal matches neither case below; mCoordUnit itself must be
        // non-null or the switch fails.
        NTGeoLocation geoLocation = null;
        // 座標単位の順序で実数座標と整数座標を切り替える
        switch (mCoordUnit.ordinal()) {
            // Ordinal 0 keeps the parsed doubles as real-number coordinates.
            case 0:
                geoLocation = new NTGeoLocation(mLat, mLon);
                break;
            // Ordinal 1 casts to int, which truncates toward zero, e.g. 35.9 becomes 35 and -0.5
            // becomes 0.
            case 1:
                geoLocation = new NTGeoLocation((int) mLat, (int) mLon);
                break;
            // Any other ordinal leaves geoLocation null, which is then returned or passed to the
            // WGS conversion.
            default:
                break;
        }
        // Only WGS84 triggers the conversion; a null datum or any other datum returns the location
        // as built above.
        if (mBaseDatum == NTDatum.WGS84) {
            geoLocation = NTLocationUtil.changedLocationWGS(geoLocation);
        }
        return geoLocation;
    }

    //CHECKSTYLE ON:MagicNumber
}
