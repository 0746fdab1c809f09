package com.sysazo.components.routesearch.guidance;

import java.util.Date;

/**
 * ルート上の天気情報.<br>
 * NTOnlineWeatherLoader が応答から作り、案内エンジン(ネイティブ)へ渡す. 取得できなかった種別は null.
 */
public class NTRouteWeatherInformation {

    /** ルート上の降雨. */
    public NTRouteRainInformation mRouteRain;
    /** ルート上の警報・注意報. */
    public NTRouteAlertInformation mRouteAlert;
    /** 目的地の天気. */
    public NTDestinationWeatherInformation mDestinationWeather;
    /** 往復の天気. */
    public NTWayBackWeatherInformation mWaybackWeather;

    /**
     * 日別天気.
     */
    public static class NTDailyWeatherInformation {
        public int mWeatherCode;
        public String mWeatherName;
        public int mPrecipitationAmount;
        public int mPrecipitationPercentage;
        public int mWindSpeed;
        public int mTemperature;
    }

    /**
     * 週間天気.
     */
    public static class NTWeeklyWeatherInformation {
        public int mWeatherCode;
        public String mWeatherName;
        public int mPrecipitationAmount;
        public int mPrecipitationPercentage;
        public int mWindSpeed;
        public int mHighestTemperature;
        public int mLowestTemperature;
    }

    /**
     * ルート上の降雨.
     */
    public static class NTRouteRainInformation {
        /** 現在地の日別天気. */
        public NTDailyWeatherInformation mDailyInfo;
        /** ルート上の各地点の雨の強さ. */
        public int[] mRainLevels;
    }

    /**
     * 警報・注意報.
     */
    public static class NTAlertInformation {
        public int mAlertCode;
        public String mAlertName;
    }

    /**
     * 地域ごとの警報・注意報.
     */
    public static class NTRouteAreaAlertInformation {
        public int mAreaCode;
        public String mAreaName;
        public Date mTime;
        public NTAlertInformation[] mAlerts;
    }

    /**
     * ルート上の警報・注意報.
     */
    public static class NTRouteAlertInformation {
        public NTRouteAreaAlertInformation[] mAlertAreas;
    }

    /**
     * 目的地の天気.
     */
    public static class NTDestinationWeatherInformation {
        /** 目的地周辺の週間天気. */
        public NTWeeklyWeatherInformation mWeeklyInfo;
        /** 目的地周辺の日別天気. */
        public NTDailyWeatherInformation[] mDailyInfos;
        /** 目的地周辺の雨の強さ. */
        public int mRainLevel;
    }

    /**
     * 往復の天気.
     */
    public static class NTWayBackWeatherInformation {
        /** 往復の時間数. */
        public int mTimeNum;
        /** 往復地点の日別天気. */
        public NTDailyWeatherInformation[] mDailyInfos;
    }
}
