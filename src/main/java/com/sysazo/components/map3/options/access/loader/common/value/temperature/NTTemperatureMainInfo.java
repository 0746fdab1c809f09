/*
 * Holds a convert time plus one byte array per HourOffset constant, built by pairing the values of
 * a string-keyed map with those constants in order. The factory returns null unless the time is
 * non-empty and the map has exactly one entry per constant.
 */
package com.sysazo.components.map3.options.access.loader.common.value.temperature;

import app.traffic.HourOffset;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTTemperatureMainInfo {
    private final String mConvertTime;
    private final Map<HourOffset, byte[]> mTemperatureData;

    public static NTTemperatureMainInfo create(String convertTime, Map<String, byte[]> temperatureData) {
        if (TextUtils.isEmpty(convertTime) || temperatureData == null || temperatureData.size() == 0) {
            return null;
        }

        // Requiring equal sizes gives each constant exactly one array and keeps the index inside
        // the bounds of offsets.
        final HourOffset[] offsets = HourOffset.values();
        if (offsets.length != temperatureData.size()) {
            return null;
        }

        int index = 0;
        final EnumMap<HourOffset, byte[]> mapHour = new EnumMap<>(HourOffset.class);
        // Keys are ignored: the n-th value in the map's iteration order goes to values()[n], so
        // the first value iterated goes to the first HourOffset constant.
        for (byte[] temperatureArray : temperatureData.values()) {
            mapHour.put(offsets[index++], temperatureArray);
        }

        return new NTTemperatureMainInfo(convertTime, mapHour);
    }

    /**
     * Unlike create, this public constructor stores its arguments as given, with no checks on the
     * time or the map.
     */
    public NTTemperatureMainInfo(String convertTime, Map<HourOffset, byte[]> temperatureData) {
        this.mConvertTime = convertTime;
        this.mTemperatureData = temperatureData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<HourOffset, byte[]> getTemperatureData() {
        return mTemperatureData;
    }
}
