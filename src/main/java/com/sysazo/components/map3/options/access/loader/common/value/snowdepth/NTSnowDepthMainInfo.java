/*
 * Holds a convert time plus one byte array per ForecastOffset constant, built by pairing the
 * values of a string-keyed map with those constants in order. Creation returns null unless the
 * time is non-empty and the map has exactly one entry per constant.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowdepth;

import app.traffic.ForecastOffset;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTSnowDepthMainInfo {
    private final String mConvertTime;
    private final Map<ForecastOffset, byte[]> mSnowDepthData;

    public static NTSnowDepthMainInfo create(String convertTime, Map<String, byte[]> snowDepthData) {
        if (TextUtils.isEmpty(convertTime) || snowDepthData == null || snowDepthData.size() == 0) {
            return null;
        }

        // The map size must equal the number of constants, so every constant gets exactly one
        // array and the index below never runs past the array.
        final ForecastOffset[] offsets = ForecastOffset.values();
        if (offsets.length != snowDepthData.size()) {
            return null;
        }

        int index = 0;
        final EnumMap<ForecastOffset, byte[]> mapDay = new EnumMap<>(ForecastOffset.class);
        // Keys are ignored: the first value in the input map's iteration order goes to
        // values()[0], the second to values()[1], and so on. The pairing therefore follows
        // whatever order the caller's map iterates in.
        for (byte[] depthArray : snowDepthData.values()) {
            mapDay.put(offsets[index++], depthArray);
        }

        return new NTSnowDepthMainInfo(convertTime, mapDay);
    }

    private NTSnowDepthMainInfo(String convertTime, Map<ForecastOffset, byte[]> snowDepthData) {
        mConvertTime = convertTime;
        mSnowDepthData = snowDepthData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<ForecastOffset, byte[]> getSnowDepthData() {
        return mSnowDepthData;
    }
}
