/*
 * Bundles a forecast data group with the ID of the request that fetched it and the weather element
 * mode it was requested for. All three values are set only in the constructor and are read back
 * through getters, since the class has no setters.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import app.traffic.WeatherElement;

/**
 * 天気予報のロードデータ情報です.
 */
public class NTWeatherInfoLoadData {

    /**
     * Taken from the caller as given; nothing here checks that it is unique or positive.
     */
    private long mRequestId;
    private WeatherElement mWeatherInfoMode;
    /**
     * 天気予報のデータ群です.
     */
    private NTWeatherForecastDataGroup mWeatherForecastDataGroup;

    /**
     * Constructor
     * @param requestId 天気データ取得したリクエストID
     * @param weatherForecastDataGroup 天気予報データ群
     * @param weatherInfoMode 天気予報モード情報
     */
    public NTWeatherInfoLoadData(long requestId, NTWeatherForecastDataGroup weatherForecastDataGroup, WeatherElement weatherInfoMode) {
        mRequestId = requestId;
        mWeatherForecastDataGroup = weatherForecastDataGroup;
        mWeatherInfoMode = weatherInfoMode;
    }

    /**
     * 天気データを取得したリクエストのIDを返します.
     * @return リクエストID
     */
    public long getRequestId() {
        return mRequestId;
    }

    /**
     * 天気予報のデータ群を取得します.
     * @return 天気予報データ群
     */
    public NTWeatherForecastDataGroup getWeatherForecastDataGroup() {
        return mWeatherForecastDataGroup;
    }

    /**
     * 天気予報モードを取得します.
     * @return 天気予報モード
     */
    public WeatherElement getWeatherInfoMode() {
        return mWeatherInfoMode;
    }
}
