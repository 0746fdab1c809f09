package com.sysazo.components.map3.render.manager.weather.type;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示する地点ごとの天気予報の一覧。
 */
public class NTWeatherForecastDataGroup {

    private final List<NTLocationWeatherForecastData> mForecastDataList;

    public NTWeatherForecastDataGroup(List<NTLocationWeatherForecastData> forecastDataList) {
        mForecastDataList = new ArrayList<>(forecastDataList);
    }

    public List<NTLocationWeatherForecastData> getForecastDataList() {
        return mForecastDataList;
    }
}
