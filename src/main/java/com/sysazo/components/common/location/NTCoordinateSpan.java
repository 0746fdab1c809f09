package com.sysazo.components.common.location;

import android.graphics.Point;

/**
 * 座標差分.<br>
 *
 */
public class NTCoordinateSpan extends Point {

    /**
     * コンストラクタ.<br>
     *
     * @param latitude  緯度差分(ミリ秒単位の経緯度値)
     * @param longitude 経度差分(ミリ秒単位の経緯度値)
     */
    public NTCoordinateSpan(int latitude, int longitude) {
        super(longitude, latitude);
    }

    /**
     * 数値をセット.
     *
     * @param latitude  緯度基準値(ミリ秒単位)
     * @param longitude 経度基準値(ミリ秒単位)
     */
    @Override
    public final void set(int latitude, int longitude) {
        if (-1 != latitude && -1 != longitude) {
            // Point stores x and y, so longitude goes to x and latitude to y.
            super.set(longitude, latitude);
        } else {
            // A -1 in either argument marks both components as unset.
            super.set(-1, -1);
        }
    }

    /**
     * 緯度を取得.
     *
     * @return 緯度値[°]
     */
    public final double getLatitude() {
        if (-1 == y) {
            return -1;
        } else {
            // There are 3600000 ms per degree, so y = 1800000 gives 0.5°.
            return (y * 1.0 / 3600000);
        }
    }

    /**
     * 経度を取得.
     *
     * @return 経度値[°]
     */
    public final double getLongitude() {
        if (-1 == x) {
            return -1;
        } else {
            return (x * 1.0 / 3600000);
        }
    }

}
