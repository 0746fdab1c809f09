/*
 * Holds a convert time plus one byte array per MinuteOffset constant, built by pairing the values
 * of a string-keyed map with those constants in order. Creation returns null unless the time is
 * non-empty and the map has exactly one entry per constant.
 */
package com.sysazo.components.map3.options.access.loader.common.value.thunder;

import app.traffic.MinuteOffset;

import android.text.TextUtils;

import java.util.EnumMap;
import java.util.Map;

public class NTThunderMainInfo {
    private final String mConvertTime;
    private final Map<MinuteOffset, byte[]> mThunderData;

    public static NTThunderMainInfo create(String convertTime, Map<String, byte[]> thunderData) {
        if (TextUtils.isEmpty(convertTime) || thunderData == null || thunderData.size() == 0) {
            return null;
        }

        // The size check ensures every constant is filled exactly once and the index never exceeds
        // the array.
        final MinuteOffset[] offsets = MinuteOffset.values();
        if (offsets.length != thunderData.size()) {
            return null;
        }

        int index = 0;
        final EnumMap<MinuteOffset, byte[]> mapMinute = new EnumMap<>(MinuteOffset.class);
        // Keys are ignored: the first value iterated goes to values()[0], the second to
        // values()[1], and so on, following the input map's iteration order.
        for (byte[] thunderArray : thunderData.values()) {
            mapMinute.put(offsets[index++], thunderArray);
        }

        return new NTThunderMainInfo(convertTime, mapMinute);
    }

    private NTThunderMainInfo(String convertTime, Map<MinuteOffset, byte[]> thunderData) {
        mConvertTime = convertTime;
        mThunderData = thunderData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }

    public Map<MinuteOffset, byte[]> getThunderData() {
        return mThunderData;
    }
}
