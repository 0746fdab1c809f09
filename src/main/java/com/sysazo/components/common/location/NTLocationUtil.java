package com.sysazo.components.common.location;

import java.util.List;

/**
 * 緯度経度の測地系変換と距離計算.<br>
 * 日本測地系と世界測地系の変換は一次式による近似(誤差数m程度)、距離は GRS80 楕円体のヒュベニの式で求める.
 */
public final class NTLocationUtil {

    /** GRS80 長半径(m) */
    private static final double SEMI_MAJOR_AXIS = 6378137.0;
    /** GRS80 第一離心率の二乗 */
    private static final double ECCENTRICITY_SQUARED = 0.00669438002301188;
    /** 長半径 × (1 - 離心率の二乗) */
    private static final double MERIDIAN_NUMERATOR = SEMI_MAJOR_AXIS * (1.0 - ECCENTRICITY_SQUARED);

    private NTLocationUtil() {
    }

    /**
     * 日本測地系の座標を世界測地系に変換した新しい座標を返す.
     *
     * @param location 日本測地系の座標
     * @return 世界測地系の座標
     */
    public static NTGeoLocation changedLocationWGS(NTGeoLocation location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        double wgsLat = lat - lat * 0.00010695 + lon * 0.000017464 + 0.0046017;
        double wgsLon = lon - lat * 0.000046038 - lon * 0.000083043 + 0.010040;
        return new NTGeoLocation(wgsLat, wgsLon);
    }

    /**
     * 世界測地系の座標を日本測地系に変換した新しい座標を返す.
     *
     * @param location 世界測地系の座標
     * @return 日本測地系の座標
     */
    public static NTGeoLocation changedLocationTokyo(NTGeoLocation location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        double tokyoLat = lat + lat * 0.00010696 - lon * 0.000017467 - 0.0046020;
        double tokyoLon = lon + lat * 0.000046047 + lon * 0.000083049 - 0.010041;
        return new NTGeoLocation(tokyoLat, tokyoLon);
    }

    /**
     * 世界測地系の座標をその場で日本測地系に書き換える.
     *
     * @param location 変換する座標(世界測地系)
     */
    public static void transLocationTokyo(NTGeoLocation location) {
        location.set(changedLocationTokyo(location));
    }

    /**
     * 2点間の距離を求める.
     *
     * @return 距離(m, 切り捨て)
     */
    public static int getDistance(NTGeoLocation from, NTGeoLocation to) {
        return (int) getDistance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    /**
     * 2点間の距離を求める(°単位の緯度経度).
     *
     * @return 距離(m)
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat1 - radLat2;
        double dLon = Math.toRadians(lon1) - Math.toRadians(lon2);
        double meanLat = (radLat1 + radLat2) / 2.0;
        double sinLat = Math.sin(meanLat);
        double w = Math.sqrt(1.0 - ECCENTRICITY_SQUARED * sinLat * sinLat);
        double meridian = MERIDIAN_NUMERATOR / (w * w * w);
        double primeVertical = SEMI_MAJOR_AXIS / w;
        double dy = dLat * meridian;
        double dx = dLon * primeVertical * Math.cos(meanLat);
        return Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * 折れ線上で指定座標に最も近い点を求める.
     *
     * @param location     基準の座標
     * @param locationList 折れ線の頂点
     * @return 最も近い点, 頂点が無い場合 null
     */
    public static NTGeoLocation calcNearestLocation(NTGeoLocation location, List<NTGeoLocation> locationList) {
        if (locationList == null || locationList.isEmpty()) {
            return null;
        }
        if (locationList.size() == 1) {
            return new NTGeoLocation(locationList.get(0));
        }
        // 基準点の緯度で経度方向を縮めた平面上で各線分に垂線を下ろす
        double scale = Math.cos(Math.toRadians(location.getLatitude()));
        double px = location.getLongitude() * scale;
        double py = location.getLatitude();
        double bestDistance = Double.MAX_VALUE;
        double bestLat = 0;
        double bestLon = 0;
        for (int i = 0; i < locationList.size() - 1; i++) {
            NTGeoLocation start = locationList.get(i);
            NTGeoLocation end = locationList.get(i + 1);
            double ax = start.getLongitude() * scale;
            double ay = start.getLatitude();
            double bx = end.getLongitude() * scale;
            double by = end.getLatitude();
            double vx = bx - ax;
            double vy = by - ay;
            double lengthSquared = vx * vx + vy * vy;
            double t = lengthSquared == 0 ? 0 : ((px - ax) * vx + (py - ay) * vy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            double nx = ax + vx * t;
            double ny = ay + vy * t;
            double distance = (nx - px) * (nx - px) + (ny - py) * (ny - py);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestLat = ny;
                bestLon = nx / scale;
            }
        }
        return new NTGeoLocation(bestLat, bestLon);
    }
}
