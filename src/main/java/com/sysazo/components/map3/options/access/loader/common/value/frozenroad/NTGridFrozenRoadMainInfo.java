/*
 * Holds a conversion time string with per-FrozenRoadTime byte arrays; create re-keys a
 * string-keyed map into an EnumMap, and the getters return the stored time and that map itself.
 */
package com.sysazo.components.map3.options.access.loader.common.value.frozenroad;

import app.traffic.FrozenRoadTime;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTGridFrozenRoadMainInfo {

    private final String mConvertTime;
    private final Map<FrozenRoadTime, byte[]> mFrozenRoadData;

    public NTGridFrozenRoadMainInfo(final String convertTime, Map<FrozenRoadTime, byte[]> gridFrozenRoadData) {
        mConvertTime = convertTime;
        mFrozenRoadData = gridFrozenRoadData;
    }

    /**
     * Returns null for an empty time, a null or empty map, or a map whose size differs from the
     * number of FrozenRoadTime constants.
     */
    public static NTGridFrozenRoadMainInfo create(final String convertTime, final Map<String, byte[]> gridFrozenRoadData) {
        if (TextUtils.isEmpty(convertTime) || gridFrozenRoadData == null || gridFrozenRoadData.size() == 0) {
            return null;
        }

        // The size check guarantees one value per constant, so forecastOffsets[index] below cannot
        // run past the array.
        final FrozenRoadTime[] forecastOffsets = FrozenRoadTime.values();
        if (forecastOffsets.length != gridFrozenRoadData.size()) {
            return null;
        }

        int index = 0;
        final Map<FrozenRoadTime, byte[]> frozenRoadDataMap = new EnumMap<>(FrozenRoadTime.class);
        // Keys are ignored: the i-th value in the input map's iteration order goes to the i-th
        // constant in declaration order, so values a, b, c go to the first, second and third
        // constants.
        for (final byte[] frozenRoadDataBytes : gridFrozenRoadData.values()) {
            frozenRoadDataMap.put(forecastOffsets[index], frozenRoadDataBytes);
            index++;
        }
        return new NTGridFrozenRoadMainInfo(convertTime, frozenRoadDataMap);
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<FrozenRoadTime, byte[]> getFrozenRoadData() {
        return mFrozenRoadData;
    }

}
