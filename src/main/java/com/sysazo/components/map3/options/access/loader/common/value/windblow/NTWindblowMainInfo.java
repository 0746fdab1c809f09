/*
 * Holds a conversion time string and wind byte data keyed by ForecastTime. create checks a
 * string-keyed map and moves its values onto the enum constants, returning null on empty or
 * mismatched input. The public constructor stores its arguments as given.
 */
package com.sysazo.components.map3.options.access.loader.common.value.windblow;

import app.traffic.ForecastTime;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * Wind data keyed by ForecastTime, built from a string-keyed map.
 */
public class NTWindblowMainInfo {

    private final String mConvertTime;
    private final Map<ForecastTime, byte[]> mWindblowData;

    public NTWindblowMainInfo(String convertTime, Map<ForecastTime, byte[]> data) {
        mConvertTime = convertTime;
        mWindblowData = data;
    }

    public static NTWindblowMainInfo create(String convertTime, Map<String, byte[]> data) {

        if(TextUtils.isEmpty(convertTime) || data == null || data.size() == 0) {
            return null;
        }

        ForecastTime[] timings = ForecastTime.values();
        // There must be exactly one entry per ForecastTime constant, otherwise create returns
        // null.
        if(timings.length != data.size()) {
            return null;
        }

        Map<ForecastTime, byte[]> windblowData = new EnumMap<>(ForecastTime.class);
        int index = 0;
        // The string keys are ignored, because values are paired with constants by position, so
        // the map's iteration order decides which ForecastTime gets which bytes. For example, the
        // second value the iterator returns goes to the second declared constant.
        for(byte[] targetData : data.values()) {
            windblowData.put(timings[index++], targetData);
        }
        return new NTWindblowMainInfo(convertTime, windblowData);
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<ForecastTime, byte[]> getWindblowData() {
        return mWindblowData;
    }

}
