package com.sysazo.components.common.location;

/**
 * 位置情報に関する計算クラス.<br>
 *
 */
public class NTGeoCalculate {

    static {
        // The Location library must be loaded before any static native here runs, and class
        // initialization guarantees this.
        System.loadLibrary("Location");
    }

    /**
     * 緯度１秒差分の距離を取得.
     *
     * @param latitude 緯度
     * @return 緯度1秒差分の距離(m)
     */
    public static native float getLatitudeDistance(int latitude);

    /**
     * 経度１秒差分の距離を取得.
     *
     * @param latitude  緯度
     * @param longitude 経度
     * @return 経度1秒差分の距離(m)
     */
    public static native float getLongitudeDistance(int latitude, int longitude);

    /**
     * 緯度世界座標系最大値を取得.
     *
     * @param latitude1 緯度
     * @return 緯度世界座標系最大値
     */
    public static native int getLatitudeSize(int latitude1);

    /**
     * 経度世界座標系最大値を取得.
     *
     * @param latitude  緯度
     * @param longitude 経度
     * @return 経度世界座標系最大値
     */
    public static native int getLongitudeSize(int latitude, int longitude);

    /**
     * 2点間の距離と方向を算出する.
     *
     * @param latlon1 座標
     * @param latlon2 座標
     * @return 2点間の距離と方向
     */
    public static native NTGeoCalculateResult calculateBetweenTwoLocations(NTGeoLocation latlon1, NTGeoLocation latlon2);

    /**
     * 2点間の距離を算出する.
     *
     * @param latlon1 座標
     * @param latlon2 座標
     * @return 2点間の距離
     */
    public static native double getDistance(NTGeoLocation latlon1, NTGeoLocation latlon2);

    /**
     * 2点間の方向を算出する.
     *
     * @param latlon1 座標
     * @param latlon2 座標
     * @return 2点間の方向
     */
    public static native double getDirection(NTGeoLocation latlon1, NTGeoLocation latlon2);

    /**
     * ポリゴンの面積を取得する。<br>
     *
     * @param latlonArray ポリゴンの座標
     * @return ポリゴンの面積
     */
    public static native double getPolygonArea(NTGeoLocation[] latlonArray);

    /**
     * Value object returned by calculateBetweenTwoLocations. Its fields are set only in the
     * constructor and have no setters.
     */
    public static class NTGeoCalculateResult {
        private double mDistance;
        private double mDirection;

        /**
         * The argument order is distance first, then direction. Any code that builds this result
         * must keep that order.
         */
        public NTGeoCalculateResult(double distance, double direction) {
            mDistance = distance;
            mDirection = direction;
        }

        public double getDistance() {
            return mDistance;
        }

        public double getDirection() {
            return mDirection;
        }
    }

}
