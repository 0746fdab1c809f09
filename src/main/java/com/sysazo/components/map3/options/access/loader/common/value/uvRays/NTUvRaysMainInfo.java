package com.sysazo.components.map3.options.access.loader.common.value.uvRays;

import app.traffic.ElapsedHours;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * UV data keyed by ElapsedHours, built from a string-keyed map.
 */
public class NTUvRaysMainInfo {

    private final String mConvertTime;
    private final Map<ElapsedHours, byte[]> mUvRaysData;

    private NTUvRaysMainInfo(String convertTime, Map<ElapsedHours, byte[]> data) {
        mConvertTime = new String(convertTime);
        mUvRaysData = data;
    }

    /**
     * Returns null if convertTime is empty, data is null or empty, or the size check fails.
     */
    public static NTUvRaysMainInfo create(String convertTime, Map<String, byte[]> data) {

        if(TextUtils.isEmpty(convertTime) || data == null || data.size() == 0) {
            return null;
        }

        ElapsedHours[] timings = ElapsedHours.values();
        // The map must hold exactly one entry fewer than there are ElapsedHours constants, so the
        // last constant never gets data.
        if(timings.length - 1 != data.size()) {
            return null;
        }

        Map<ElapsedHours, byte[]> uvRaysData = new EnumMap<>(ElapsedHours.class);
        int index = 0;
        // String keys are ignored; values are assigned to constants in the map's iteration order.
        // For example, the first value goes to values()[0] and the second to values()[1].
        for(byte[] targetData : data.values()) {
            uvRaysData.put(timings[index++], targetData);
        }
        return new NTUvRaysMainInfo(convertTime, uvRaysData);
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<ElapsedHours, byte[]> getUvRaysData() {
        return mUvRaysData;
    }

}
