package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import app.traffic.TimeShift;
import java.util.Map;

/**
 * 降水情報本体情報. 時刻ごとの降水データと変換時刻を保持する.
 */
public class NTRainfallMainInfo {

    private final Map<TimeShift, byte[]> mRainfallData;
    private final String mConvertTime;

    public NTRainfallMainInfo(Map<TimeShift, byte[]> rainfallData, String convertTime) {
        mRainfallData = rainfallData;
        mConvertTime = convertTime;
    }

    public Map<TimeShift, byte[]> getRainfallData() {
        return mRainfallData;
    }

    public String getConvertTime() {
        return mConvertTime;
    }
}
