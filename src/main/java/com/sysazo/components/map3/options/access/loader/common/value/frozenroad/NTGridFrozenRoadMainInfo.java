package com.sysazo.components.map3.options.access.loader.common.value.frozenroad;

import traffic.FrozenRoadForecastHour;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTGridFrozenRoadMainInfo {

    private final String mConvertTime;
    private final Map<FrozenRoadForecastHour, byte[]> mFrozenRoadData;

    public NTGridFrozenRoadMainInfo(final String convertTime, Map<FrozenRoadForecastHour, byte[]> gridFrozenRoadData) {
        mConvertTime = convertTime;
        mFrozenRoadData = gridFrozenRoadData;
    }

    /**
     * Returns null for an empty time, a null or empty map, or a map whose size differs from the
     * number of FrozenRoadForecastHour constants.
     */
    public static NTGridFrozenRoadMainInfo create(final String convertTime, final Map<String, byte[]> gridFrozendRoadData) {
        if (TextUtils.isEmpty(convertTime) || gridFrozendRoadData == null || gridFrozendRoadData.size() == 0) {
            return null;
        }

        final FrozenRoadForecastHour[] forcastHourAfters = FrozenRoadForecastHour.values();
        if (forcastHourAfters.length != gridFrozendRoadData.size()) {
            return null;
        }

        int index = 0;
        final Map<FrozenRoadForecastHour, byte[]> frozendRoadDataMap = new EnumMap<>(FrozenRoadForecastHour.class);
        // Values are paired with hours by iteration order, and the String keys are ignored. The
        // first value iterated goes to values()[0], so the caller's map must iterate in enum
        // order.
        for (final byte[] frozendRoadDataByte : gridFrozendRoadData.values()) {
            frozendRoadDataMap.put(forcastHourAfters[index], frozendRoadDataByte);
            index++;
        }
        return new NTGridFrozenRoadMainInfo(convertTime, frozendRoadDataMap);
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<FrozenRoadForecastHour, byte[]> getFrozenRoadData() {
        return mFrozenRoadData;
    }

}
