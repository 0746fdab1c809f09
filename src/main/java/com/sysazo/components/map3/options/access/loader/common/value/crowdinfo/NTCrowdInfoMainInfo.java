package com.sysazo.components.map3.options.access.loader.common.value.crowdinfo;

import java.util.Map;

/**
 * 混雑情報本体情報. データの時刻と種別ごとの混雑データを保持する.
 */
public class NTCrowdInfoMainInfo {

    private final String mTimeStamp;
    private final Map<String, byte[]> mCrowdInfoData;

    public NTCrowdInfoMainInfo(String timeStamp, Map<String, byte[]> crowdInfoData) {
        mTimeStamp = timeStamp;
        mCrowdInfoData = crowdInfoData;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public Map<String, byte[]> getCrowdInfoData() {
        return mCrowdInfoData;
    }
}
