package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

/**
 * ルート上の天気案内の取得条件.<br>
 * 案内エンジン(ネイティブ)が生成し、NTOnlineWeatherLoader が要求と応答の対応付けに使う.
 * 要求しない種別は null.
 */
public class NTWeatherRequestParam {

    /** 日別天気. */
    public NTDailyWeatherRequestParam mDailyWeather;
    /** 週間天気. */
    public NTWeeklyWeatherRequestParam mWeeklyWeather;
    /** 警報・注意報. */
    public NTAlertRequestParam mAlert;
    /** 降雨. */
    public NTRainRequestParam mRain;

    /**
     * 要求地点の番号と、その地点に必要な時刻.
     */
    public static class NTPointIndex {
        /** 要求地点(mPoints)の番号. */
        public int mPointIndex;
        /** その地点を通過する時刻. */
        public Date mRequiredTime;
    }

    /**
     * 日別天気の取得条件.
     */
    public static class NTDailyWeatherRequestParam {
        /** 要求地点. */
        public NTGeoLocation[] mPoints;
        /** 開始時刻. */
        public Date mStartTime;
        /** 取得する時間数. */
        public int mTermHour;
        /** 現在地の地点. */
        public NTPointIndex mCurrentIndex;
        /** 目的地周辺の地点. */
        public NTPointIndex[] mDestinationIndexes;
        /** 往復の地点. */
        public NTPointIndex[] mWaybackIndexes;
        /** 往復の時間数. */
        public int mWaybackTimeNum;
    }

    /**
     * 週間天気の取得条件.
     */
    public static class NTWeeklyWeatherRequestParam {
        /** 要求地点. */
        public NTGeoLocation mPoint;
    }

    /**
     * 警報・注意報の取得条件.
     */
    public static class NTAlertRequestParam {
        /** 要求地点. */
        public NTGeoLocation[] mPoints;
    }

    /**
     * 降雨の取得条件.
     */
    public static class NTRainRequestParam {
        /** 要求地点. */
        public NTGeoLocation[] mPoints;
        /** 開始時刻. */
        public Date mStartTime;
        /** 取得する分数. */
        public int mTermMin;
        /** ルート上の地点. */
        public NTPointIndex[] mRouteIndexes;
        /** 目的地の地点. */
        public NTPointIndex mDestinationIndex;
    }
}
