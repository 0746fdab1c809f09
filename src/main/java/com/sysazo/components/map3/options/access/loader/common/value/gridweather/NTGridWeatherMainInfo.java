/*
 * Holds a conversion time string with per-ForecastHourAfter byte arrays; create validates a
 * string-keyed map and re-keys its values into an EnumMap in enum order.
 */
package com.sysazo.components.map3.options.access.loader.common.value.gridweather;

import app.traffic.ForecastHourAfter;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTGridWeatherMainInfo {

    private final String mConvertTime;
    private final Map<ForecastHourAfter, byte[]> mGridWeatherData;

    public NTGridWeatherMainInfo(final String convertTime, final Map<ForecastHourAfter, byte[]> gridWeatherData) {
        mConvertTime = convertTime;
        mGridWeatherData = gridWeatherData;
    }

    /**
     * Returns null for an empty time, a null or empty map, or a map whose entry count differs from
     * the number of ForecastHourAfter constants.
     */
    public static NTGridWeatherMainInfo create(final String convertTime, final Map<String, byte[]> gridWeatherData) {
        if (TextUtils.isEmpty(convertTime) || gridWeatherData == null || gridWeatherData.size() == 0) {
            return null;
        }

        final ForecastHourAfter[] forecastHourAfters = ForecastHourAfter.values();
        if (forecastHourAfters.length != gridWeatherData.size()) {
            return null;
        }

        int index = 0;
        final Map<ForecastHourAfter, byte[]> weatherDataMap = new EnumMap<>(ForecastHourAfter.class);
        // Pairing is by position, not key: the n-th value the input map iterates goes to
        // forecastHourAfters[n], so the caller's map must iterate in enum declaration order for
        // the pairing to be meaningful.
        for (final byte[] weatherDataBytes : gridWeatherData.values()) {
            weatherDataMap.put(forecastHourAfters[index], weatherDataBytes);
            index++;
        }
        return new NTGridWeatherMainInfo(convertTime, weatherDataMap);
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<ForecastHourAfter, byte[]> getGridWeatherData() {
        return mGridWeatherData;
    }

}
